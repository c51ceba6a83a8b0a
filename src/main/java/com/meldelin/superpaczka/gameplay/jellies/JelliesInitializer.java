/*
 * On init, queues a task that creates 28 jellies through the injected factory; postRunnable defers
 * the creation to the render thread's next runnable pass.
 */
package com.meldelin.superpaczka.gameplay.jellies;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;

import unnamed.Initializable;

class JelliesInitializer implements Initializable {

    @Wire
    private JellyFactory jellyFactory;

    @Override
    public void init() {
        Gdx.app.postRunnable(new CreateJellies(28, jellyFactory));
    }
}
