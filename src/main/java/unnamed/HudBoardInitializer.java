/*
 * Builds the HUD scoreboard entity. It creates an entity id from the World parameter and a
 * HudBoardComponent through the injected HappiesWorld mapper. It fills that component with the
 * timer background, the scoreboard nine-patch, two fonts, a divider and a jelly sprite, each sized
 * from atlas regions converted to world units with MPP. Once every field is set, it passes the
 * component to HudBoardRenderer.layoutBoard.
 */
package unnamed;

import com.artemis.World;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.HudBoardComponent;
import com.meldelin.happiesnimm2.systems.rendering.HudBoardRenderer;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class HudBoardInitializer {
	@Wire private HappiesWorld world;

	public void initBoard(World entity, Vector2 position) {
		Vector2 parentPosition = new Vector2(position).set(position);

		int entityId = entity.create();
		HudBoardComponent component = world.hudBoardMapper.create(entityId);
		component.position.set(position);
		component.timerBg = SpriteFactory2.createSprite(HappiesAssets.normalAlphaAtlas, "timer_bg", OrthographicRenderingSystem.MPP);
		
		TextureRegion scoreboardRegion = HappiesAssets.normalAlphaAtlas.findRegion("scoreboard");
		component.ninePatch = HappiesAssets.normalAlphaAtlas.createPatch("scoreboard");
		// The screen-unit width is 15% wider than the atlas region, while the height is kept. A
		// 200 by 80 pixel region gives 230 by 80, and regionSize keeps the raw 200 by 80 that the
		// sizes below use.
		component.scoreBoardSizeScreenUnits = new Point2(scoreboardRegion.getRegionWidth() * 1.15f, scoreboardRegion.getRegionHeight());
		component.regionSize = new Point2(scoreboardRegion.getRegionWidth(), scoreboardRegion.getRegionHeight());

		
		// Font sizes follow the region height in world units. For an 80 pixel tall region, the
		// points font gets 64 pixels times MPP and the timer font gets 51.2 pixels times MPP.
		// Integer positions are turned off so text at fractional world coordinates is not snapped.
		component.pointsFont = FontManager.getFont("riffic", Color.WHITE, (component.regionSize.y * 0.8f) * OrthographicRenderingSystem.MPP);
		component.pointsFont.setUseIntegerPositions(false);
		
		component.timerFont = FontManager.getFont("riffic", Color.WHITE, (component.regionSize.y * 0.64f) * OrthographicRenderingSystem.MPP);
		component.timerFont.setUseIntegerPositions(false);
		
		Sprite divider = new Sprite(HappiesAssets.whitePixelTexture);
		// The divider is one white pixel stretched to 2% of the board width and the full board
		// height, both in world units.
		divider.setSize(component.regionSize.x * OrthographicRenderingSystem.MPP * 0.02f, component.regionSize.y * OrthographicRenderingSystem.MPP);
		
		Sprite jelly = new Sprite(HappiesAssets.normalAlphaAtlas.findRegion("zelek_punkty"));
		jelly.setSize(jelly.getRegionWidth() * OrthographicRenderingSystem.MPP, jelly.getRegionHeight() * OrthographicRenderingSystem.MPP);

		component.divider = divider;
		component.jelly = jelly;
		// The timer layout is measured once with the sample "01:30", centered within the timer
		// background width and without wrapping.
		component.timerGlyphLayout.setText(component.timerFont, "01:30", component.timerFont.getColor(), component.timerBg.getWidth(), Align.center, false);

		// Runs last, so layout sees every sprite, font and size assigned above.
		HudBoardRenderer.layoutBoard(component);
	}
}
