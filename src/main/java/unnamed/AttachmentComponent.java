/*
 * An Ashley component that holds one Spine attachment in a public field.
 */
package unnamed;

import com.badlogic.ashley.core.Component;

public class AttachmentComponent implements Component {

    public com.esotericsoftware.spine.attachments.Attachment component;
}
