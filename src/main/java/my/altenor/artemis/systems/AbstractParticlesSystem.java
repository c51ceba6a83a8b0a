/*
 * Base for systems that own a list of pooled libGDX particle effects and draw them with a shared
 * Batch. Effects enter through addEffect, which rewinds and positions them and enables the system;
 * subclasses call processParticles with a frame delta to draw and advance each one. Finished
 * effects are freed back to their pool and removed, or rewound in place when infinite is set.
 * processSystem switches the system off while the list is empty, and dispose releases every
 * remaining effect.
 */
package my.altenor.artemis.systems;

import com.artemis.BaseSystem;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public abstract class AbstractParticlesSystem extends BaseSystem implements Disposable {

    // //////////////////////////////////////////////////////////////////////
    // Protected Members
    // //////////////////////////////////////////////////////////////////////

    protected  Array<PooledEffect> effects;
    protected OrthographicCamera camera;
    protected com.badlogic.gdx.graphics.g2d.Batch batch;

    protected boolean      infinite;
    protected boolean      isPremultipledAlpha = true;

    // //////////////////////////////////////////////////////////////////////
    // Private Members
    // //////////////////////////////////////////////////////////////////////

    private float scaleFactor;
    private float motionScaleFactor;


    // //////////////////////////////////////////////////////////////////////
    // Constructors
    // //////////////////////////////////////////////////////////////////////

    public AbstractParticlesSystem(com.badlogic.gdx.graphics.g2d.Batch batch) {
        effects = new Array<PooledEffect>();
        this.batch = batch;
        // These overridable hooks run from the constructor, so a subclass override executes before
        // that subclass's own field initialisers.
        scaleFactor  = scaleFactor();
        motionScaleFactor = motionScaleFactor();
    }

    protected float scaleFactor() {
        return 1f;
    }

    protected float motionScaleFactor() {
        return 1f;
    }

    // //////////////////////////////////////////////////////////////////////
    // Logic
    // //////////////////////////////////////////////////////////////////////

    public AbstractParticlesSystem setPremultipledAlpha(  boolean isPremultipledAlpha) {
        this.isPremultipledAlpha = isPremultipledAlpha;
        return this;
    }

    public AbstractParticlesSystem setCamera( OrthographicCamera camera) {
        this.camera = camera;
        return this;
    }

    @Override
    public void processSystem() {
        // Keeps the enabled state in step with whether any effects are queued.
        if (isEnabled() && effects.size == 0) {
            setEnabled(false);
        }

        else if (!isEnabled() && effects.size > 0) {
            setEnabled(true);
        }
    }



    public boolean isPremultipledAlpha() {
        return isPremultipledAlpha;
    }


    /**
     * Disposes each effect directly rather than freeing it to its pool, then empties the list.
     */
    @Override
    public void dispose() {
        for (PooledEffect effect : effects) {
            effect.dispose();
        }

        effects.clear();
    }

    public boolean isInfinite() {
        return infinite;
    }

    public void setInfinite(final boolean inc) {
        this.infinite = inc;
    }

    /**
     * reset(false) rewinds the effect while keeping scaling already applied; posRatio is used
     * unchanged as the position, and the effect is kept by reference until processParticles frees
     * it.
     */
    public void addEffect(PooledEffect effect, Vector2 posRatio) {
        effect.reset(false);
        effect.setPosition(posRatio.x, posRatio.y);
        effects.add(effect);
        setEnabled(true);
    }


    public void processParticles(float deltaTime){

        final int len;
        // Nothing to draw when the list is empty or the system is disabled.
        if( (len=effects.size) == 0 || !isEnabled())
            return;

        PooledEffect effect;
        // Walks backwards so removeIndex(i) only shifts entries already visited; with three
        // effects, removing index 1 moves index 2 down, which was handled first.
        for (int i = len-1 ; i >= 0; --i) {
            effect = effects.get(i);

            // draw with a delta updates and then renders the effect; no begin or end is called
            // here, so the batch must already be drawing.
            effect.draw(batch, deltaTime);

            if (effect.isComplete()) {
                // Non-infinite effects return to their pool and leave the list; infinite ones
                // restart in place.
                if (!infinite) {
                    effect.free();
                    effects.removeIndex(i);
                }

                else {
                    effect.reset(false);
                }
            }
        }

    }

    @Override
    public void initialize() {
        // Starts disabled; addEffect turns it on once an effect is added.
        setEnabled(false);
    };
}
