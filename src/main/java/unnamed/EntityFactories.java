/*
 * Builds HUD entities from the pooled engine: a pause button, a logo, a scoreboard and a score
 * label. Each factory adds pooled components, looks up an atlas region, and positions it from
 * AbstractRenderer.viewport and unitScale, so every position is in world units. The scoreboard's x
 * is derived from the pause button's width, and the score label is offset from a PositionComponent
 * the caller passes in.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.components.Collidable;
import com.meldelin.heroes.components.Collector;
import com.meldelin.heroes.components.Renderable2;
import com.meldelin.heroes.components.Score;
import com.meldelin.heroes.state.GameplayState2;
import my.altenor.App;

public class EntityFactories {
	public static Entity createPauseButton(PooledEngine engine){
		Entity result = engine.createEntity();
		result.add(engine.createComponent(PositionComponent.class));
		result.add(engine.createComponent(SpriteComponent3.class));
		result.add(engine.createComponent(Collector.class));
		result.add(engine.createComponent(BoundsComponent3.class));
		result.add(engine.createComponent(Renderable2.class));
		// The callback set below casts the current state to GameplayState2 and pauses it, so that
		// state must be current when the callback runs.
		result.add(engine.createComponent(ActionCallbackComponent.class));

		com.badlogic.gdx.graphics.g2d.TextureRegion pauseButton = HeroesAssets.gameAtlas.findRegion("btn_pause");
		result.getComponent(SpriteComponent3.class).sprite = pauseButton;
		// With viewport.x 20 and pauseButton.getRegionWidth() * unitScale 2, x is 19.6 - 1 = 18.6.
		// createScoreboard derives its position from this button, so both must move together.
		result.getComponent(PositionComponent.class).position = new Vector2( AbstractRenderer.viewport.x * 0.98f - pauseButton.getRegionWidth() * 0.5f * AbstractRenderer.unitScale,  AbstractRenderer.viewport.y * 0.99f - pauseButton.getRegionHeight() * 0.5f * AbstractRenderer.unitScale);
		result.getComponent(ActionCallbackComponent.class).callback = new Runnable() {
			@Override
			public void run() {
				((GameplayState2) App.getInstance().getStateManager().getCurrentState()).pause();
			}
		};

		return result;
	}

	public static Entity createLogo(PooledEngine engine){
		Entity result = engine.createEntity();
		result.add(engine.createComponent(PositionComponent.class));
		result.add(engine.createComponent(SpriteComponent3.class));
		result.add(engine.createComponent(Collector.class));

		com.badlogic.gdx.graphics.g2d.TextureRegion logo1 = HeroesAssets.gameAtlas.findRegion("heroes_logo1");
		result.getComponent(SpriteComponent3.class).sprite = logo1;
		// Offsets the logo by 0.6 of its scaled size from the top-left corner; a 10 by 4 unit
		// region in a view 12 units tall sits at (6, 9.6).
		result.getComponent(PositionComponent.class).position = new Vector2(0.6f * logo1.getRegionWidth() * AbstractRenderer.unitScale, AbstractRenderer.viewport.y - 0.6f * logo1.getRegionHeight() * AbstractRenderer.unitScale);

		return result;
	}

	public static Entity createScoreboard(PooledEngine engine){
		Entity result = engine.createEntity();
		result.add(engine.createComponent(PositionComponent.class));
		result.add(engine.createComponent(SpriteComponent3.class));
		result.add(engine.createComponent(Collector.class));
		result.add(engine.createComponent(Collidable.class));

		com.badlogic.gdx.graphics.g2d.TextureRegion scoreBoard = HeroesAssets.gameAtlas.findRegion("scoreboard");
		com.badlogic.gdx.graphics.g2d.TextureRegion pauseButton = HeroesAssets.gameAtlas.findRegion("btn_pause");

		// The y below puts the scoreboard half its scaled height below the top of the view.
		result.getComponent(SpriteComponent3.class).sprite = scoreBoard;
		// Placed left of the pause button. With viewport.x 20, button 2 and scoreboard 5 (both
		// scaled), x is 19.6 - 2 - 3 = 14.6.
		result.getComponent(PositionComponent.class).position = new Vector2( AbstractRenderer.viewport.x * 0.98f - pauseButton.getRegionWidth() * AbstractRenderer.unitScale - 0.6f * scoreBoard.getRegionWidth() * AbstractRenderer.unitScale,  AbstractRenderer.viewport.y - 0.5f * scoreBoard.getRegionHeight() * AbstractRenderer.unitScale);

		return result;
	}

	public static Entity createScoreLabel(PooledEngine engine, PositionComponent offset){
		Entity score = engine.createEntity();
		score.add(engine.createComponent(Collector.class));
		score.add(engine.createComponent(PositionComponent.class));
		score.add(engine.createComponent(Collidable.class));
		score.add(engine.createComponent(LabelComponent.class));
		score.add(engine.createComponent(Score.class));

		com.badlogic.gdx.graphics.g2d.TextureRegion scoreBoard = HeroesAssets.gameAtlas.findRegion("scoreboard");
		// Font size is 60% of the scoreboard's scaled height, for example 1.2 for a board 2 units
		// tall.
		BitmapFont scoreFont = FontManager.getFont("komika", Color.WHITE, 0.6f * scoreBoard.getRegionHeight() * AbstractRenderer.unitScale);
		// measures a single digit
		GlyphLayout scoreLabel = new GlyphLayout(scoreFont, "9");
		// Positions here are in world units, where rounding to whole numbers would snap the label
		// by entire units.
		scoreFont.setUseIntegerPositions(false);

		score.getComponent(LabelComponent.class).font = scoreFont;
		// 16 is Align.right in libGDX.
		score.getComponent(LabelComponent.class).align = 16;
		score.getComponent(LabelComponent.class).text = "1";
		// Stores the width of the single digit measured from "9", not the width of the current
		// text.
		score.getComponent(LabelComponent.class).textWidth = scoreLabel.width;
		// x is a quarter of the scoreboard width right of the offset, and y is raised by half a
		// digit height; with a board 5 units wide, x is offset.x + 1.25.
		score.getComponent(PositionComponent.class).position = new Vector2(offset.position.x + 0.25f * scoreBoard.getRegionWidth() * AbstractRenderer.unitScale, offset.position.y + 0.5f * scoreLabel.height);

		return score;
	}
}
