/*
 * Two laser beam sprites start at the same point and fly apart in opposite directions, left and
 * right or up and down, each playing the same seven-frame laser animation. The constructor builds
 * the animations and sprites and sets the start point. After that, update must be called each
 * frame to step the animations, move both beams and refresh the public position vectors, and draw
 * renders them until both pass their finish limits. Once the finished flag is set, update and draw
 * do nothing.
 */
package com.meldelin.boomki.models;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.boomki.Assets;

import unnamed.BoomkiScaleUtils;
import unnamed.ScreenSize;

public class LaserBeam
{
    /**
     * This is shared by every horizontal beam and is public, so changing it affects all of them;
     * at scale 1 the base is 1650 units per second, before the speed curve in update is applied.
     */
    public static float speed = (float) ScreenSize.scale * 1650f;

    private Sprite firstBeam;
    private Sprite secondBeam;
    private Animation<TextureRegion> animation;
    private Animation<TextureRegion> mirrorAnimation;
    private TextureRegion firstFrame;
    private TextureRegion secondFrame;
    /**
     * These follow the first beam's current frame and stay 0 until update has stepped the
     * animation once.
     */
    public float width;
    public float height;
    private float firstTime = 0;
    private float secondTime = 0;
    private boolean finished = false;
    /**
     * Runs from 0 up to about 1 and then wraps to 0; it drives the smooth curve that moves the
     * speed between beamSpeed and twice beamSpeed.
     */
    private float phase = 0.0f;
    private boolean vertical;
    /**
     * Set only for vertical beams, to 2000 at scale 1; horizontal beams use the static speed
     * instead.
     */
    private float verticalSpeed;
    private float leftLimit;
    private float bottomLimit;

    public LaserBeam(float x, float y, boolean vertical)
    {
        secondTime = 0;
        this.vertical = vertical;
        initAnimations();
        float offsetToCenter;

        // A horizontal beam is centred on x, so x = 540 with a width of 200 gives 440; a vertical
        // beam is shifted by the full sprite height instead.
        if (this.vertical)
        {
            offsetToCenter = x - firstBeam.getHeight();
            verticalSpeed = (float) ScreenSize.scale * 2000f;
        }
        else
        {
            offsetToCenter = x - 0.5f * firstBeam.getWidth();
        }

        firstBeam.setPosition(offsetToCenter, y);
        secondBeam.setPosition(offsetToCenter, y);
        // leftLimit is the horizontal finish line and bottomLimit the vertical one; both are used
        // by the end checks in update.
        leftLimit = BoomkiScaleUtils.scaleWidth(1f);
        bottomLimit = BoomkiScaleUtils.scaleHeight(1f);
        // The two beam positions stay at zero until the first update fills them, while
        // startPosition keeps the shared spawn point.
        firstPosition = new Vector2();
        secondPosition = new Vector2();
        startPosition = new Vector2(offsetToCenter, y);
    }

    /**
     * Each animation advances its own clock only until it finishes, so after about 0.61 s (7
     * frames of 0.0867 s) both sprites keep their last frame.
     */
    private void advanceAnimation(float delta)
    {

        if (!animation.isAnimationFinished(firstTime))
        {
            firstFrame = animation.getKeyFrame(firstTime);
            firstBeam.setRegion(firstFrame);
            firstBeam.setSize(firstFrame.getRegionWidth() * Assets.getScaleFactor(), firstFrame.getRegionHeight() * Assets.getScaleFactor());
            // Only the first beam feeds width and height; the second uses the same frames at the
            // same times, so the values fit both.
            width = firstBeam.getWidth();
            height = firstBeam.getHeight();
            if (vertical) firstBeam.setRotation(90);
            firstTime += delta;
        }

        if (!mirrorAnimation.isAnimationFinished(secondTime))
        {
            secondFrame = mirrorAnimation.getKeyFrame(secondTime);
            secondBeam.setRegion(secondFrame);
            secondBeam.setSize(secondFrame.getRegionWidth() * Assets.getScaleFactor(), secondFrame.getRegionHeight() * Assets.getScaleFactor());
            if (vertical)
            {
                secondBeam.setRotation(270);
            }
            else
            {
                // setRegion resets the sprite's texture coordinates to the frame's, dropping the
                // earlier flip, so the mirror flip has to be applied again after each frame
                // change.
                secondBeam.flip(true, false);
            }
            secondTime += delta;
        }

    }

