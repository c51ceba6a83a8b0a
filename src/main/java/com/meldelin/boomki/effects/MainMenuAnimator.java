/*
 * Plays the main menu's entry and exit animations by starting tweens on a shared TweenManager
 * against elements that the renderer exposes as fields. On entry, each element's laid-out
 * coordinates are captured, the element is moved just off-screen, and a staggered tween carries it
 * back. The renderer's enter-end listener is notified when the bottom-right cloud arrives. Exit
 * first kills every running tween, then sends the elements off-screen again and reports completion
 * through an ExitListener when the rules button's tween ends.
 */
package com.meldelin.boomki.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.meldelin.boomki.models.MenuClouds;
import com.meldelin.boomki.states.MainMenuStateRenderer;

import unnamed.BoomkiScaleUtils;

public class MainMenuAnimator {

	
    private MainMenuStateRenderer renderer;
    /**
     * Tweens started here only progress while the owner keeps calling this manager's update.
     */
    private TweenManager tweenManager;


    public MainMenuAnimator(MainMenuStateRenderer renderer, TweenManager tweenManager) {
        this.renderer = renderer;
        this.tweenManager = tweenManager;
    }

    
    /**
     * Must run while every element sits at its laid-out position, because those positions are read
     * as destinations. Calling it again mid-animation would capture off-screen coordinates and
     * leave elements stranded there.
     */
    public void animateEntry() {

        //
        // Logo

        final float logoFixedX = renderer.logo.getX();
        final float logoFixedY = renderer.logo.getY();

        // Moved only after its X and Y are captured above; reversing these steps would make the
        // tween target its own off-screen start.
        renderer.logo.setY(BoomkiScaleUtils.scaleHeight(1f));

        Tween.to(renderer.logo, 1, 0.7f)
                .target(logoFixedX, logoFixedY)
                .ease(TweenEquations.easeInOutExpo)
                .start(tweenManager);

        //
        // Boomek
        renderer.boomek.setOrigin(renderer.boomek.getWidth(), 0f);
        renderer.boomek.setScale(0f);

        Tween.to(renderer.boomek, 2, 0.5f)
                .target(1f, 1f)
                .ease(TweenEquations.easeInOutCirc)
                .delay(0.3f)
                .start(tweenManager);

        //
        // Buttons ...

        // Play
        float sx = renderer.playButton.getX();
        float sy = renderer.playButton.getY();
        // Parked one height below the bottom edge. Play, rules and sound then rise with delays of
        // 0, 0.1 and 0.2 seconds, producing a cascade.
        renderer.playButton.setY(-renderer.playButton.getHeight());

        Tween.to(renderer.playButton, 1, 0.7f)
                .target(sx, sy)
                .ease(TweenEquations.easeInOutExpo)
                .start(tweenManager);

        // Rules
        float rulesx = renderer.rulesButton.getX();
        float rulesy = renderer.rulesButton.getY();
        renderer.rulesButton.setY(-renderer.rulesButton.getHeight());

        Tween.to(renderer.rulesButton, 1, 0.7f)
                .target(rulesx, rulesy)
                .ease(TweenEquations.easeInOutExpo)
                .delay(0.1f)
                .start(tweenManager);

        // Sound
        float soundx = renderer.soundButton.getX();
        float soundy = renderer.soundButton.getY();
        renderer.soundButton.setY(-renderer.soundButton.getHeight());

        Tween.to(renderer.soundButton, 1, 0.7f)
                .target(soundx, soundy)
                .ease(TweenEquations.easeInOutExpo)
                .delay(0.2f)
                .start(tweenManager);

        //
        // Packshot

        float webx = renderer.packshots.getX();
        float weby = renderer.packshots.getY();
        renderer.packshots.setY(-renderer.packshots.getHeight());

        // The one-second delay makes this the last entry tween to finish, at 1.7 s, after the
        // enter-end listener has already fired.
        Tween.to(renderer.packshots, 1, 0.7f)
                .target(webx, weby)
                .ease(TweenEquations.easeInOutExpo)
                .delay(1f)
                .start(tweenManager);

        //
        // Clouds
        MenuClouds clouds = renderer.clouds;

        float cloudstly = renderer.clouds.topLeftCloud.getX();
        float cloudsty = renderer.clouds.topLeftCloud.getY();
        renderer.clouds.topLeftCloud.setX(-renderer.clouds.topLeftCloud.getWidth());
        // Each cloud starts beyond the screen corner it belongs to: left clouds at minus their
        // width, right ones past scaleWidth(1f), top ones at scaleHeight(1f), bottom ones at minus
        // their height.
        renderer.clouds.topLeftCloud.setY(BoomkiScaleUtils.scaleHeight(1f));

        Tween.to(renderer.clouds.topLeftCloud, 1, 0.7f)
                .target(cloudstly, cloudsty)
                .ease(TweenEquations.easeInOutExpo)
                .delay(0.6f)
                .start(tweenManager);

        float cloudslx = renderer.clouds.bottomLeftCloud.getX();
        float cloudsly = renderer.clouds.bottomLeftCloud.getY();
        renderer.clouds.bottomLeftCloud.setX(-renderer.clouds.bottomLeftCloud.getWidth());
        renderer.clouds.bottomLeftCloud.setY(-renderer.clouds.bottomLeftCloud.getHeight());

        Tween.to(renderer.clouds.bottomLeftCloud, 1, 0.7f)
                .target(cloudslx, cloudsly)
                .ease(TweenEquations.easeInOutExpo)
                .delay(0.6f)
                .start(tweenManager);

        // Top right cloud
        float cloudsrx = clouds.topRightCloud.getX();
        float cloudsry = clouds.topRightCloud.getY();
        clouds.topRightCloud.setX(BoomkiScaleUtils.scaleWidth(1f) + clouds.topRightCloud.getWidth());
        clouds.topRightCloud.setY(BoomkiScaleUtils.scaleHeight(1f));

        Tween.to(renderer.clouds.topRightCloud, 1, 0.7f)
                .target(cloudsrx, cloudsry)
                .ease(TweenEquations.easeInOutExpo)
                .delay(0.6f)
                .start(tweenManager);

        // Bottom right cloud
        float cloudsbrx = clouds.bottomRightCloud.getX();
        float cloudsbry = clouds.bottomRightCloud.getY();
        clouds.bottomRightCloud.setX(BoomkiScaleUtils.scaleWidth(1f) + clouds.topRightCloud.getWidth());
        clouds.bottomRightCloud.setY(-clouds.bottomRightCloud.getHeight());


        // Carries the only entry callback. It ends at 0.6 + 0.7 = 1.3 s, which is when the
        // renderer's listener is told that entry is over.
        Tween.to(renderer.clouds.bottomRightCloud, 1, 0.7f)
                .target(cloudsbrx, cloudsbry)
                .ease(TweenEquations.easeInOutExpo)
                .delay(0.6f)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        if (renderer.getEnterAnimationEndListener() != null) {
                            renderer.getEnterAnimationEndListener().onEnterAnimationEnd();
                        }
                    }
                })
                .start(tweenManager);
    }


    /**
     * Exit tweens read each element's current coordinates as their starting point. The listener
     * may be null.
     */
    public void animateExit(final MainMenuAnimator.ExitListener listener) {
        // Stops unfinished entry tweens so they cannot fight the exit ones. It also kills any
        // other tween running on this shared manager.
        tweenManager.killAll();

        MenuClouds clouds = renderer.clouds;
        float x, y;

        //
        // Clouds
        x = clouds.topLeftCloud.getWidth();
        y = BoomkiScaleUtils.scaleHeight(1f);
        Tween.to(clouds.topLeftCloud, 1, 0.7f)
                .target(-x, y)
                .ease(TweenEquations.easeInOutExpo)
                .start(tweenManager);

        x = clouds.bottomLeftCloud.getWidth();
        y = -clouds.bottomLeftCloud.getHeight();
        Tween.to(renderer.clouds.bottomLeftCloud, 1, 0.7f)
                .target(-x, y)
                .ease(TweenEquations.easeInOutExpo)
                .start(tweenManager);

        x = BoomkiScaleUtils.scaleWidth(1f) + clouds.topRightCloud.getWidth();
        y = BoomkiScaleUtils.scaleHeight(1f);
        Tween.to(renderer.clouds.topRightCloud, 1, 0.7f)
                .target(x, y)
                .ease(TweenEquations.easeInOutExpo)
                .start(tweenManager);

        x = BoomkiScaleUtils.scaleWidth(1f) + clouds.topRightCloud.getWidth();
        y = -clouds.bottomRightCloud.getHeight();
        Tween.to(renderer.clouds.bottomRightCloud, 1, 0.7f)
                .target(x, y)
                .ease(TweenEquations.easeInOutExpo)
                .start(tweenManager);

        //
        // Boomek
        renderer.boomek.setOrigin(renderer.boomek.getWidth(), 0f);

        // Moves the character left by 1.3 of its widths and up by one height; at x = 200 with
        // width 100, it ends at x = 70. The scale grows to 1.6 over the same 0.3 s delay and 0.5 s
        // duration.
        Tween.to(renderer.boomek, 1, 0.5f)
                .target(renderer.boomek.getX() - renderer.boomek.getWidth() * 1.3f, renderer.boomek.getY() + renderer.boomek.getHeight())
                .ease(TweenEquations.easeInOutCirc)
                .delay(0.3f)
                .start(tweenManager);

        Tween.to(renderer.boomek, 2, 0.5f)
                .target(1.6f, 1.6f)
                .ease(TweenEquations.easeInOutCirc)
                .delay(0.3f)
                .start(tweenManager);

        //
        // Packshot
        Tween.to(renderer.packshots, 1, 0.5f)
                .target(renderer.packshots.getX(), -renderer.packshots.getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(tweenManager);

        //
        // Title
        Tween.to(renderer.bestScoreLabel.background, 5, 0.5f)
                .target(-renderer.bestScoreLabel.background.getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(tweenManager);

        // Background and text both receive minus the background's height, so the two slide away
        // together.
        Tween.to(renderer.bestScoreLabel.textPosition, 3, 0.5f)
                .target(-renderer.bestScoreLabel.background.getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(tweenManager);

        Tween.to(renderer.logo, 1, 0.7f)
                .target(renderer.logo.getX(), BoomkiScaleUtils.scaleHeight(1f))
                .ease(TweenEquations.easeInOutExpo)
                .delay(0.4f)
                .start(tweenManager);

        //
        // Play
        renderer.playButton.setOriginCenter();

        // With its origin centred, the button collapses toward its middle on the same tween type
        // that the entry uses to grow the character from setScale(0).
        Tween.to(renderer.playButton, 2, 0.5f)
                .target(0f, 0f)
                .ease(TweenEquations.easeInOutExpo)
                .delay(0.3f)
                .start(tweenManager);

        //
        // Rules
        float rulesx = renderer.rulesButton.getX();
        float rulesy = renderer.rulesButton.getY();

        // Ends at 0.5 + 0.7 = 1.2 s, together with the sound tween and after every other exit
        // tween, so its callback marks the end of the exit.
        Tween.to(renderer.rulesButton, 1, 0.7f)
                .target(renderer.rulesButton.getX(), -renderer.rulesButton.getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .delay(0.5f)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        Gdx.app.log("MainMenuAnimation", "exit done");
                        if (listener != null) {
                            listener.onExitDone();
                       }
                   }
              })
                .start(tweenManager);

        //
        // Sound
        Tween.to(renderer.soundButton, 1, 0.7f)
                .target(renderer.soundButton.getX(), -renderer.soundButton.getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .delay(0.5f)
                .start(tweenManager);
    }


    /**
     * An inner, non-static class, so every subclass instance needs an enclosing MainMenuAnimator,
     * e.g. animator.new ExitListener() { ... }.
     */
    public abstract class ExitListener {
        public abstract void onExitDone();
    }

}
