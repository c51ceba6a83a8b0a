/*
 * Builds a mole entity. It holds a looping "kret" Spine model sized to one tile edge, placed at a
 * free spot found by CoinFactory, and then lowered by 40% of the model's height. The entity is
 * returned without being added to the engine.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.Anomaly;

import my.altenor.models.SpineModel;
import unnamed.AnchorComponent;
import unnamed.BoundsComponent2;
import unnamed.GridPoint;
import unnamed.LargeScreenScaler;
import unnamed.MarkerComponent;
import unnamed.MoleMarker;

public class MoleFactory {

    public static Entity createMole(final PooledEngine engine, Anomaly anomaly) {
        final Entity mole = engine.createEntity();
        mole.add(engine.createComponent(AnchorComponent.class));
        mole.add(engine.createComponent(BoundsComponent2.class));
        mole.add(engine.createComponent(MoleMarker.class));
        mole.add(engine.createComponent(MarkerComponent.class));
        TextureRegion texture = SnakeAssets.snakeAtlas.findRegion("kret");
        // The scale is the tile edge over the kret region width in snakeAtlas, while the model
        // itself loads from kretAtlas.
        float moleScale = (float) ArenaFactory.getTileSize().x / texture.getRegionWidth();
        SpineModel mode = new SpineModel(SnakeAssets.kretAtlas, "kret", LargeScreenScaler.scaleForDevice(moleScale));
        // The footprint passed for the free-spot search is the model's size multiplied by
        // moleScale.
        Vector2 freePosition = CoinFactory.findFreePosition(engine, new GridPoint(mode.getWidth() * moleScale, mode.getHeight() * moleScale));
        mode.setPosition(freePosition.x, freePosition.y - mode.getHeight() * 0.4f);
        mode.setAnimation("mole_show_up", true);

        mole.getComponent(AnchorComponent.class).model = mode;
        // The anchor's y is set to 0, and the bounds' max.x is set to 0.8.
        mole.getComponent(AnchorComponent.class).anchor.y = 0.0f;
        mole.getComponent(BoundsComponent2.class).max.x = 0.8f;
        return mole;
    }

}