    /**
     * Both animations share one frame array, laser00 to laser06 from ballsAtlas, with each frame
     * lasting 0.0867 s in NORMAL mode, so they play once and stop.
     */
    private void initAnimations()
    {
        Array<TextureRegion> frames = new Array<TextureRegion>();
        TextureRegion r;
        for (int i = 0; i < 7; i++)
        {
            String index = "0" + i;
            r = Assets.ballsAtlas.findRegion("laser" + index);
            frames.add(r);
        }
        animation = new Animation<TextureRegion>(0.086666666f, frames, Animation.PlayMode.NORMAL);
        mirrorAnimation = new Animation<TextureRegion>(0.086666666f, frames, Animation.PlayMode.NORMAL);

        // Both sprites start on frame 0, sized by the asset scale factor, so the constructor can
        // read a size before update has run.
        firstBeam = new Sprite(frames.get(0));
        secondBeam = new Sprite(frames.get(0));
        firstBeam.setSize(frames.get(0).getRegionWidth() * Assets.getScaleFactor(), frames.get(0).getRegionHeight() * Assets.getScaleFactor());
        secondBeam.setSize(frames.get(0).getRegionWidth() * Assets.getScaleFactor(), frames.get(0).getRegionHeight() * Assets.getScaleFactor());

        if (vertical)
        {
            firstBeam.setRotation(90);
            secondBeam.setRotation(270);
        }

        else
        {
            secondBeam.flip(true, false);
        }
    }

    public void update(float delta)
    {
        if (finished) return;

        advanceAnimation(delta);

        Interpolation interpolation = Interpolation.smooth;

        float beamSpeed = vertical ? verticalSpeed : speed;
        // With smooth, position = beamSpeed + beamSpeed * smooth(phase); at phase 0.5 and a
        // horizontal speed of 1650 this gives 2475 units per second.
        float position = interpolation.apply(beamSpeed, 2 * beamSpeed, phase);

        if (!vertical)
        {
            // The check runs before the move, so the beams still step once more on the frame they
            // finish; it needs the first beam past leftLimit by its own width and the second
            // wholly left of 0.
            if (firstBeam.getX() >= leftLimit + firstBeam.getWidth() && secondBeam.getX() + secondBeam.getWidth() < 0)
            {
                finished = true;
            }
            firstBeam.setX(firstBeam.getX() + position * delta);
            secondBeam.setX(secondBeam.getX() - position * delta);

        }
        else
        {
            // Vertical end: the first beam's bottom is at or above bottomLimit and the second
            // beam's top is below 0.
            if (firstBeam.getY() >= bottomLimit && secondBeam.getY() + secondBeam.getHeight() < 0)
            {
                finished = true;
            }
            firstBeam.setY(firstBeam.getY() + position * delta);
            secondBeam.setY(secondBeam.getY() - position * delta);
        }

        // phase grows by 3 per second, so one speed cycle lasts about a third of a second before
        // phase resets to 0.
        if (phase < 1.0f) phase += 3 * delta;
        else
        {
            phase = 0.0f;
        }

        // These public vectors hold each beam's lower-left corner after this frame's move, and
        // they stop changing once finished is set.
        firstPosition.set(firstBeam.getX(), firstBeam.getY());
        secondPosition.set(secondBeam.getX(), secondBeam.getY());
    }

    public boolean isVertical()
    {
        return vertical;
    }

    public void draw(Batch batch)
    {
        if (finished) return;
        firstBeam.draw(batch);
        secondBeam.draw(batch);
    }

    public boolean isFinished()
    {
        return finished;
    }

    public Vector2 firstPosition;
    public Vector2 secondPosition;
    public Vector2 startPosition;

}
