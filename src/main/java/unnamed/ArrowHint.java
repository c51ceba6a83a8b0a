package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.math.Vector3;
import com.meldelin.nimm2.megaapp.MegaAppAssets;

import my.altenor.EventManager;
import my.altenor.TweenManagerHolder;

/**
 * Arrow sprite centered horizontally that flips between two vertical positions when blinking.
 */
public class ArrowHint extends EventManager implements Resizable{

    public final com.badlogic.gdx.graphics.g2d.Sprite arrow = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("arrow_down"), ScreenSettings.getScale());

    public ArrowHint(){
        arrow.setOriginCenter();
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch){
        arrow.draw(batch);
    }

    @Override
    public void resize(int width, int height) {
        // x puts the midpoint at half the width, e.g. width 800 and getWidth() 100 give 350.
        // getScaleY() equal to exactly 1 picks the lower placement. Any other value places it below
        // the top edge.
        if(arrow.getScaleY() == 1.f) arrow.setPosition(width * .5f - arrow.getWidth() * .5f, arrow.getHeight() * 1.f);
        else arrow.setPosition(width * .5f - arrow.getWidth() * .5f, com.badlogic.gdx.Gdx.graphics.getHeight() - arrow.getHeight() * 1.15f);
        // Listeners are notified only after the new position is set.
        dispatch("resize");

    }

    public void blink(){
        Timeline.createSequence().beginSequence()
                .push(Tween.to(arrow, 10, .35f).target(0).ease(Sine.INOUT).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        // At the midpoint getScaleY() is negated and resize reapplied, so the second half
                        // of the tween shows the other placement.
                        if(i == TweenCallback.COMPLETE){
                            arrow.setScale(arrow.getScaleY() * -1);
                            resize(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
                        }
                    }
                }))
                .push(Tween.to(arrow, 10, .35f).target(1).ease(Sine.INOUT))
                .end()
                .start(TweenManagerHolder.tweenManager);
    }

    public boolean isTouched(Vector3 touchPoint){
        return arrow.getBoundingRectangle().contains(touchPoint.x, touchPoint.y);
    }
}
