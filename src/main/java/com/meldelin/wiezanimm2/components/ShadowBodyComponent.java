/*
 * Holds two Box2D body references and a preallocated offset vector, as a plain component that is
 * not pooled.
 */
package com.meldelin.wiezanimm2.components;

import com.artemis.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class ShadowBodyComponent extends Component{
    public Body baseBody;
    public Body shadowBody;
    public Vector2 offset = new Vector2();
}
