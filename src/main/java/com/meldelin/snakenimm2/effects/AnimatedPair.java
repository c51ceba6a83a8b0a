package com.meldelin.snakenimm2.effects;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.SoundLibrary;

import unnamed.TouchableElement;

public class AnimatedPair implements TouchableElement {
    public k[] actors;
    public Runnable onFinished;
    public float[] baseScales;
    private boolean expanded;
    private Vector2 anchor;

    /**
     * More than two actors is rejected; an empty array fails at actors[0]. The anchor and base
     * scales are taken once here.
     */
    public AnimatedPair(k[] actors, Runnable onCollapsed){

        if(actors.length>2){
            throw new IllegalArgumentException();
        }

        this.actors = actors;
        this.onFinished = onCollapsed;
        baseScales = new float[actors.length];
        for(int i=0;i<actors.length;i++){
            // Base scale is the ratio L() to t(), taken once at construction; later size changes
            // do not update it.
            baseScales[i] = actors[i].L()/actors[i].t();
        }
        anchor = new Vector2(actors[0].M(),actors[0].N());
    }


    public void restoreLayout(){
        if(this.expanded){

            Vector2 offset = new Vector2(actors[0].t()*.05f*.5f,actors[0].s()*.05f*.5f);

            actors[0].d(actors[0].t() * baseScales[0],
                    actors[0].s() * baseScales[0]);
            actors[0].h(anchor.x);
            actors[0].i(anchor.y);
        }
    }

    /**
     * Only actors[0] changes: it shrinks by 0.05 from its base scale and shifts by 2.5% of its t()
     * and s(); e.g. t() of 200 gives an x shift of 5.
     */
    public void expand(){
        if(this.expanded){
            return;
        }
        this.expanded = true;

        Vector2 offset = new Vector2(actors[0].t()*1*.05f*.5f,actors[0].s()*1*.05f*.5f);

        actors[0].d(actors[0].t() * (baseScales[0]-.05f), actors[0].s() * (baseScales[0]-.05f));
        actors[0].h(anchor.x+offset.x);
        actors[0].i(anchor.y+offset.y);

    }

    /**
     * restoreLayout checks expanded, so it must run before the flag is cleared; the callback runs
     * after the click sound.
     */
    public void collapse(){
        if(!this.expanded){
            return;
        }
        restoreLayout();
        this.expanded = false;
        SoundLibrary.clickSound.b();
        if(onFinished!=null){
            onFinished.run();
        }

    }

    public boolean containsPoint(Vector2 touchVector) {
        for(k actor : actors){
            if(actor.D().contains(touchVector)){
                return true;
            }
        }
        return false;
    }

    public void drawActors(a batch) {
        for(k actor : actors){
            actor.a(batch);
        }
    }


    /**
     * Reads indices 0 and 1 only, so it needs at least two actors; a one-actor array throws.
     */
    public static Rectangle boundsOf(k[] actors){
        Rectangle rec = new Rectangle();

        rec.x = Math.min(actors[0].M(),actors[1].M());
        rec.y = Math.min(actors[0].N(),actors[1].N());
        rec.width = Math.max(actors[0].L(),actors[1].L());
        rec.height = (actors[0].E() + actors[1].E());
        return rec;
    }
}
