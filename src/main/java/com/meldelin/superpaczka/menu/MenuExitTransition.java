/*
 * Plays the menu's exit animation and then switches the app to the gameplay state. When run, it
 * builds one parallel timeline with a tween for each menu entity whose Renderable name it
 * recognizes, plus one for the best-score board if that is shown. It starts the timeline on the
 * shared tween manager and plays a click. The state change is made only in the timeline's COMPLETE
 * callback, so it waits for the last tween to end.
 */
package com.meldelin.superpaczka.menu;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Sine;

import com.artemis.ComponentMapper;
import com.artemis.utils.IntBag;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.GameplayState;

import my.altenor.App;
import my.altenor.TweenManagerHolder;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.Transform;

class MenuExitTransition implements Runnable {
    private final ComponentMapper<Renderable> renderableMapper;
    private final ComponentMapper<Transform> transformMapper;
    private final BestScoreBoard bestScoreBoard;
    private final IntBag entities;


    MenuExitTransition(IntBag entities, ComponentMapper<Renderable> renderableMapper, ComponentMapper<Transform> transformMapper, BestScoreBoard bestScoreBoard) {
        this.entities = entities;
        this.renderableMapper = renderableMapper;
        this.transformMapper = transformMapper;
        this.bestScoreBoard = bestScoreBoard;
    }

    @Override
    public void run() {
        // createParallel already opens a parallel root; beginParallel nests a second parallel
        // group, which end() closes before start.
        Timeline timeline = Timeline.createParallel().beginParallel();
        int[] ids = entities.getData();
        int size = entities.size();
        for (int i = 0; i < size; i++) {
            int id = ids[i];

            Renderable data = renderableMapper.get(id);
            Transform t = transformMapper.get(id);

            // Entities with any other name get no tween and stay where they are.
            if (data.name.equals("btn_play") || data.name.equals("btn_rules") || data.name.equals("screen_btn_sound_on")) {
                // Targets are read from the current position when run() is called, so a button at
                // y 2 slides to y 0.15 over 0.35 s, and Back.IN first pulls it slightly the other
                // way. Type 3 is given one target value (y) and type 1 two (x and y); the accessor
                // decides what they drive.
                timeline.push(Tween.to(t.position, 3, 0.35f).ease(Back.IN).target(t.position.y - 1.85f));

            } else if (data.name.equals("screen_logo")) {
                timeline.push(Tween.to(t.position, 3, 0.45f).ease(Back.IN).target(t.position.y + 1.5f));

            } else if (data.name.equals("screen_jelly1")) {
                timeline.push(Tween.to(t.position, 1, 0.5f).ease(Back.IN).target(t.position.x + 3f, t.position.y + 3f)
                        .delay(0.35f));

            } else if (data.name.equals("screen_jelly2")) {
                timeline.push(Tween.to(t.position, 1, 0.5f).ease(Back.IN).target(t.position.x - 3f, t.position.y + 3f)
                        .delay(0.55f));

            } else if (data.name.equals("gameover_packshot")) {
                timeline.push(Tween.to(t.position, 3, 0.5f).ease(Back.IN).target(t.position.y - 1f)
                        .delay(0.35f));

            } else if (data.name.equals("screen_jelly3")) {
                // This tween starts last, at 0.95 s, and ends at 1.45 s. When screen_jelly3 is
                // present, that end is what fires COMPLETE.
                timeline.push(Tween.to(t.position, 3, 0.5f).ease(Sine.INOUT).target(t.position.y + 1f)
                        .delay(0.95f));

            }
        }

        if (bestScoreBoard.enabled) {
            timeline.push(Tween.to(bestScoreBoard.transform.position, 3, 0.5f).ease(Back.IN).target(bestScoreBoard.transform.position.y - 1f)
                    .delay(0.35f));
        }

        timeline.setCallback((type, source) -> {
            if (type == TweenCallback.COMPLETE) {
                App.getInstance().getStateManager().setState(GameplayState.class);
            }
        });
        timeline.end().start(TweenManagerHolder.tweenManager);
        // The click sounds as the animation starts, not after it.
        GameAssets.Sounds.click.play();
    }
}
