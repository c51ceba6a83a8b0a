/*
 * Turns coin pickups into score, effects, sounds and timed power-ups for the player.
 * onCoinCollected picks the reaction by coin type. Power-ups start through startPowerUp, which
 * changes the player's velocity, the static GhostPlayer speed factor or transparency and arms a
 * timer. update advances those timers and calls endPowerUp when each runs out, restoring the speed
 * settings captured at construction. Super speed and slowdown both write the same static speed
 * factor, so a coin that starts one first ends the other.
 */
package com.meldelin.mlekoduszki.engine;

import com.badlogic.gdx.Gdx;
import com.meldelin.mlekoduszki.GameData;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.effects.CoinEffect;
import com.meldelin.mlekoduszki.effects.PointCollectEffect;
import com.meldelin.mlekoduszki.models.Coin;
import com.meldelin.mlekoduszki.models.GhostPlayer;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;

import unnamed.Updatable;

public class PlayerPowerUpResolver implements  Updatable {

    public enum PowerUp {
        NO_POWERUP,
        SUPER_SPEED,
        PENETRABILITY,
        SLOWDOWN
    }

    private GhostPlayer player;
    private float savedSpeed;
    /**
     * Captured once here; ending super speed or slowdown restores these values, so any later
     * change to the statics made elsewhere is undone then.
     */
    private int savedLimit;

    /**
     * Indexed by PowerUp ordinal, one slot per value; -1 means inactive, and any other value is
     * seconds elapsed.
     */
    private float []	powerUpTimers;
    private float 		screenWidth;
    private GameplayStateRenderer renderer;

    public PlayerPowerUpResolver(GhostPlayer player, GameplayStateRenderer renderer) {
        this.player = player;
        savedSpeed = GhostPlayer.speedFactor;
        savedLimit = GhostPlayer.speedLimit;
        powerUpTimers = new float [4];
        powerUpTimers[PowerUp.SUPER_SPEED.ordinal()] = -1;
        powerUpTimers[PowerUp.PENETRABILITY.ordinal()] = -1;
        powerUpTimers[PowerUp.SLOWDOWN.ordinal()] = -1;

        screenWidth = Gdx.graphics.getWidth();
        this.renderer = renderer;
    }

    public boolean isSlowdownActive() {
        return powerUpTimers[PowerUp.SLOWDOWN.ordinal()] != -1;
    }

    public void onCoinCollected(Coin.CoinType type) {

        switch (type) {
            case FRUIT:
                GameData.addScore(10);
                // Ending slowdown resets velocity to normal speed even when slowdown was not
                // active; the super speed start that follows then overrides it, so this order
                // matters.
                endPowerUp(PowerUp.SLOWDOWN);
                activatePowerUp(PowerUp.SUPER_SPEED);
                CoinEffect.emit(
                        player.sprite.getX() + 0.5f * player.sprite.getWidth(),
                        player.sprite.getY() + 0.5f * player.sprite.getHeight());
                renderer.pulseAppLogo();

                MlekoduszkiAssets.SoundEffects.playRandomBonus();
                break;

            case STAR:
                GameData.addScore(10);
                activatePowerUp(PowerUp.PENETRABILITY);
                CoinEffect.emit(
                        player.sprite.getX() + 0.5f * player.sprite.getWidth(),
                        player.sprite.getY() + 0.5f * player.sprite.getHeight());
                renderer.pulseAppLogo();

                MlekoduszkiAssets.SoundEffects.playRandomBonus();
                // Each of the star and whirl coins stops the other's sound before playing its own.
                MlekoduszkiAssets.SoundEffects.wirSound.stop();
                MlekoduszkiAssets.SoundEffects.starEffectSound.play();

                break;

            case WHIRL:
                endPowerUp(PowerUp.SUPER_SPEED);
                activatePowerUp(PowerUp.SLOWDOWN);
                player.startEffect();

                MlekoduszkiAssets.SoundEffects.starEffectSound.stop();
                MlekoduszkiAssets.SoundEffects.wirSound.play();

                break;

            case NORMAL:
                GameData.addScore(1);
                player.incrementProgress();

                // A full gauge adds 100 on top of the 1 point above, advances the ghost skin and
                // updates the HUD icon; otherwise only the one-point effect and coin sound play.
                if (player.isFull()) {
                    Gdx.app.log("PowerUpResolver", "!!! POWER UP !!!");
                    PointCollectEffect.emit(PointCollectEffect.PointsAmount.HOUNDERD,
                            player.sprite.getX() + 0.5f * player.sprite.getWidth(),
                            player.sprite.getY() + 0.5f * player.sprite.getHeight());

                    GameData.score += 100;
                    player.nextSkin();
                    renderer.progressHud.setGhostIcon(player.getGhostIndex());

                    MlekoduszkiAssets.SoundEffects.ghostCollectSound.play();
                }
                else {
                    PointCollectEffect.emit(PointCollectEffect.PointsAmount.ONE,
                            player.sprite.getX() + 0.5f * player.sprite.getWidth(),
                            player.sprite.getY() + 0.5f * player.sprite.getHeight());

                    MlekoduszkiAssets.SoundEffects.coinSound.play();
                }

                break;

        }
    }

