package com.mk.libgdx.core.states;

import my.altenor.states.AppController;
import my.altenor.states.AppRenderer;

/**
 * Holds the given renderer and controller pair. Both fields stay open to reassignment by
 * subclasses.
 */
public class AbstractResolver<T extends AppRenderer, U extends AppController> {
    protected T renderer;
    protected U controller;

    public AbstractResolver(T renderer, U controller) {
        this.renderer = renderer;
        this.controller = controller;
    }

    /**
     * Called once per frame by the owning controller; subclasses override it.
     */
    public void update(float delta) {
    }
}
