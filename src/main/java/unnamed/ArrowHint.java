package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.math.Vector3;
import com.meldelin.nimm2.megaapp.Assets;

import my.altenor.EventManager;
import my.altenor.TweenManagerHolder;

/**
 * Arrow sprite centered horizontally that flips between two vertical positions when blinking.
 */
public class ArrowHint extends EventManager implements Resizable{

    public final com.badlogic.gdx.graphics.g2d.k arrow = SpriteFactory2.createSprite(Assets.atlas.c("arrow_down"), ScreenSettings.getRegionName());

    public ArrowHint(){
        arrow.O();
    }

    public void draw(com.badlogic.gdx.graphics.g2d.a batch){
        arrow.a(batch);
    }

    @Override
    public void resize(int width, int height) {
        // x puts the midpoint at half the width, e.g. width 800 and L() 100 give 350. I() equal to
        // exactly 1 picks the lower placement. Any other value places it below the top edge.
        if(arrow.I() == 1.f) arrow.b(width * .5f - arrow.L() * .5f, arrow.E() * 1.f);
        else arrow.b(width * .5f - arrow.L() * .5f, com.badlogic.gdx.d.b.a() - arrow.E() * 1.15f);
        // Listeners are notified only after the new position is set.
        dispatch("resize");

    }

    public void blink(){
        Timeline.createSequence().beginSequence()
                .push(Tween.to(arrow, 10, .35f).target(0).ease(Sine.INOUT).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        // At the midpoint I() is negated and resize reapplied, so the second half
                        // of the tween shows the other placement.
                        if(i == TweenCallback.COMPLETE){
                            arrow.g(arrow.I() * -1);
                            resize(com.badlogic.gdx.d.b.c(), com.badlogic.gdx.d.b.a());
                        }
                    }
                }))
                .push(Tween.to(arrow, 10, .35f).target(1).ease(Sine.INOUT))
                .end()
                .start(TweenManagerHolder.tweenManager);
    }

    public boolean isTouched(Vector3 touchPoint){
        return arrow.D().contains(touchPoint.x, touchPoint.y);
    }
}
