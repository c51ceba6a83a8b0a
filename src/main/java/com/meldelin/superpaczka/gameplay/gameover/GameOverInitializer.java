/*
 * Switches the world into the game over state when a GameOverNow event arrives, so init must
 * subscribe this object before that event is posted. The handler then records the score and
 * freezes the logic systems. It swaps the HUD for the game over layout, starts the layout's entry
 * animation, and fires sounds and analytics.
 */
package com.meldelin.superpaczka.gameplay.gameover;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.superpaczka.AnalyticsEvents;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.ScreenEvents;
import com.meldelin.superpaczka.gameplay.GameState;
import com.meldelin.superpaczka.gameplay.components.Weather;
import com.meldelin.superpaczka.gameplay.engine.TweenManagerSystem;
import com.meldelin.superpaczka.gameplay.engine.render.BaseRenderSystem;
import com.meldelin.superpaczka.gameplay.events.GameOverNow;

import net.mostlyoriginal.api.event.common.EventSystem;
import net.mostlyoriginal.api.event.common.Subscribe;

import pl.mk5.gdx.arranger.runtime.Arranger;
import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.StickyCamera;

import unnamed.Initializable;
import unnamed.ScoreStorage;
import unnamed.WorldHolder;

class GameOverInitializer implements Initializable {

    private ComponentMapper<Renderable> renderables;
    /**
     * Entities pinned to the HUD camera, excluding Weather entities, are treated as HUD and
     * removed at game over.
     */
    @AspectDescriptor(all = StickyCamera.class, exclude = Weather.class) private EntitySubscription hudElements;

    @Wire private WorldHolder world;
    @Wire private GameOverAnimIn gameOverAnimIn;
    @Wire private TweenManagerSystem tweenManagerSystem;
    @Wire private EventSystem eventSystem;

    @Override
    public void init() {
        eventSystem.registerEvents(this);
    }

    public void initGameOver() {
        // The stored best is read before recordScore is called for this game's points.
        int highScore = ScoreStorage.getHighScore(ModuleIdent.SUPER_PACZKA);
        MegaAppScores.recordScore(GameState.points);

        // disable everything except render and tween systems
        for (BaseSystem system : world.getWorld().getSystems()) {
            // Render and tween systems stay on so the scene keeps drawing and the drop-in
            // animation can run; every other system is switched off.
            if (!(system instanceof BaseRenderSystem) && !(system instanceof TweenManagerSystem)) {
                system.setEnabled(false);
            }
        }

        // remove hud
        IntBag hud = hudElements.getEntities();
        for (int i = 0, s = hud.size(); i < s; i++) {
            world.getWorld().delete(hud.getData()[i]);
        }

        // show the game over layout
        IntBag gameover = Arranger.createWorld(world.getWorld(), Gdx.files.local("games/super-paczka-nimm2/data/gameover.json"));
        gameOverAnimIn.anim(gameover);

        GameAssets.Sounds.success.play();
        GameAssets.Sounds.tictac.stop();
        ScreenEvents.trackGameoverScreen();
        AnalyticsEvents.trackGameOver(GameState.points);
        int points = GameState.points;

        // Only a strictly greater score counts; a tie with the best sends no high score event.
        if (points > highScore) {
            AnalyticsEvents.trackGameOverHighscore(points);
        }
    }

    @Subscribe
    public void onGameOverNow(GameOverNow gameOverNow) {
        initGameOver();
    }


}
