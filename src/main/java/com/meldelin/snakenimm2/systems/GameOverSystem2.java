/*
 * Ends the game when the snake head overlaps a tail segment, leaves the arena, or overlaps a mole.
 * Entity views, arena bounds and the NoWallsAnomaly reference are all captured in addedToEngine,
 * which must run before update.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.factories.ArenaFactory;
import com.meldelin.snakenimm2.states.GamePlayState;

import unnamed.BoundsComponent2;
import unnamed.SnakeHeadMarker;
import unnamed.BodyPartMarker;
import unnamed.MoleMarker;

/**
 * Checks tail, arena edge, then moles. The first hit stops this system before endGame, so the game
 * is ended once.
 */
public class GameOverSystem2 extends EntitySystem {


    private ImmutableArray<Entity> tailEntities;
    private ImmutableArray<Entity> headEntities;
    private ImmutableArray<Entity> moleEntities;

    /**
     * Cached on the first lookup that finds a head and reused after that, even if the head list
     * changes.
     */
    private Entity head;

    private NoWallsAnomaly movementSettings;



    /**
     * Returns null until a head entity exists.
     */
    private Entity getHead() {
        if (head == null && headEntities.size() > 0)
            head = headEntities.first();

        return head;
    }

    private float leftBound;
    private float bottomBound;
    private float topBound;
    private float rightBound;

    /**
     * Stops at the first mole whose bounds overlap the head; with no moles it returns false
     * without reading the head.
     */
    private boolean hitsMole() {
        if (moleEntities.size() == 0) return false;

        Entity head = getHead();
        BoundsComponent2 headBounds = EntityFamilies.boundsComponent2Mapper.get(head);

        for (int i = moleEntities.size() - 1; i >= 0; i--) {
            BoundsComponent2 moleBounds = EntityFamilies.boundsComponent2Mapper.get(moleEntities.get(i));

            if(headBounds.bounds.overlaps(moleBounds.bounds)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fewer than 5 parts cannot collide. The loop stops above index 5, so parts 0 through 5, the
     * ones nearest the head, are never tested. With 8 parts, only indices 7 and 6 are checked.
     */
    private boolean hitsTail() {
        if (tailEntities.size() < 5) return false;

        Entity head = getHead();
        BoundsComponent2 headBounds = EntityFamilies.boundsComponent2Mapper.get(head);
        Vector2 currentPos = new Vector2();
        headBounds.bounds.getPosition(currentPos);

        for (int i = tailEntities.size() - 1; i > 5 ; i--) {
            Entity tail = tailEntities.get(i);
            BoundsComponent2 boundsBot = EntityFamilies.boundsComponent2Mapper.get(tail);
            if(headBounds.bounds.overlaps(boundsBot.bounds)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Left and right use the head's centre x and are skipped while NoWallsAnomaly is processing.
     * Bottom uses the centre y and top uses the upper edge, and both always apply. Example:
     * leftBound 40, x 10 and width 40 give a centre of 30, which is below 40, so it returns true
     * unless no-walls is active.
     */
    private boolean leavesArena() {

        Entity head = getHead();
        Rectangle bounds = EntityFamilies.boundsComponent2Mapper.get(head).bounds;

        if (!movementSettings.checkProcessing() && (bounds.x + (bounds.width * 0.5f)) < leftBound) {
         return true;
        } else if (!movementSettings.checkProcessing() && (bounds.x + (bounds.width * 0.5f)) > rightBound)
        {return true;} else
        if ((bounds.y + (bounds.height * 0.5f)) < bottomBound) {
            return true;
        } else if (bounds.y + (bounds.height) > topBound) {
            return true;
        }

        return false;
    }


    public GameOverSystem2() {}

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        tailEntities = engine.getEntitiesFor(Family.all(BodyPartMarker.class, BoundsComponent2.class).get());
        headEntities = engine.getEntitiesFor(Family.all(SnakeHeadMarker.class, BoundsComponent2.class).get());
        moleEntities = engine.getEntitiesFor(Family.all(MoleMarker.class, BoundsComponent2.class).get());
        // Bounds are read once here, so the arena sizes must already be known. The top bound is
        // the play height minus the wall height, and the right bound is Gdx.graphics.getWidth() minus the
        // left wall width.
        leftBound = ArenaFactory.getWallLeftWidth();
        bottomBound = ArenaFactory.getWallUpHeight();
        topBound =  ArenaFactory.getPlayHeight() - bottomBound;
        rightBound = Gdx.graphics.getWidth() - leftBound;

        // leavesArena calls checkProcessing on this reference, so NoWallsAnomaly must already be
        // in the engine.
        movementSettings = engine.getSystem(NoWallsAnomaly.class);
    }

    @Override
    public void update(float deltaTime) {

        if (hitsTail()) {
            setProcessing(false);
            GamePlayState.endGame(getEngine());
        }  else if (leavesArena()) {
            setProcessing(false);
            GamePlayState.endGame(getEngine());
        } else if (hitsMole()) {
            setProcessing(false);
            GamePlayState.endGame(getEngine());
        }
    }
}
