package unnamed;

import com.artemis.World;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.happiesnimm2.HappiesAssets;

/**
 * Turns a drag on the screen into the player's movement, as a floating joystick: the drag's start
 * is the stick's centre, and the vector from it to the finger (in HUD units) is the movement, full
 * strength at MAX_DRAG. When the finger goes further, the centre is pulled after it at the end of
 * the frame. The stick is drawn while a drag lasts.
 */
public class DragMovementProvider {

    /**
     * Drag length (HUD units) that gives the full movement.
     */
    public static final float MAX_DRAG = 0.6f;
    /**
     * Length of the movement at full drag: SteeringBody's target scale.
     */
    public static final float MAX_MOVEMENT = 6f;

    private final Vector2 start = new Vector2();
    private final Vector2 current = new Vector2();
    private final Vector2 movement = new Vector2();
    private final Vector2 playerPosition = new Vector2();
    private final Vector2 tmp = new Vector2();
    private final Color stickColor = new Color(1f, 1f, 1f, 0.35f);
    private boolean dragging;
    private Runnable onDragStop;

    public void setOnDragStop(Runnable onDragStop) {
        this.onDragStop = onDragStop;
    }

    public void startDrag(World world, Body player, Vector3 touch) {
        start.set(touch.x, touch.y);
        current.set(start);
        dragging = true;
    }

    public void drag(Body player, Vector3 touch) {
        if (!dragging) {
            start.set(touch.x, touch.y);
            dragging = true;
        }
        current.set(touch.x, touch.y);
    }

    public void stopDrag(World world) {
        boolean wasDragging = dragging;
        dragging = false;
        movement.setZero();
        if (wasDragging && onDragStop != null) {
            onDragStop.run();
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    public void update(int entity, Body body, float delta) {
        if (!dragging) {
            movement.setZero();
            return;
        }
        movement.set(current).sub(start).limit(MAX_DRAG).scl(MAX_MOVEMENT / MAX_DRAG);
    }

    public Vector2 getMovement() {
        return movement;
    }

    public void updatePlayerPosition(Vector2 position) {
        playerPosition.set(position);
    }

    public Vector2 getPlayerPosition() {
        return playerPosition;
    }

    public void endFrame(World world) {
        if (dragging && current.dst(start) > MAX_DRAG) {
            start.set(current).sub(tmp.set(current).sub(start).limit(MAX_DRAG));
        }
    }

    /**
     * Draws the stick's centre and the finger's point as two pale squares under the HUD camera.
     */
    public void render(Batch batch, OrthographicCamera hudCamera) {
        if (!dragging || HappiesAssets.whitePixelTexture == null) return;
        float size = MAX_DRAG * 0.5f;
        Color old = batch.getColor().cpy();
        batch.setColor(stickColor);
        batch.draw(HappiesAssets.whitePixelTexture, start.x - size * 0.5f, start.y - size * 0.5f, size, size);
        batch.draw(HappiesAssets.whitePixelTexture, current.x - size * 0.25f, current.y - size * 0.25f, size * 0.5f, size * 0.5f);
        batch.setColor(old);
    }
}
