/*
 * Handles a jelly touching a coin in two stages. collect runs at once: it removes the coin
 * component, adds score or time, and posts a CoinEffectTask. That task runs later on the
 * application thread, where it may spawn an extra jelly and add a life for multiplier coins, and
 * it plays the coin's sound. A root jelly carries ChildBodies as user data, and a child carries a
 * BodyComponent whose body is the root.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.enums.CoinType;
import com.meldelin.happiesnimm2.systems.GameplayTimerSystem;
import com.meldelin.happiesnimm2.systems.rendering.HudBoardRenderer;

public class CoinCollisionHandler {

    @com.artemis.annotations.Wire
    private HappiesWorld world;
    @com.artemis.annotations.Wire
    private JellyBodySpawner bodyFactory;

    /**
     * Removes the collected coin, applies its effect and posts the follow-up task.
     */
    public void collect(Body jelly, Body coinBody) {
        // The cast assumes the coin body's getUserData() value is a CoinPickup.
        CoinPickup coinPickup = (CoinPickup) coinBody.getUserData();
            int coinId = coinPickup.entityId;
            // If removing the coin component throws, the error is logged and nothing else happens:
            // no score, time, spawn or sound.
            try {
                world.coinMapper.remove(coinId);
            } catch(RuntimeException ex) {
                com.badlogic.gdx.Gdx.app.log("CoinCollector", "error", ex);
                return;
            }
            switch (coinPickup.coinType) {
                case NORMAL: {
                    // Score grows with lives: with 2 lives, each normal or multiplier coin adds 3.
                    GameProgress.addScore((GameProgress.lives+1)*1);
                    break;
                }
                case MULTIPLIER: {
                    GameProgress.addScore((GameProgress.lives+1)*1);
                    HudBoardRenderer.markLayoutDirty();
                    break;
                }
                case TIME: {
                    GameplayTimerSystem.addTime(5);
                    break;
                }
            }

            // The second argument is the jelly itself when its getUserData() is a ChildBodies, otherwise its
            // parent.
            CoinEffectTask coinEffectTask = new CoinEffectTask(jelly, jelly.getUserData() instanceof ChildBodies ? jelly : ((BodyComponent) jelly.getUserData()).body, coinPickup, bodyFactory);
            // postRunnable runs the task on the application thread before a later frame renders,
            // so body spawning and the sound happen outside this call.
            com.badlogic.gdx.Gdx.app.postRunnable(coinEffectTask);
    }

    private static class CoinEffectTask implements Runnable {
        private final Body jelly;
        private final CoinPickup coinPickup;
        private final JellyBodySpawner bodyFactory;

        private CoinEffectTask(Body jelly, Body parentJelly, CoinPickup coinPickup, JellyBodySpawner bodyFactory) {
            this.jelly = jelly;
            this.coinPickup = coinPickup;
            this.bodyFactory = bodyFactory;
        }

        @Override
        public void run() {
            // Finds the root jelly the same way collect does and spawns only while the root has
            // fewer than 5 children, so multiplier coins stop adding jellies and lives at 5.
            if (((ChildBodies)( jelly.getUserData() instanceof ChildBodies ? jelly :
                ((BodyComponent)jelly.getUserData()).body).getUserData()).getChildren().size < 5 && coinPickup.coinType == CoinType.MULTIPLIER) {
                if (jelly.getUserData() instanceof ChildBodies) {
                    // A root jelly spawns the new child from itself, while a child jelly spawns
                    // from its root; in both cases the new body is registered on the root.
                    Body jellyBody = bodyFactory.spawnJelly(jelly, JellyConfig.forCount(coinPickup.count));
                    ((ChildBodies) jelly.getUserData()).addChild(jellyBody);
                } else if (jelly.getUserData() instanceof BodyComponent) {
                    BodyComponent pc = (BodyComponent) jelly.getUserData();
                    Body jellyBody = bodyFactory.spawnJelly(pc.body, JellyConfig.forCount(coinPickup.count));
                    ((ChildBodies) pc.body.getUserData()).addChild(jellyBody);
                }
                GameProgress.addLife();
            }
            switch (coinPickup.coinType) {
                case NORMAL: {
                    HappiesAssets.SoundAssets.catchCoinSound.play();
                    break;
                }
                case MULTIPLIER: {
                    HappiesAssets.SoundAssets.catchBonusSound.play();
                    break;
                }
                case TIME: {
                    HappiesAssets.SoundAssets.coinTimeSound.play();
                    break;
                }
            }
        }
    }
}
