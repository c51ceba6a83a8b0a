/*
 * Component with no fields and no pooling; its presence is all it carries.
 */
package com.meldelin.wiezanimm2.components;

import com.artemis.Component;

public class TutorialComponent extends Component{

}
