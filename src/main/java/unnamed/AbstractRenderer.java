/*
 * Base for render systems that turn an entity's sprite and position components into draws.
 * renderSprite queues the sprite into the inherited SpriteCache, while renderClipped draws it
 * through the inherited Batch, with optional culling and scissor clipping. Both place the region
 * so that the entity position is its pivot, and both override the alpha for one draw and then
 * restore it. updateScale fills the static viewport, worldScale and unitScale, which are shared by
 * every renderer and read by other code, so it must run before anything reads viewport.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public abstract class AbstractRenderer extends TextRenderSystem {
    /**
     * Screen pixels per world unit once updateScale has run; unitScale is its reciprocal and
     * converts region pixels to world units.
     */
    public static float worldScale;
    public static float unitScale;

    /**
     * Null until updateScale sets it from createViewport.
     */
    public static Point2 viewport;

    private Rectangle tilebounds = new Rectangle();
    private Rectangle tileTrimmed = new Rectangle();

    public final OrthographicCamera spareCamera = new OrthographicCamera();
    public OrthographicCamera worldCamera = new OrthographicCamera();
    private OrthographicCamera hudCamera = new OrthographicCamera();

    public AbstractRenderer() {
        super();

        hudCamera.setToOrtho(false, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());

        // setupCameras runs inside this constructor, before any subclass field initializers, so an
        // override must not depend on subclass fields set in their declarations.
        setupCameras();
    }

    public void renderSprite(Entity entity) {
        SpriteComponent3 spriteComp = spriteMapper.get(entity);
        if (spriteComp.sprite == null)
            return;

        PositionComponent position = positionMapper.get(entity);

        // The origin is the pivot as a fraction of the region: a 100 px wide region, unitScale
        // 0.01 and offset.x 0.4 give originX 0.4, and posX subtracts it so that the entity
        // position marks that pivot.
        final float originX = spriteComp.sprite.getRegionWidth() * unitScale * position.offset.x,
                originY = spriteComp.sprite.getRegionHeight() * unitScale * position.offset.y;

        float previousAlpha = 1f;
        // An alpha of exactly 1 leaves the cache color untouched; any other value replaces only
        // the alpha for this add and is restored afterwards.
        if (spriteComp.alpha != 1f) {
            Color color = cache.getColor();
            previousAlpha = color.a;
            color.a = spriteComp.alpha;
            cache.setColor(color);
        }

        SpriteCache spriteBatch = cache;
        TextureRegion sprite = spriteComp.sprite;
        Vector2 pos = position.position;
        final float posX = pos.x - originX,
                posY = pos.y - originY,
                scaleX = sprite.getRegionWidth() * unitScale,
                scaleY = sprite.getRegionHeight() * unitScale,
                flipX = (spriteComp.flipX ? -1f : 1f) * position.scale.x,
                flipY = (spriteComp.flipY ? -1f : 1f) * position.scale.y;

        // The values named scaleX/scaleY fill the width and height slots and flipX/flipY fill the
        // scale slots, so a flip is a negative scale around the origin, multiplied by
        // position.scale.
        spriteBatch.add(sprite,
                posX, posY,
                originX, originY, scaleX, scaleY,
                flipX, flipY, position.rotation);

        if (spriteComp.alpha != 1f) {
            Color color = cache.getColor();
            color.a = previousAlpha;
            cache.setColor(color);
        }
    }

    public void renderClipped(Entity entity) {
        SpriteComponent3 spriteComp = spriteMapper.get(entity);
        if (spriteComp.sprite == null)
            return;

        PositionComponent position = positionMapper.get(entity);
        // Entities out of bounds are skipped only while cullOutOfBounds is set.
        if (cullOutOfBounds && !isInBounds(position))
            return;

        final float originX = spriteComp.sprite.getRegionWidth() * unitScale * position.offset.x,
                originY = spriteComp.sprite.getRegionHeight() * unitScale * position.offset.y;

        // a scale other than 1 clips the sprite with a scissor rectangle
        boolean clipping = !(spriteComp.scale.x == 1 && spriteComp.scale.y == 1);
        if (clipping) {
            // Flushing first keeps sprites queued earlier from being cut by the scissor box.
            batch.flush();
            com.badlogic.gdx.Gdx.gl.glEnable(com.badlogic.gdx.graphics.GL20.GL_SCISSOR_TEST);
            Vector3 v = new Vector3(position.position.x - originX,
                    position.position.y - originY, 0);
            // The bottom-left corner is projected from world to screen coordinates. The box size
            // is the region's pixel size times spriteComp.scale, floored: a 64 px region with
            // scale.x 0.5 gives a box 32 px wide.
            worldCamera.project(v);
            com.badlogic.gdx.graphics.glutils.HdpiUtils.glScissor((int) v.x, (int) v.y,
                    com.badlogic.gdx.math.MathUtils.floor(spriteComp.sprite.getRegionWidth() * spriteComp.scale.x),
                    com.badlogic.gdx.math.MathUtils.floor(spriteComp.sprite.getRegionHeight() * spriteComp.scale.y));
        }

        float previousAlpha = 1f;
        if (spriteComp.alpha != 1f) {
            Color color = batch.getColor();
            previousAlpha = color.a;
            color.a = spriteComp.alpha;
            batch.setColor(color);
        }

        Batch spriteBatch = batch;
        TextureRegion sprite = spriteComp.sprite;
        Vector2 pos = position.position;
        final float posX = pos.x - originX,
                posY = pos.y - originY,
                scaleX = sprite.getRegionWidth() * unitScale,
                scaleY = sprite.getRegionHeight() * unitScale,
                flipX = (spriteComp.flipX ? -1f : 1f) * position.scale.x,
                flipY = (spriteComp.flipY ? -1f : 1f) * position.scale.y;

        spriteBatch.draw(sprite,
                posX, posY,
                originX, originY, scaleX, scaleY,
                flipX, flipY, position.rotation);

        if (spriteComp.alpha != 1f) {
            Color color = batch.getColor();
            color.a = previousAlpha;
            batch.setColor(color);
        }

        if (clipping) {
            // This second flush renders the sprite while the scissor is still on; disabling the
            // scissor first would let it draw unclipped.
            batch.flush();
            com.badlogic.gdx.Gdx.gl.glDisable(com.badlogic.gdx.graphics.GL20.GL_SCISSOR_TEST);
        }
    }

    public abstract void setupCameras();

    public abstract float getReferenceHeight();

    /**
     * Uses the screen side that matches the orientation: in landscape, screen height over
     * viewport.y; in portrait, width over viewport.x. For example, height 1080 and viewport.y 10
     * give 108, and a reference height of 2 turns that into worldScale 54 and unitScale 1/54.
     */
    public void updateScale() {
        viewport = createViewport();
        if (isLandscape())
            worldScale = com.badlogic.gdx.Gdx.graphics.getHeight() / viewport.y;
        else
            worldScale = com.badlogic.gdx.Gdx.graphics.getWidth() / viewport.x;

        unitScale = 1f / worldScale;

        worldScale *= (1f / getReferenceHeight());
        unitScale = 1f / worldScale;
    }

    public boolean isLandscape() {
        return com.badlogic.gdx.Gdx.graphics.getWidth() > com.badlogic.gdx.Gdx.graphics.getHeight();
    }

    public abstract Point2 createViewport();

    public AbstractRenderer(Batch batch, SpriteCache spriteBatch) {
        super(batch, spriteBatch);

        hudCamera.setToOrtho(false, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());

        setupCameras();
    }
}
