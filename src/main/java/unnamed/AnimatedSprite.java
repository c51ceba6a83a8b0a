/*
 * A sprite whose texture region follows the current frame of an animation, advancing on each draw
 * unless updateOnDraw is cleared. advance records the bounds and origin before changing the frame.
 * draw uses those records to recenter a frame of a different size for one draw, then restores
 * them.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedSprite extends Sprite {

    private Animation<TextureRegion> animation;
    private float stateTime;
    private boolean rotateOrigin;
    private boolean centerOrigin;
    private boolean playing = true;
    private boolean updateOnDraw = true;
    private float previousX;
    private float previousY;
    private float previousWidth;
    private float previousHeight;
    private float currentX;
    private float currentY;

    public AnimatedSprite(Animation<TextureRegion> animation) {
        super(animation.getKeyFrame(0f));
        this.animation = animation;
    }

    public Animation getAnimation() {
        return animation;
    }

    public float getStateTime() {
        return stateTime;
    }

    public void advanceByDelta() {
        advance(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void draw(Batch batch) {
        if (updateOnDraw) {
            advanceByDelta();
        }

        boolean drawAdjusted = rotateOrigin && centerOrigin;

        if (drawAdjusted) {
            // dw and dh are how much the recorded size exceeds the new frame's region size; e.g. a
            // recorded width of 100 with an 80-wide region gives dw 20, so x shifts right by 10
            // and the drawn width becomes 80.
            float dw = previousWidth - getRegionWidth();
            float dh = previousHeight - getRegionHeight();
            setOrigin(currentX - (dw / 2), currentY - (dh / 2));
            setBounds(previousX + (dw / 2f), previousY + (dh / 2f), (previousWidth - dw), (previousHeight - dh));
        }

        super.draw(batch);

        // Restores the recorded origin and bounds so the shift applies only to this draw.
        if (drawAdjusted) {
            setOrigin(currentX, currentY);
            setBounds(previousX, previousY, previousWidth, previousHeight);
        }
    }

    public void play() {
        this.playing = true;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * The snapshot must be taken before setRegion and setSize, because draw compares it against
     * the new frame.
     */
    public void advance(float delta) {
        previousX = getX();
        previousY = getY();
        previousWidth = getWidth();
        previousHeight = getHeight();
        currentX = getOriginX();
        currentY = getOriginY();

        if (playing) {
            stateTime += delta;
            setRegion(animation.getKeyFrame(stateTime));

            if (rotateOrigin)
                setSize(getRegionWidth(), getRegionHeight());
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Stopping also rewinds to the first frame time, while setPlaying(false) keeps stateTime.
     */
    public void stop() {
        playing = false;
        stateTime = 0;
    }

}
