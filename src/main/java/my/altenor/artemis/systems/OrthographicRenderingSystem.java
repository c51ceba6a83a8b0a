package my.altenor.artemis.systems;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import my.altenor.App;
import my.altenor.artemis.components.BitmapFontComponent;
import my.altenor.artemis.components.GradientSpriteComponent;
import my.altenor.artemis.components.SpineComponent;
import my.altenor.artemis.components.SpriteComponent;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.components.TransformComponent;

import unnamed.Point2;

/**
 * Base render system. The world is getVirtualSize() units large; the static virtual size and the
 * pixel/unit factors are computed by the constructor and on every resize, so other classes may read
 * them once a render system has been built. camera draws the world, hudCamera the screen overlay.
 */
public abstract class OrthographicRenderingSystem extends BaseSystem implements EntityEventListener {

    /**
     * Width (x) and height (y) of the visible world in units.
     */
    public static final Point2 virtual = new Point2();
    /**
     * Meters (world units) per pixel of a design-sized asset, and its inverse.
     */
    public static float MPP = 1f;
    public static float PPM = 1f;

    public OrthographicCamera camera;
    public OrthographicCamera hudCamera;
    public Batch batch;

    private ComponentMapper<TransformComponent> transformMapper;
    private ComponentMapper<TextureComponent> textureMapper;
    private ComponentMapper<SpriteComponent> spriteMapper;
    private ComponentMapper<SpineComponent> spineMapper;
    private ComponentMapper<BitmapFontComponent> fontMapper;
    private ComponentMapper<GradientSpriteComponent> gradientSpriteMapper;

    /**
     * Null draws everything; otherwise spines and textures whose position lies outside are skipped.
     */
    private Rectangle renderingArea;

    private final Color tmpColor = new Color();
    private final Vector3 tmpVector = new Vector3();

    public OrthographicRenderingSystem() {
        camera = new OrthographicCamera();
        hudCamera = new OrthographicCamera();
        batch = App.getInstance().getAtlas();
        computeWorld(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Size of the visible world in units (x width, y height) for the current screen.
     */
    public abstract Point2 getVirtualSize();

    /**
     * How much larger the screen is than the design size the art was made for.
     */
    public float getScreenVsDesignScale() {
        return 1f;
    }

    /**
     * Sets virtual, PPM and MPP for a screen of the given pixel size: with a virtual width of 10
     * on a 1000 px wide screen at scale 1, PPM is 100 and MPP 0.01.
     */
    public void computeWorld(int width, int height) {
        virtual.set(getVirtualSize());
        PPM = width / virtual.x / getScreenVsDesignScale();
        MPP = 1f / PPM;
    }

    @Override
    public void resize(int width, int height) {
        computeWorld(width, height);
        camera.setToOrtho(false, virtual.x, virtual.y);
        hudCamera.setToOrtho(false, virtual.x, virtual.y);
    }

    public void setRenderingArea(Rectangle renderingArea) {
        this.renderingArea = renderingArea;
    }

    /**
     * Converts a screen point (pixels, y down) into world units under camera; the vector is
     * changed in place and returned.
     */
    public Vector2 screenToWorldPosition(Vector2 position) {
        tmpVector.set(position.x, position.y, 0);
        camera.unproject(tmpVector);
        return position.set(tmpVector.x, tmpVector.y);
    }

    private boolean isOutsideArea(int entityId) {
        if (renderingArea == null) return false;
        TransformComponent transform = transformMapper.get(entityId);
        return transform != null && !renderingArea.contains(transform.position);
    }

    public void renderSpine(int entityId) {
        SpineComponent spine = spineMapper.get(entityId);
        if (spine.disabled || isOutsideArea(entityId)) return;
        spine.spine.draw(batch);
    }

    /**
     * A zero size is filled once from the region in world units (pixels times MPP); origin is a
     * fraction of the size, and flips are negative scales.
     */
    public void renderTexture(int entityId) {
        TextureComponent texture = textureMapper.get(entityId);
        if (texture.region == null || isOutsideArea(entityId)) return;
        TransformComponent transform = transformMapper.get(entityId);
        if (texture.size.x == 0) {
            texture.size.x = texture.region.getRegionWidth() * MPP;
        }
        if (texture.size.y == 0) {
            texture.size.y = texture.region.getRegionHeight() * MPP;
        }
        boolean alpha = Float.compare(texture.alpha, 1f) != 0;
        if (alpha) {
            Color c = batch.getColor();
            tmpColor.set(c);
            if (texture.premultipledAlpha) {
                c.mul(texture.alpha);
            }
            c.a = texture.alpha;
            batch.setColor(c);
        }
        float width = texture.size.x;
        float height = texture.size.y;
        batch.draw(texture.region, transform.position.x - width * transform.origin.x,
                transform.position.y - height * transform.origin.y, width * transform.origin.x,
                height * transform.origin.y, width, height,
                transform.scale.x * (texture.isFlipX ? -1 : 1), transform.scale.y * (texture.isFlipY ? -1 : 1),
                transform.rotation - transform.rotationOffset);
        if (alpha) {
            batch.setColor(tmpColor);
        }
    }

    /**
     * A sprite draws itself; a transform, when the entity has one, places its centre.
     */
    public void renderSprite(int entityId) {
        SpriteComponent sprite = spriteMapper.get(entityId);
        TransformComponent transform = transformMapper.get(entityId);
        if (transform != null) {
            sprite.sprite.setCenter(transform.position.x, transform.position.y);
        }
        sprite.sprite.draw(batch);
    }

    public void renderFont(int entityId) {
        BitmapFontComponent font = fontMapper.get(entityId);
        Vector2 position = transformMapper.get(entityId).position;
        font.bitmapFont.draw(batch, font.text, position.x, position.y, font.targetWidth, font.halign, font.wrap);
    }

    /**
     * Same placement as renderSprite: the transform, when present, is the centre.
     */
    public void renderGradientSprite(int entityId) {
        GradientSpriteComponent gradient = gradientSpriteMapper.get(entityId);
        TransformComponent transform = transformMapper.get(entityId);
        if (transform != null) {
            gradient.sprite.setCenter(transform.position.x, transform.position.y);
        }
        gradient.sprite.draw(batch);
    }

    public void renderTexturesBag(IntBag entities) {
        int[] ids = entities.getData();
        for (int i = 0, size = entities.size(); i < size; i++) {
            renderTexture(ids[i]);
        }
    }

    public void renderSpritesBag(IntBag entities) {
        int[] ids = entities.getData();
        for (int i = 0, size = entities.size(); i < size; i++) {
            renderSprite(ids[i]);
        }
    }

    public void renderSpinesBag(IntBag entities) {
        int[] ids = entities.getData();
        for (int i = 0, size = entities.size(); i < size; i++) {
            renderSpine(ids[i]);
        }
    }

    public void renderFontsBag(IntBag entities) {
        int[] ids = entities.getData();
        for (int i = 0, size = entities.size(); i < size; i++) {
            renderFont(ids[i]);
        }
    }

    public void renderGradientSpritesBag(IntBag entities) {
        int[] ids = entities.getData();
        for (int i = 0, size = entities.size(); i < size; i++) {
            renderGradientSprite(ids[i]);
        }
    }
}
