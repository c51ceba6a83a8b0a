/*
 * Creates a fixed number of jellies when run, calling the jelly factory once for each unit of the
 * count given at construction.
 */
package com.meldelin.superpaczka.gameplay.jellies;

import com.badlogic.gdx.utils.Timer;

class CreateJellies extends Timer.Task implements Runnable {

    private final int no;

    private final JellyFactory jellyFactory;

    CreateJellies(int no, JellyFactory jellyFactory) {
        this.no = no;
        this.jellyFactory = jellyFactory;
    }

    @Override
    public void run() {
        for (int i = 0; i < no; i++) {
            jellyFactory.factory();
        }
    }
}
