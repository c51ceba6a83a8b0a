/*
 * Tracks the difficulty level and a fuel gauge for a run. Fuel drains each update in proportion to
 * the current level's speed and is refilled by addScore. Levels rise on a fixed timer up to level
 * 20, each raising the speed and so the drain. When fuel drops low it triggers the controller's
 * warning once and drives the renderer's big sun.
 */
package com.meldelin.mlekoduszki.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.mlekoduszki.states.GameplayStateController;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;

import unnamed.Updatable;

public class DifficultyManager implements Updatable {

    private GameplayStateController controller;
    private GameplayStateRenderer renderer;
    public int level;
    private float levelTimer;
    private float[] levelSpeeds;
    private float[] levelDurations;
    /**
     * Cached copy of levelSpeeds[level - 1]; levelUp refreshes it, while getCurrentSpeed reads the
     * table directly.
     */
    public float currentSpeed;
    /**
     * Kept between 0 and 1000 by the clamp in update; addScore does not clamp, so fuel can sit
     * above 1000 until the next update.
     */
    public float fuel;

    private float speedFactor;

    private boolean warned;

	public DifficultyManager(GameplayStateController controller, GameplayStateRenderer renderer)
	{
        this.controller = controller;
        this.renderer = renderer;

        this.level = 1;
        this.levelTimer = 0;

        speedFactor = 1f;

        levelSpeeds = new float[] {
                8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40, 42, 44, 50
        };
        levelDurations = new float[] {
                60, 60, 45, 45, 45, 35, 35, 35, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30
        };
        currentSpeed = getCurrentSpeed();

        fuel = 1000;
        warned = false;
	}

    private void tickLevelTimer(float dt) {

        if (level >= 20) {
            return;
        }

        // The level advances each time this timer passes 30 seconds; the per-level durations table
        // is not consulted here.
        if (levelTimer <= 30) {
            levelTimer += dt;
        }
        else {
            levelUp();
            levelTimer = 0;
        }
    }

    /**
     * The refill scales with level speed and a factor where slowdown overrides the level rule;
     * e.g. level 3 (speed 12), no slowdown and offset 2 give 12 * 1.6 * 2 = 38.4 fuel.
     */
    public void addScore(float offset) {

        float f = 1.6f;

        if (level > 10) {
            f = 1.4f;
        }

        if (renderer.ghostPlayer.powerUpResolver.isSlowdownActive()) {
            f = 1.1f;
        }

        fuel += getCurrentSpeed() * f * offset;

    }

	public void update(float dt) {
        // Checked before this frame's drain, and warned is never cleared here, so the warning
        // fires at most once per manager.
        if (fuel <= 20 && !warned) {
            warned = true;
            controller.spawnWhiteRect();
        }

        // E.g. level 1 at speed 8 over a 0.5 s frame burns 4 fuel.
        fuel -= currentSpeed * speedFactor * dt;
        fuel = MathUtils.clamp(fuel, 0f, 1000f);

        tickLevelTimer(dt);

        // Below 30% fuel the big sun's rise goes from 0 to 1, e.g. fuel 150 gives factor 0.5
        // and rise 0.5.
        if (fuel / 1000 <= 0.3f) {
            float factor = fuel / 1000f / 0.3f;
            renderer.bigSun.update(1 - factor);
        } else {
            renderer.bigSun.started = false;
        }

	}

    public float getCurrentSpeed() {
        // Valid only for levels 1 to 20, matching the table's 20 entries.
        return levelSpeeds[level - 1];
    }

    public void levelUp() {
        if (level >= levelDurations[level - 1]) {
            return;
        }

        level++;
        currentSpeed = getCurrentSpeed();
        Gdx.app.log("GameplayDifficultyManager", "Dificulty Level Up! " + level);
    }

}
