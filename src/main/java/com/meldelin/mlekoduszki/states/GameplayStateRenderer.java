/*
 * Draws gameplay in two batch passes. The first pass draws the world (bricks, coin and point
 * effects, pulse effect, ghost player and big hand) through the moving camera. The second draws
 * the big sun, top bar and progress HUD through a transform copied at construction, so they do not
 * follow the camera. The static transition rectangle is drawn last with the shape renderer and is
 * shared with the game-over screen. The controller assigns progressHud and bigSun.
 */
package com.meldelin.mlekoduszki.states;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.effects.CoinEffect;
import com.meldelin.mlekoduszki.effects.PointCollectEffect;
import com.meldelin.mlekoduszki.effects.PulseAnimation;
import com.meldelin.mlekoduszki.engine.BricksMap;
import com.meldelin.mlekoduszki.models.BigHand;
import com.meldelin.mlekoduszki.models.GhostPlayer;
import com.meldelin.mlekoduszki.models.ProgressHud;
import com.meldelin.mlekoduszki.models.PulseEffect;
import com.meldelin.mlekoduszki.models.BigSun;
import com.meldelin.mlekoduszki.models.TopBar;
import com.meldelin.mlekoduszki.models.WhiteRect;
import com.meldelin.mlekoduszki.seeders.GameplayStateRendererSeeder;

import my.altenor.states.AppRenderer;

import unnamed.RendererSeederBinding;

@RendererSeederBinding(GameplayStateRendererSeeder.class)
public class GameplayStateRenderer extends AppRenderer<GameplayState> {
    public TopBar topBar;
    public ProgressHud progressHud;
    public BricksMap bricksMap; 
    public GhostPlayer ghostPlayer;
    public BigHand bigHand; 
    public PulseEffect pulseEffect;
    public BigSun bigSun;
    public Matrix4 transform;
    
    public CoinEffect coinEffect;
    public PointCollectEffect pointEffect;
    
    /**
     * Static so it outlives this renderer: GameplayStateController advances it, and the game-over
     * controller and renderer keep updating and drawing it after the state switch.
     */
    public static WhiteRect transitionRect;
    
    public GameplayStateRenderer(GameplayState state) {
        super(state);

        new com.badlogic.gdx.graphics.OrthographicCamera();
        // Copied once here. The world pass uses camera.combined each frame, while the overlay pass uses
        // this fixed copy.
        transform = camera.combined.cpy();
        coinEffect = CoinEffect.getInstance();
        pointEffect = PointCollectEffect.getInstance();
        // Reset on each new renderer, so a rectangle left from the previous round's game over is
        // not carried into the new round.
        transitionRect = null;
    }

    @Override
    public void render(Batch batch) {
        // setup world space rendering
        camera.update();
        // camera.update() runs just before this, so combined reflects the camera's current
        // position for this frame.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
         
        // render bricks, effects, pulse effect, ghost player and big hand
        bricksMap.drawBricks(batch);        
        coinEffect.draw(batch);
        pointEffect.draw(batch);
        
        if(pulseEffect != null) {
            pulseEffect.draw(batch);
        }
            
        // The ghost player and big hand are drawn only while their active flags are set; the ghost
        // player also receives the camera.
        if(ghostPlayer.active) {
            ghostPlayer.draw(batch, camera);
        }        
        
        if(bigHand.active) {        
            bigHand.draw(batch);     
        }
        // The batch ends before the matrix changes. The second pass draws the big sun, top bar and the
        // bar with the fixed transform.
        batch.end();
            
        batch.setProjectionMatrix(transform);
        batch.begin();   
        if((bigSun != null) && bigSun.started) {
            bigSun.draw(batch);
        }
        
        // render top bar and bricks progress bar      
        topBar.draw(batch);     
        progressHud.draw(batch);
        batch.end();
        
        // Drawn after the batch has ended, using the fixed transform, so the rectangle's position
        // does not follow the camera.
        if(transitionRect != null) {
            shapeRenderer.setProjectionMatrix(transform);
            transitionRect.draw(shapeRenderer);
        }
    }
    
    @Override
    public void dispose() {
        ghostPlayer.dispose();
        bricksMap.dispose();
        if(coinEffect != null) {
            coinEffect.dispose();
        }
        pointEffect.dispose();        
        coinEffect = null;
        
        // These sounds are stopped explicitly so they do not keep playing after gameplay is
        // disposed.
        MlekoduszkiAssets.SoundEffects.wirSound.stop();
        MlekoduszkiAssets.SoundEffects.starEffectSound.stop();
    }
    
    public void pulseAppLogo() {
        // Does nothing when the top bar has no app logo.
        if(topBar.appLogo != null) {
            PulseAnimation.pulse(topBar.appLogo);
        }
    }
    
    public void fadeOutPulseEffect() {
        // Does nothing when no pulse effect exists.
        if(pulseEffect != null) {
            // pulseEffect is cleared only when the fade-out completes, so it keeps being updated and
            // drawn while it fades.
            pulseEffect.fadeOut(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    pulseEffect = null;
                }
            });            
        }
    }
    
    @Override
    public void resize2(int width, int height) {}
}
