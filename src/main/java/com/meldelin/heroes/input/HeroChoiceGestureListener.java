/*
 * Lets the player pick a hero on HeroChoiceState by tapping its Spine model. The tap is flipped to
 * bottom-up coordinates and tested against each model in state.renderer.choiceSprites. The first
 * hit is handed to HeroSelection.selectActor along with the renderer. All other gestures return
 * false.
 */
package com.meldelin.heroes.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.models.HeroSelection;
import com.meldelin.heroes.state.HeroChoiceState;

import my.altenor.models.SpineModel;
import my.altenor.states.AppGestureListener;

public class HeroChoiceGestureListener extends AppGestureListener<HeroChoiceState> {

    public HeroChoiceGestureListener(HeroChoiceState state) {
        super(state);
    }

    /**
     * This is the single point where a tapped model is passed to HeroSelection.selectActor with
     * the renderer; tap calls it once per hit.
     */
    protected void selectHero(SpineModel heroActor) {
        HeroSelection.selectActor(heroActor, state.renderer);
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Flips y to bottom-up: with Gdx.graphics.getHeight() = 800, y = 10 becomes 789.
        Vector2 v2d = new Vector2(x, Gdx.graphics.getHeight() - y - 1);

        for (int i = 0; i < state.renderer.choiceSprites.size; i++) {
            SpineModel heroActor = state.renderer.choiceSprites.get(i);
            // aabbContainsPoint tests the skeleton's axis-aligned bounding box, not its polygons.
            // The loop stops at the first match in list order, so where boxes overlap, the earlier
            // model wins.
            if (heroActor.skeletonBounds.aabbContainsPoint(v2d.x, v2d.y)) {
                HeroesAssets.SoundEffects.clickSound.play();
                selectHero(heroActor);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }
}
