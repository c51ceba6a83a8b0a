/*
 * Wraps one or two sprites as a touchable element that can be pressed: expand shrinks the first
 * sprite slightly around its anchor, and collapse restores it, plays a click and runs a callback.
 * Base scales and the anchor are captured once at construction, so restoreLayout and expand size
 * and place actors[0] relative to those captured values. containsPoint tests each sprite's
 * bounding box and drawActors draws them in array order. The static boundsOf reads the first two
 * sprites of any array.
 */
package com.meldelin.snakenimm2.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.SnakeAssets.SoundLibrary;

import unnamed.TouchableElement;

public class AnimatedPair implements TouchableElement {
    public Sprite[] actors;
    public Runnable onFinished;
    public float[] baseScales;
    private boolean expanded;
    private Vector2 anchor;

    /**
     * Arrays longer than two are rejected; an empty array passes that check but then fails on the
     * actors[0] read for the anchor.
     */
    public AnimatedPair(Sprite[] actors, Runnable onCollapsed){

        if(actors.length>2){
            throw new IllegalArgumentException();
        }

        this.actors = actors;
        this.onFinished = onCollapsed;
        baseScales = new float[actors.length];
        for(int i=0;i<actors.length;i++){
            // Base scale is the ratio getWidth() to getRegionWidth(), taken once at construction;
            // later size changes do not update it.
            baseScales[i] = actors[i].getWidth()/actors[i].getRegionWidth();
        }
        // The anchor is the first sprite's position at construction; expand offsets from it and
        // restoreLayout puts the sprite back on it.
        anchor = new Vector2(actors[0].getX(),actors[0].getY());
    }


    /**
     * Acts only while expanded, resetting actors[0] to region size times its base scale at the
     * anchor; collapse calls it before clearing the flag so that this check passes.
     */
    public void restoreLayout(){
        if(this.expanded){

            Vector2 offset = new Vector2(actors[0].getRegionWidth()*.05f*.5f,actors[0].getRegionHeight()*.05f*.5f);

            actors[0].setSize(actors[0].getRegionWidth() * baseScales[0],
                    actors[0].getRegionHeight() * baseScales[0]);
            actors[0].setX(anchor.x);
            actors[0].setY(anchor.y);
        }
    }

    /**
     * Only actors[0] changes: it shrinks by 0.05 from its base scale and shifts by 2.5% of its
     * getRegionWidth() and getRegionHeight(); e.g. getRegionWidth() of 200 gives an x shift of 5.
     */
    public void expand(){
        // Repeated calls return here, so the shrink and shift are never stacked.
        if(this.expanded){
            return;
        }
        this.expanded = true;

        Vector2 offset = new Vector2(actors[0].getRegionWidth()*1*.05f*.5f,actors[0].getRegionHeight()*1*.05f*.5f);

        actors[0].setSize(actors[0].getRegionWidth() * (baseScales[0]-.05f), actors[0].getRegionHeight() * (baseScales[0]-.05f));
        actors[0].setX(anchor.x+offset.x);
        actors[0].setY(anchor.y+offset.y);

    }

    /**
     * Does nothing unless expanded, so the click sound and onFinished fire once per expand and
     * collapse cycle.
     */
    public void collapse(){
        if(!this.expanded){
            return;
        }
        restoreLayout();
        this.expanded = false;
        SoundLibrary.clickSound.play();
        // onFinished may be null, in which case collapsing only restores the layout and plays the
        // click.
        if(onFinished!=null){
            onFinished.run();
        }

    }

    /**
     * Uses each sprite's current bounds, so while expanded the shrunken actors[0] offers a smaller
     * hit area.
     */
    public boolean containsPoint(Vector2 touchVector) {
        for(Sprite actor : actors){
            if(actor.getBoundingRectangle().contains(touchVector)){
                return true;
            }
        }
        return false;
    }

    public void drawActors(Batch batch) {
        for(Sprite actor : actors){
            actor.draw(batch);
        }
    }


    /**
     * Treats the two sprites as stacked: origin is the smaller x and y, width the larger width and
     * height the sum, e.g. heights 40 and 60 give 100.
     */
    public static Rectangle boundsOf(Sprite[] actors){
        Rectangle rec = new Rectangle();

        rec.x = Math.min(actors[0].getX(),actors[1].getX());
        rec.y = Math.min(actors[0].getY(),actors[1].getY());
        rec.width = Math.max(actors[0].getWidth(),actors[1].getWidth());
        rec.height = (actors[0].getHeight() + actors[1].getHeight());
        return rec;
    }
}
