/*
 * Detects when the snake head touches a coin and applies what that coin does. A normal coin grows
 * the snake by one body part, adds score and refreshes the score popup. A bonus coin starts an
 * anomaly system through a runnable posted to the main loop. Picking up a coin also tells
 * CoinSpawnSystem or AnomalySpawnSystem to drop its current bonus state. After collection, update
 * adds a new coin whenever no coin is left or only one non-normal coin remains. The entity views
 * and system references are bound in addedToEngine, so the system must be added to an engine
 * before update runs.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.configs.GameProgress;
import com.meldelin.snakenimm2.effects.Feedback;
import com.meldelin.snakenimm2.effects.LabelAnimator;
import com.meldelin.snakenimm2.enums.Anomaly;
import com.meldelin.snakenimm2.enums.CoinType;
import com.meldelin.snakenimm2.factories.BodyPartFactory;
import com.meldelin.snakenimm2.factories.CoinFactory;
import com.meldelin.snakenimm2.factories.TimeElapsedBoxFactory;

import unnamed.BoundsComponent2;
import unnamed.CoinComponent2;
import unnamed.SnakeHeadMarker;
import unnamed.ScoreLabelMarker;
import unnamed.ScoreBoardComponent;
import unnamed.SpriteParams;
import unnamed.TextComponent;
import unnamed.TextureOffsetComponent;

public class CoinCollectSystem extends EntitySystem {

    /**
     * Live family views: the snake head, coins, the score popup label and the score board, in that
     * order.
     */
    private ImmutableArray<Entity> playerEntities;
    private ImmutableArray<Entity> coinEntities;
    private ImmutableArray<Entity> popupEntities;
    private ImmutableArray<Entity> scoreEntities;

    /**
     * Looked up once in addedToEngine, so each system must already be in the engine at that point
     * or the field stays null.
     */
    private CoinSpawnSystem coinSpawnSystem;
    private AnomalySpawnSystem bonusSystem;

    private ComponentMapper<CoinComponent2> coinTypeMapper = ComponentMapper.getFor(CoinComponent2.class);

    /**
     * Filled lazily by getPlayerStatus; read it only through that method.
     */
    private MorePointsAnomaly playerStatus;

    /**
     * Handles at most one coin per call, because the return after handling ends the loop; a second
     * overlapping coin is collected on the next update.
     */
    private void collectCoins() {
        for (Entity coinEntity : coinEntities) {
            CoinComponent2 type = coinTypeMapper.get(coinEntity);


                if (overlapsPlayer(coinEntity)) {
                    getEngine().removeEntity(coinEntity);

                    // By default the CoinSpawnSystem state is cleared, so STAR_BONUS, TIME_BONUS
                    // and WALL_BONUS all end the bonus that system spawned; NORMAL,
                    // CONFUSED_DIRECTIONS and unknown types turn this off.
                    boolean deleteTimeBonus = true;
                    boolean deleteStarBonus = false;

                    switch (type.type) {
                        case NORMAL: {
                            getEngine().addEntity(BodyPartFactory.createDefaultBodyPart((PooledEngine) getEngine()));
                            // Score scales with the start level: with startLevel 3, each normal
                            // coin adds 300.
                            GameProgress.addScore(100 * GameProgress.startLevel);
                            updateScorePopup();

                            Feedback.vibrate(100);

                            // While MorePointsAnomaly is processing, the head position is handed
                            // to addPoint and the extra sound plays instead of the plain catch
                            // sound.
                            if (getPlayerStatus().checkProcessing()) {
                                // playerEntities.first() has a value here because update returns
                                // early when there is no head.
                                getPlayerStatus().addPoint(EntityFamilies.textureOffsetComponentMapper.get(playerEntities.first()).position);
                                SnakeAssets.SoundLibrary.catchCoinExtraSound.play();
                            } else {
                                SnakeAssets.SoundLibrary.catchCoinSound.play();
                            }

                            deleteTimeBonus = false;
                            break;
                        }
                        case STAR_BONUS:
                            SnakeAssets.SoundLibrary.catchStarBonusSound.play();
                            applyAnomaly(Anomaly.MORE_POINTS);
                            break;
                        case TIME_BONUS:
                            SnakeAssets.SoundLibrary.catchTimeBonusSound.play();
                            applyAnomaly(Anomaly.SLOW_DOWN);
                            break;
                        case WALL_BONUS:
                            SnakeAssets.SoundLibrary.catchWallBonusSound.play();
                            applyAnomaly(Anomaly.NO_WALLS);
                            break;
                        // This case leaves CoinSpawnSystem running and switches off
                        // AnomalySpawnSystem instead.
                        case CONFUSED_DIRECTIONS:
                            SnakeAssets.SoundLibrary.catchStarBonusSound.play();
                            applyAnomaly(Anomaly.CONFUSED_DIRECTIONS);
                            deleteTimeBonus = false;
                            deleteStarBonus = true;
                            break;
                        default:
                            deleteTimeBonus = false;
                            break;
                    }
                    if (deleteTimeBonus) {
                        SnakeAssets.SoundLibrary.bonusTimeSound.stop();
                        // setActive(false) also clears the spawn system's coin reference and
                        // effect timer, which puts it back into spawn-rolling mode.
                        coinSpawnSystem.setActive(false);
                    }
                    if (deleteStarBonus) {
                        bonusSystem.setActive(false);
                    }
                    return;
                }
            }

    }

    /**
     * Does nothing without a popup entity; when one exists, a score board entity with SpriteParams
     * must exist too. Puts the label at 80% of the board's scaled sprite height, less half the
     * font cap height: board y 1000, region height 100, scale.y 2 and cap height 20 give 1000 +
     * 160 - 10 = 1150.
     */
    private void updateScorePopup() {
        if (popupEntities.size() > 0) {

            TextComponent label = EntityFamilies.textComponentMapper.get(popupEntities.first());
            TextureOffsetComponent boardOffset = EntityFamilies.textureOffsetComponentMapper.get(scoreEntities.first());
            TextureOffsetComponent labelOffset = EntityFamilies.textureOffsetComponentMapper.get(popupEntities.first());
            labelOffset.position.y = boardOffset.position.y + (scoreEntities.first().getComponent(SpriteParams.class).sprite.getRegionHeight() * boardOffset.scale.y * 0.8f - label.font.getCapHeight() * 0.5f);
            // Runs after GameProgress.addScore, so the label shows the total that includes the
            // coin just taken.
            label.text = "" + GameProgress.score;
            // animate that sucker
            LabelAnimator.show(popupEntities.first());
        }
    }

    public CoinCollectSystem() {}

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        playerEntities = engine.getEntitiesFor(Family.all(SnakeHeadMarker.class, BoundsComponent2.class).get());
        coinEntities = engine.getEntitiesFor(Family.all(CoinComponent2.class, BoundsComponent2.class).get());
        popupEntities = engine.getEntitiesFor(Family.all(ScoreLabelMarker.class, TextComponent.class).get());
        scoreEntities = engine.getEntitiesFor(Family.all(ScoreBoardComponent.class).get());
        coinSpawnSystem = engine.getSystem(CoinSpawnSystem.class);
        bonusSystem = engine.getSystem(AnomalySpawnSystem.class);
    }

    @Override
    public void update(float deltaTime) {
        // With no head there is nothing to collide with, and no coins are spawned either.
        if (playerEntities.size() == 0) return;

        collectCoins();

        // peek returns the last coin. Example: after the last normal coin is eaten while a star
        // bonus is still on the field, the size is 1 and the type is STAR_BONUS, so a new coin is
        // created.
        if (coinEntities.size() == 0 || (coinEntities.size() == 1 && EntityFamilies.coinComponent2Mapper.get(coinEntities.peek()).type != CoinType.NORMAL)) {
            getEngine().addEntity(CoinFactory.createCoin((PooledEngine) getEngine()));
        }
    }

    /**
     * Deferring the lookup to first use lets MorePointsAnomaly join the engine after this system;
     * a null result is fetched again on the next call.
     */
    public MorePointsAnomaly getPlayerStatus() {
        if (playerStatus == null)
            playerStatus = getEngine().getSystem(MorePointsAnomaly.class);

        return playerStatus;
    }

    /**
     * The switch runs later, on the main loop, not inside the collision loop, so time boxes and
     * the anomaly system start after the current update; the vibration fires at once.
     */
    private void applyAnomaly(final Anomaly anomaly) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                switch (anomaly) {
                    case MORE_POINTS:
                        // Each case creates the time-elapsed boxes for its anomaly and then
                        // enables the matching anomaly system.
                        TimeElapsedBoxFactory.createBoxes((PooledEngine) getEngine(), anomaly);
                        getEngine().getSystem(MorePointsAnomaly.class).setProcessing(true);
                        break;
                    case SLOW_DOWN:
                        TimeElapsedBoxFactory.createBoxes((PooledEngine) getEngine(), anomaly);
                        getEngine().getSystem(SlowDownAnomaly.class).setProcessing(true);
                        break;
                    case NO_WALLS:
                        TimeElapsedBoxFactory.createBoxes((PooledEngine) getEngine(), anomaly);
                        getEngine().getSystem(NoWallsAnomaly.class).setProcessing(true);
                        break;
                    case CONFUSED_DIRECTIONS:
                        TimeElapsedBoxFactory.createBoxes((PooledEngine) getEngine(), anomaly);
                        getEngine().getSystem(ConfusedDirectionsAnomaly.class).setProcessing(true);
                        break;
                    default:
                        break;
                }
            }
        });

        Feedback.vibrate(200);
    }


    /**
     * Tests the entity's bounds against the first head's bounds; it needs a head, which update
     * checks before collectCoins runs.
     */
    private boolean overlapsPlayer(Entity entity) {
        BoundsComponent2 botCom = EntityFamilies.boundsComponent2Mapper.get(entity);
        BoundsComponent2 headCom =  EntityFamilies.boundsComponent2Mapper.get(playerEntities.first());

        return headCom.bounds.overlaps(botCom.bounds);
    }
}
