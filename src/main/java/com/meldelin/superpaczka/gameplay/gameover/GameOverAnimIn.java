/*
 * Animates the freshly created game over layout. It scans the given entities, queues a bouncing
 * drop tween for the packshot image, and runs every queued tween together on the shared tween
 * manager, which stays enabled after game over.
 */
package com.meldelin.superpaczka.gameplay.gameover;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Bounce;

import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.artemis.utils.IntBag;
import com.meldelin.superpaczka.gameplay.engine.TweenManagerSystem;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

class GameOverAnimIn {

    @Wire private TweenManagerSystem tweenManagerSystem;
    private ComponentMapper<Renderable> renderables;
    private ComponentMapper<Transform> transforms;
    private ComponentMapper<Texture> textures;

    void anim(IntBag entities) {
        Timeline animation = Timeline.createParallel()
                .beginParallel();
        int[] data = entities.getData();
        for (int i = 0, s = entities.size(); i < s; i++) {
            if (transforms.has(data[i]) && textures.has(data[i])) {
                Renderable renderable = renderables.get(data[i]);
                Transform transform = transforms.get(data[i]);
                Texture texture = textures.get(data[i]);
                // drop the packshot in from off the screen
                if (transform.position.x < 1 && renderable.name.equals("gameover_packshot")) {
                    // The end value is the layout's own y, captured here before the next line
                    // moves the entity, so the image lands back where the layout placed it.
                    animation.push(
                            Tween.to(transform.position, 3, 0.35f)
                                    .ease(Bounce.IN)
                                    .target(transform.position.y)
                    );
                    // Shifting down by the texture height makes the tween begin fully off screen,
                    // because the start values are read only when the timeline launches.
                    transform.position.y = -texture.size.height; // start off the screen
                }
            }
        }
        animation.end().start(tweenManagerSystem.tweenManager);
    }

}
