/*
 * Keeps one pending ghost direction for a limited time: setDirection stores it and zeroes timer,
 * update adds delta each frame, and at 300 or more it drops the direction and sets timer to -1,
 * which stops counting.
 */
package com.meldelin.mlekoduszki.engine.resolvers;

import com.meldelin.mlekoduszki.models.GhostPlayer;
import com.meldelin.mlekoduszki.states.GameplayStateController;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;

public class DirectionBuffer {

    private float timer;

    public GhostPlayer.Direction direction;

    public DirectionBuffer(GameplayStateRenderer renderer, GameplayStateController controller) {
        timer = -1;
    }

    public void update(float delta){

        if(timer < 0){}
        else if(timer >= 300){
            timer = -1;
            direction = null;
        }
        else{
            timer += delta;
        }
    }

    public void setDirection(GhostPlayer.Direction direction){
        this.direction = direction;
        timer = 0;
    }

    /**
     * Timer restarts at 0 here, so counting goes on until update sets it to -1.
     */
    public void clear(){
        direction = null;
        timer = 0;
    }
}
