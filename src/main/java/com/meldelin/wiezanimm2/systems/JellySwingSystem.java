package com.meldelin.wiezanimm2.systems;

import com.artemis.annotations.b;
import com.artemis.annotations.h;
import com.artemis.r;
import com.artemis.utils.g;
import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.HangingJellyComponent;
import com.meldelin.wiezanimm2.components.SwingSeatComponent;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.artemis.systems.SubscriptionsProcessingSystem;

/**
 * Each frame copies position, angle and the other body values of a swing seat onto every hanging
 * jelly body, so hanging jellies move exactly with the seat.
 */
public class JellySwingSystem extends SubscriptionsProcessingSystem {
    @b(all = { SwingSeatComponent.class })
    private r swingSeatSub;

    @b(all = { HangingJellyComponent.class })
    private r hangingJellySub;

    @h
    private ComponentMappers mappers;

    @h
    private GameplayState state;

    @Override
    protected void process(int[] entityIds, int size) {
    }

    @Override
    protected void processSystem() {
        g seatBag = swingSeatSub.d();
        int[] seats = seatBag.a();
        int seatSize = seatBag.c();
        for (int i = 0; i < seatSize; i++) {
            Body seatBody = mappers.physicBodyMapper.a(seats[i]).body;
            float seatX = seatBody.g().x;

            // With several seats, each one overwrites all jellies in turn, so the last seat in the
            // bag decides.
            g jellyBag = hangingJellySub.d();
            int[] jellies = jellyBag.a();
            int jelliesSize = jellyBag.c();
            for (int j = 0; j < jelliesSize; j++) {
                Body jellyBody = mappers.physicBodyMapper.a(jellies[j]).body;
                jellyBody.a(seatBody.i().x, seatBody.i().y, seatBody.a());
                jellyBody.a(seatBody.g().x, seatBody.g().y);
                jellyBody.d(seatBody.f());
                jellyBody.b(seatBody.c());
                jellyBody.a(seatBody.b());
            }
        }
    }

    @Override
    protected r[] registerSubscriptions() {
        // Empty on purpose: the base per-entity path has nothing to run, and the annotated fields
        // supply the entities.
        return new r[] {};
    }
}
