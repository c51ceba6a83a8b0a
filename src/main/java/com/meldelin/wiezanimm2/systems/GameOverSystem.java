/*
 * Shows the game-over screen. showGameOver builds the popup entities and reveals the home button,
 * then slides the logo out and the popup in with one parallel tween timeline. After that it
 * reports the final count and plays feedback. The system is disabled from initialize and its
 * processSystem is empty, so it acts only when showGameOver is called from outside, reading the
 * score from the wired GameplayState's model.
 */
package com.meldelin.wiezanimm2.systems;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.wiezanimm2.AnalyticsEvents;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.ScreenEvents;
import com.meldelin.wiezanimm2.factories.GameOverFactory;
import com.meldelin.wiezanimm2.factories.GameplayLogoComponent;
import com.meldelin.wiezanimm2.models.GameModel;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.TweenManagerHolder;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.components.TransformComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.GameplaySystem;
import unnamed.UiScreen;

public class GameOverSystem extends BaseSystem implements GameplaySystem {
    @Wire
    private GameOverFactory gameOverCreator;
    @Wire
    private ComponentMappers mappers;

    @AspectDescriptor(all = { GameplayLogoComponent.class }) 
    private EntitySubscription gameplayLogoSub;
    @Wire
    private GameplayState state;

    private void createGameOverPopupWithCurrentScore() {
        int[] gameOverIds = gameOverCreator.createGameOverScreen();
        // The array from getData can be longer than the live count, so the loop below is bounded
        // by size().
        int[] logoIds = gameplayLogoSub.getEntities().getData();

        ((UiScreen) com.badlogic.gdx.Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);

        // logo
        Timeline timeline = Timeline.createParallel().beginParallel();
        // All tweens go into one parallel group, so the logos and the popup move together over 0.5
        // s.
        int logoSize = gameplayLogoSub.getEntities().size();
        for (int i = 0; i < logoSize; i++) {
            int id = logoIds[i];
            TransformComponent tweenTarget = mappers.transforms.get(id);
            TextureComponent texture = mappers.textures.get(id);
            // Each logo tweens toward virtual.x plus half its region width in world units.
            timeline.push(Tween.to(tweenTarget.position, 2, 0.5f).target(OrthographicRenderingSystem.virtual.x + texture.region.getRegionWidth()*0.5f*OrthographicRenderingSystem.MPP));
        }

        for (int i = 0; i < gameOverIds.length; i++) {
            int id = gameOverIds[i];
            TransformComponent tweenTarget = mappers.transforms.get(id);
            // Each popup entity is pushed one virtual width to the right and then tweened back to
            // where the factory placed it. For example, an entity created at x = 2 starts at 2 +
            // virtual.x and ends at 2.
            tweenTarget.position.x += OrthographicRenderingSystem.virtual.x;
            timeline.push(Tween.to(tweenTarget.position, 2, 0.5f).target(tweenTarget.position.x - OrthographicRenderingSystem.virtual.x));
        }
        timeline.end().build().start(TweenManagerHolder.tweenManager);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Starts disabled; only direct calls to showGameOver do anything.
        setEnabled(false);
    }

    public void showGameOver() {
        createGameOverPopupWithCurrentScore();

        ScreenEvents.trackGameover();
        AnalyticsEvents.logGameOver(state.model.count);
        // The record branch runs when GameModel.isScoreBelow accepts the count: it adds the
        // particle burst, reports the score, plays the record sound and logs the highscore event.
        // Otherwise one random retry sound plays.
        if (GameModel.isScoreBelow(state.model.count)) {
            world.getSystem(ParticlesSystem.class).addGameOverEffect();
            GameModel.reportScore(state.model.count);
            GameAssets.Sounds.rekordSound.play();
            AnalyticsEvents.logGameOverHighscore(state.model.count);
        } else {
            GameAssets.Sounds.retrySounds.random().play();
        }
    }

    @Override
    protected void processSystem() {
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}
