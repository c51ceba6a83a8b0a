/*
 * Pins every hanging jelly body to the swing seat so it rides the swing. Each frame, processSystem
 * copies the seat body's position, angle, velocities and damping onto each body in the
 * hanging-jelly subscription. Both subscriptions come from the annotated fields, so
 * registerSubscriptions returns none and process(int[], int) stays empty.
 */
package com.meldelin.wiezanimm2.systems;

import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.EntitySubscription;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.HangingJellyComponent;
import com.meldelin.wiezanimm2.components.SwingSeatComponent;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.artemis.systems.SubscriptionsProcessingSystem;

public class JellySwingSystem extends SubscriptionsProcessingSystem {
    @AspectDescriptor(all = { SwingSeatComponent.class })
    private EntitySubscription swingSeatSub;

    @AspectDescriptor(all = { HangingJellyComponent.class })
    private EntitySubscription hangingJellySub;

    @Wire
    private ComponentMappers mappers;

    @Wire
    private GameplayState state;

    @Override
    protected void process(int[] entityIds, int size) {
    }

    @Override
    protected void processSystem() {
        IntBag seatBag = swingSeatSub.getEntities();
        int[] seats = seatBag.getData();
        int seatSize = seatBag.size();
        // With several seats, each one overwrites all jellies in turn, so the last seat in the bag
        // decides their final state. With no seats, the jellies are left untouched.
        for (int i = 0; i < seatSize; i++) {
            Body seatBody = mappers.physicBodies.get(seats[i]).body;
            float seatX = seatBody.getLinearVelocity().x;

            IntBag jellyBag = hangingJellySub.getEntities();
            int[] jellies = jellyBag.getData();
            int jelliesSize = jellyBag.size();
            for (int j = 0; j < jelliesSize; j++) {
                Body jellyBody = mappers.physicBodies.get(jellies[j]).body;
                // setTransform moves the body directly to the seat's pose; copying velocity and
                // damping as well keeps it moving with the seat during the physics step.
                jellyBody.setTransform(seatBody.getPosition().x, seatBody.getPosition().y, seatBody.getAngle());
                jellyBody.setLinearVelocity(seatBody.getLinearVelocity().x, seatBody.getLinearVelocity().y);
                jellyBody.setLinearDamping(seatBody.getLinearDamping());
                jellyBody.setAngularVelocity(seatBody.getAngularVelocity());
                jellyBody.setAngularDamping(seatBody.getAngularDamping());
            }
        }
    }

    @Override
    protected EntitySubscription[] registerSubscriptions() {
        return new EntitySubscription[] {};
    }
}
