package unnamed;

import com.artemis.World;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.HudComponent;
import com.meldelin.happiesnimm2.states.GameplayState;

import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.components.TransformComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

/**
 * Places the HUD entities in the screen-fixed (HUD camera) space: the logo in the top left
 * corner and the pause button in the top right one. RenderSystem deletes and re-creates them after
 * every resize.
 */
public class HudLayoutSystem {

    @Wire
    private HappiesWorld mappers;

    private int createHudTexture(World world, TextureRegion region, float centerX, float centerY) {
        int entity = world.create();
        world.getMapper(HudComponent.class).create(entity);
        TextureComponent texture = mappers.textures.create(entity);
        texture.region = region;
        TransformComponent transform = mappers.transforms.create(entity);
        transform.position.set(centerX, centerY);
        return entity;
    }

    public void positionLogo(World world) {
        TextureRegion logo = HappiesAssets.screensAtlas.findRegion("nimm2_logo");
        float w = logo.getRegionWidth() * OrthographicRenderingSystem.MPP;
        float h = logo.getRegionHeight() * OrthographicRenderingSystem.MPP;
        float margin = OrthographicRenderingSystem.virtual.x * 0.02f;
        createHudTexture(world, logo, margin + w * 0.5f, OrthographicRenderingSystem.virtual.y - margin - h * 0.5f);
    }

    /**
     * A tap inside the button's bounds pauses the game (GameplayBasicInputSystem hit-tests it in
     * HUD coordinates).
     */
    public void positionPauseButton(GameplayState state, World world) {
        TextureRegion button = HappiesAssets.mapAtlas.findRegion("btn_pause");
        float w = button.getRegionWidth() * OrthographicRenderingSystem.MPP;
        float h = button.getRegionHeight() * OrthographicRenderingSystem.MPP;
        float margin = OrthographicRenderingSystem.virtual.x * 0.02f;
        float x = OrthographicRenderingSystem.virtual.x - margin - w * 0.5f;
        float y = OrthographicRenderingSystem.virtual.y - margin - h * 0.5f;
        int entity = createHudTexture(world, button, x, y);
        mappers.bounds.create(entity).bounds.set(x - w * 0.5f, y - h * 0.5f, w, h);
        mappers.touchDowns.create(entity).action = new StateCallback(state);
    }
}
