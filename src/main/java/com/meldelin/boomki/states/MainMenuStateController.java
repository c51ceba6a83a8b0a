/*
 * Handles the main menu. Each update samples the accelerometer when one exists and feeds the tilt
 * to the cloud effect, and on a tap it maps the touch to world coordinates and starts the game,
 * opens the rules, or toggles sound depending on the button hit. The tilt effect is created only
 * after the renderer's enter animation ends. Starting the game or the rules sets transitioning,
 * plays an exit animation, and changes state only in the animation's exit listener.
 */
package com.meldelin.boomki.states;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.boomki.AnalyticsEvents;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.ScoreManager;
import com.meldelin.boomki.effects.BallTrail;
import com.meldelin.boomki.effects.MainMenuAnimator;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;
import my.altenor.SoundManager;
import my.altenor.TweenManagerHolder;
import my.altenor.states.AppController;

import unnamed.MusicManager;

public class MainMenuStateController extends AppController<MainMenuState> {
    protected MainMenuStateRenderer renderer;
    private boolean hasAccelerometer = false;
    /**
     * Null until the enter animation finishes, which is why every use checks it first.
     */
    private BallTrail tiltEffect;
    private Vector3 tilt;
    /**
     * Set by startGame() and startRules() and never cleared here, so after one exit starts,
     * further starts and sound toggles are ignored.
     */
    private boolean transitioning = false;

    public MainMenuStateController(MainMenuState appState) {
        super(appState);

        renderer = appState.renderer;
        tilt = new Vector3();

        hasAccelerometer = Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer);


        renderer.setEnterAnimationEndListener(renderer.new OnEnterAnimationEndListener() {
            @Override
            public void onEnterAnimationEnd() {
                initTilt();
            }
        });

        renderer.playButton.getBoundingRectangle();

        // Plays the menu effect at half volume whenever the renderer calls onRender.
        renderer.setRenderListener(new MainMenuStateRenderer.OnRenderListener() {
            @Override
            public void onRender() {
                Assets.SoundAssets.menuSfxSound.play(.5f);
            }
        });
    }

    private void updateTilt(float delta) {
        if (tiltEffect != null) tiltEffect.update(delta, tilt);
    }

    private void startRules() {
        if (transitioning) return;

        transitioning = true;
        if (tiltEffect != null) tiltEffect.stop();
        Assets.SoundAssets.clickSound.play();

        MainMenuAnimator animator = new MainMenuAnimator(renderer, TweenManagerHolder.tweenManager);
        animator.animateExit(animator.new ExitListener() {
            @Override
            public void onExitDone() {
                App.getInstance().getStateManager().setState(RulesPageState.class);
            }
        });
    }

    public void handleInput(float delta) {


        if (hasAccelerometer) {
            tilt.set(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY(), Gdx.input.getAccelerometerZ());
            this.updateTilt(delta);
        }

        if (Gdx.input.justTouched()) {
            // Screen coordinates have y pointing down and use pixel units, so the touch is
            // unprojected into the camera's world space before it is tested against sprite bounds.
            final com.badlogic.gdx.graphics.Camera cam = state.renderer.getCamera();
            Vector3 touchPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            cam.unproject(touchPos);

            if (renderer.playButton.getBoundingRectangle().contains(touchPos.x, touchPos.y))
                startGame();

            if (renderer.rulesButton.getBoundingRectangle().contains(touchPos.x, touchPos.y))
                startRules();

            if (renderer.soundButton.getBoundingRectangle().contains(touchPos.x, touchPos.y)) {
                toggleSound();
            }
        }

    }

    private void startGame() {
        if (transitioning) return;
        transitioning = true;
        if (tiltEffect != null) tiltEffect.stop();
        Assets.SoundAssets.clickSound.play();

        MainMenuAnimator animator = new MainMenuAnimator(renderer, TweenManagerHolder.tweenManager);
        animator.animateExit(animator.new ExitListener() {
            @Override
            public void onExitDone() {
                App.getInstance().getStateManager().setState(GameState.class);
            }
        });
    }

    @Override
    public void update(float delta) {
        this.handleInput(delta);
    }

    private void toggleSound() {
        if (transitioning) return;
        Assets.SoundAssets.clickSound.play();

        // Turning sound off stops the music and disables sound in both managers. Turning it on
        // enables both and restarts the looping menu music. Each branch sends its analytics event
        // and swaps the button region to match the new state.
        if (SoundManager.isSoundOn()) {
            MusicManager.stopMusic();
            ScoreManager.getManager().setSoundEnabled(false);
            SoundManager.setSoundOn(false);
            AnalyticsEvents.sendSoundOff();
            renderer.soundButton.setRegion(Assets.textureAtlas2.findRegion("btn-sound-off"));
        } else {
            SoundManager.setSoundOn(true);
            ScoreManager.getManager().setSoundEnabled(true);
            MusicManager.playLoop(ModuleIdent.BOOMKI);
            AnalyticsEvents.sendSoundOn();
            renderer.soundButton.setRegion(Assets.textureAtlas2.findRegion("menu-soundon-btn"));
        }
    }

    /**
     * Only the center cloud sprite tilts. The nontiltable list is passed empty.
     */
    private void initTilt() {
        com.badlogic.gdx.utils.Array<Sprite> sprites = new com.badlogic.gdx.utils.Array<>();
        sprites.add(renderer.clouds.centerCloud);

        com.badlogic.gdx.utils.Array<Sprite> nontiltable = new com.badlogic.gdx.utils.Array<>();
        tiltEffect = new BallTrail(sprites, nontiltable);
    }
}
