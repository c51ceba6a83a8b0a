/*
 * Runs one round of gameplay. The constructor aligns the camera with the brick grid, resets the
 * score, and builds the difficulty manager and the direction, movement, climb and collision
 * resolvers, which all share this controller and the renderer. update advances the map, player,
 * resolvers, HUD and effects each frame unless paused. Once the static white transition rectangle
 * finishes, update switches to the game-over state; spawnWhiteRect starts that rectangle and
 * goToGameOver makes the switch at most once.
 */
package com.meldelin.mlekoduszki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.mlekoduszki.GameData;
import com.meldelin.mlekoduszki.engine.BricksMap;
import com.meldelin.mlekoduszki.engine.DifficultyManager;
import com.meldelin.mlekoduszki.engine.HandController;
import com.meldelin.mlekoduszki.engine.resolvers.DirectionBuffer;
import com.meldelin.mlekoduszki.engine.resolvers.HandClimbResolver;
import com.meldelin.mlekoduszki.engine.resolvers.HandCollisionResolver;
import com.meldelin.mlekoduszki.engine.resolvers.PlayerStepMovementResolver;
import com.meldelin.mlekoduszki.models.ProgressHud;
import com.meldelin.mlekoduszki.models.BigSun;
import com.meldelin.mlekoduszki.models.WhiteRect;

import my.altenor.App;
import my.altenor.states.AppController;

public class GameplayStateController extends AppController<GameplayState> {
    protected GameplayStateRenderer renderer;

    public DifficultyManager difficultyManager;
    public PlayerStepMovementResolver playerMovement;  
    public DirectionBuffer directionBuffer;
    public HandClimbResolver handClimbResolver;
    public HandCollisionResolver handCollisionResolver;
    
    private int lastScreenHeight;
    public boolean paused;
    
    public HandController handController;
    
    /**
     * Guards goToGameOver, so the game-over state is requested at most once even if later frames
     * or a delayed call reach it again.
     */
    private boolean gameOverStarted;
    
    /**
     * Build order matters. The progress HUD must exist before the camera setup reads its bottomBar,
     * and the score is reset before the difficulty manager and resolvers are created.
     */
    public GameplayStateController(GameplayState state) {
        super(state);
        this.renderer = state.renderer;        
        this.renderer.progressHud = new ProgressHud(this);
        
        // Raises the camera above the screen center by twice 0.8773 of brickWidth, less the bottom
        // bar's height. For example, brickWidth 100, bar height 50 and screen height 1280 give 640
        // + (175.46 - 50) = 765.46.
        renderer.camera.position.y = Gdx.graphics.getHeight() * 0.5f + ((BricksMap.brickWidth * 0.8773f * 2) - renderer.progressHud.bottomBar.getHeight()); 
        // shift the camera so the screen width lines up with whole bricks
        float xdiff = Gdx.graphics.getWidth() % (BricksMap.brickWidth * 0.8773f);
        // xdiff is the width left over after whole multiples of 0.8773 of brickWidth, and the
        // camera moves right by half the missing amount. For example, width 720 and a step of 100
        // leave 20, so diff is 80 and x shifts by 40. A leftover of zero leaves the camera
        // unchanged.
        if(xdiff > 0) {
            float diff = BricksMap.brickWidth * 0.8773f - xdiff;
            Gdx.app.log("GameStateController", "brick diff: " + diff);
            renderer.camera.position.x += (diff / 2.0f); 
        }
        
        GameData.resetScore();

        difficultyManager = new DifficultyManager(this, renderer);
        playerMovement = new PlayerStepMovementResolver(renderer, this);
        directionBuffer = new DirectionBuffer(renderer, this);
        handClimbResolver = new HandClimbResolver(renderer, this);
        handCollisionResolver = new HandCollisionResolver(renderer, this);    
        
        lastScreenHeight = Gdx.graphics.getHeight();
        Gdx.graphics.getWidth();  
        
        paused = false;
        
        handController = new HandController(renderer.bigHand, renderer.ghostPlayer);
        
        gameOverStarted = false;
        
        createBigSun();
    }    

    @Override
    public void update(float delta) {
        // While paused, nothing in this method advances, including the transition rectangle. Timer
        // tasks such as a delayed game over are not stopped by this flag.
        if(paused) {
            return;
        }
        
        WhiteRect transitionRect = GameplayStateRenderer.transitionRect;
        if(transitionRect != null) {
            // A finished rectangle ends the frame at once: game over is requested with no delay
            // and the rest of the world is not updated.
            if(transitionRect.isFinished()) {      
                goToGameOver(0);
                return;
            }
            
            GameplayStateRenderer.transitionRect.update(delta);
        }
        
        renderer.bricksMap.update(delta);
        if(renderer.pulseEffect != null) {
            renderer.pulseEffect.update(delta);
        }
        renderer.ghostPlayer.update(delta);
        
        // These three run in a fixed order every frame: direction buffer, then movement, then
        // climb, all before the collision check further down.
        directionBuffer.update(delta);
        playerMovement.update(delta);
        handClimbResolver.update(delta);
        
        // Difficulty and HUD progress stay frozen while the movement resolver's firstMove is still
        // true.
        if(!playerMovement.firstMove) {
            difficultyManager.update(delta);
            renderer.progressHud.updateProgress(renderer.ghostPlayer, renderer.camera);
            renderer.progressHud.update(delta);
        }
        
        handCollisionResolver.update(delta);
        
        renderer.coinEffect.update(delta);
        renderer.pointEffect.update(delta);
        
        if (renderer.bigSun != null) {
            renderer.bigSun.tick(delta);
        }
    }
    
    public void goToGameOver(float delay) {
        // Any call after the first returns at once, whatever delay it passes.
        if(gameOverStarted == true) {
            return;
        }
        
        gameOverStarted = true;
        // A positive delay defers the switch through a libGDX Timer task; zero or a negative value
        // switches within this call.
        if(delay > 0) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    App.getInstance().getStateManager().setState(GameOverState.class);
                }
            }, delay);
        } else {
            App.getInstance().getStateManager().setState(GameOverState.class);
        }
    }

    public void spawnWhiteRect() {
        // Only one transition rectangle exists at a time. A second call while one is active does
        // nothing and does not pause the ghost player again.
        if(GameplayStateRenderer.transitionRect != null) {
            return;
        }
        
        // The ghost player is paused first. update then advances the new rectangle and calls
        // goToGameOver(0) once it reports finished.
        renderer.ghostPlayer.setPaused(true);
        GameplayStateRenderer.transitionRect = new WhiteRect();
    }
    
    /**
     * The big sun is ticked in update and drawn only after it has started.
     */
    public void createBigSun() {
        renderer.bigSun = new BigSun();
    }
}
