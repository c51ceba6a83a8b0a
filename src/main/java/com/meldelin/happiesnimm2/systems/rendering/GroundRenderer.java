package com.meldelin.happiesnimm2.systems.rendering;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.happiesnimm2.HappiesAssets;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.Resizable;

/**
 * Draws one ground sprite that is sized from the virtual width and moved with the camera each
 * frame.
 */
public class GroundRenderer implements Resizable {
    private RenderSystem renderSystem;

    private TextureRegion groundRegion;
    private Sprite groundSprite;
    private float groundHalfWidth;

    static {
        Color.valueOf("#fbcf0b");
        Color.valueOf("#f1fa8d");
        Color.valueOf("#d7e35b");
        Color.valueOf("#4b7624");
        Color.valueOf("#ea9a3b");
    }

    public GroundRenderer(RenderSystem renderSystem) {
        new Vector3();
        new Vector2();
        this.renderSystem = renderSystem;

        groundRegion = HappiesAssets.mapAtlas.findRegion("ziemia");
        groundSprite = new Sprite(groundRegion);

        // resize ignores its arguments and reads only the virtual size and the atlas, so any
        // values work here.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Example with virtual.x 10, "ziemia" getRegionWidth() 500 and MPP 0.01: 10 / (500 * 0.01) = 2.
     * A getRegionWidth() of 0 gives Infinity.
     */
    public static float getGroundScale() {
        return OrthographicRenderingSystem.virtual.x / (HappiesAssets.mapAtlas.findRegion("ziemia").getRegionWidth() * (OrthographicRenderingSystem.MPP));
    }

    @Override
    public void resize(int width, int height) {
        float groundScale = getGroundScale();

        // With the scale above, the first argument is always getRegionWidth() * (virtual.x /
        // (getRegionWidth() * MPP)) * MPP = virtual.x.
        groundSprite.setSize(
                groundRegion.getRegionWidth() * groundScale * OrthographicRenderingSystem.MPP,
                groundRegion.getRegionHeight() * groundScale * OrthographicRenderingSystem.MPP
        );
        groundSprite.setPosition(
                OrthographicRenderingSystem.virtual.x * 0.5f - groundSprite.getWidth() * 0.5f, 0
        );

        // The cached half of getWidth() is used by draw every frame, so it must be refreshed whenever the
        // sprite is resized.
        groundHalfWidth = groundSprite.getWidth() * 0.5f;
    }

    /**
     * renderer is not used.
     */
    public void draw(Batch batch, ShapeRenderer renderer) {
        draw(batch);
    }

    public void draw(Batch batch) {
        // The sprite is re-anchored from camera.position.x on every draw, so it never lags the camera.
        groundSprite.setX(renderSystem.camera.position.x - groundHalfWidth);
        groundSprite.draw(batch);
    }
}
