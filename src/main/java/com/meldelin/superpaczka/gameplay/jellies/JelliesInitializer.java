package com.meldelin.superpaczka.gameplay.jellies;

import com.artemis.annotations.h;
import com.badlogic.gdx.d;

import unnamed.Initializable;

class JelliesInitializer implements Initializable {

    @h
    private JellyFactory jellyFactory;

    @Override
    public void init() {
        // The 28 jellies are made when CreateJellies runs, not here, so the factory's init must
        // already have built its archetype.
        d.a.a(new CreateJellies(28, jellyFactory));
    }
}