    public void activatePowerUp(PowerUp which) {
        // Starts the timer at zero, so collecting the same kind again while it is active restarts
        // its full duration.
        startPowerUp(which, 0.0f);
    }

    public void update(float dt) {

        if (powerUpTimers[PowerUp.SUPER_SPEED.ordinal()] != -1) {
            powerUpTimers[PowerUp.SUPER_SPEED.ordinal()] += dt;

            // Super speed lasts 4 s and slowdown 6 s; e.g. at 60 updates per second super speed
            // ends on about the 240th update.
            if (powerUpTimers[PowerUp.SUPER_SPEED.ordinal()] >= 4.0f) {
                endPowerUp(PowerUp.SUPER_SPEED);
            }
        }

        if (powerUpTimers[PowerUp.SLOWDOWN.ordinal()] != -1) {
            powerUpTimers[PowerUp.SLOWDOWN.ordinal()] += dt;

            if (powerUpTimers[PowerUp.SLOWDOWN.ordinal()] >= 6f) {
                endPowerUp(PowerUp.SLOWDOWN);
            }
        }

        if (powerUpTimers[PowerUp.PENETRABILITY.ordinal()] != -1) {
            powerUpTimers[PowerUp.PENETRABILITY.ordinal()] += dt;

            // After 5 s the power-up ends only on an update where the player overlaps no brick and
            // lies fully within the screen width; until then it is rechecked each update, and
            // findBrickHit also overwrites the map's hitPoint.
            if (powerUpTimers[PowerUp.PENETRABILITY.ordinal()] >= 5f) {

                if (! renderer.bricksMap.findBrickHit(player.hitbox, player.direction)) {

                    // only end once the player is clear of bricks and inside the screen
                    if ((player.sprite.getX() < 0) || (player.sprite.getX() > (screenWidth - player.sprite.getWidth()))) {
                        // This return leaves update early; nothing follows this block, so no other
                        // timer is skipped.
                        return;
                    }

                    endPowerUp(PowerUp.PENETRABILITY);

                }
            }
        }

    }

    public boolean isPenetrabilityActive() {
        return powerUpTimers[PowerUp.PENETRABILITY.ordinal()] != -1;
    }

    /**
     * timeOffset seeds the timer, so a positive value shortens the remaining duration.
     */
    public void startPowerUp(PowerUp what, float timeOffset) {
        switch (what) {

        case SUPER_SPEED:
            player.velocity.y = player.velocity.x = GhostPlayer.superSpeedVelocity;
            what = PowerUp.SUPER_SPEED;
            GhostPlayer.speedFactor = 0.8f;
            powerUpTimers[PowerUp.SUPER_SPEED.ordinal()] = timeOffset;
            break;
        case PENETRABILITY:
            what = PowerUp.PENETRABILITY;
            player.setTransparent(true);
            powerUpTimers[PowerUp.PENETRABILITY.ordinal()] = timeOffset;
            break;
        case SLOWDOWN:
            player.velocity.y = player.velocity.x = GhostPlayer.slowdownVelocity;
            what = PowerUp.SLOWDOWN;
            GhostPlayer.speedFactor = 0.3f;
            powerUpTimers[PowerUp.SLOWDOWN.ordinal()] = timeOffset;

            if (GameData.isSoundOn()) {
                // The 1000 ms vibration is tied to the sound setting.
                Gdx.input.vibrate(1000);
            }
            break;
        }
    }

    /**
     * Runs the reset whether or not the power-up is active; ending super speed also restores
     * speedLimit, which startPowerUp does not change.
     */
    public void endPowerUp(PowerUp what) {
        switch (what) {

            case SUPER_SPEED:
                player.velocity.y = player.velocity.x = GhostPlayer.speed;
                GhostPlayer.speedLimit = savedLimit;
                GhostPlayer.speedFactor = savedSpeed;
                powerUpTimers[PowerUp.SUPER_SPEED.ordinal()] = -1;
                break;
            case PENETRABILITY:
                player.setTransparent(false);
                powerUpTimers[PowerUp.PENETRABILITY.ordinal()] = -1;
                MlekoduszkiAssets.SoundEffects.starEffectSound.stop();
                break;
            case SLOWDOWN:
                player.velocity.y = player.velocity.x = GhostPlayer.speed;
                GhostPlayer.speedFactor = savedSpeed;
                powerUpTimers[PowerUp.SLOWDOWN.ordinal()] = -1;
                MlekoduszkiAssets.SoundEffects.wirSound.stop();
                break;
        }

    }

}
