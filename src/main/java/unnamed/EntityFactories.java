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
		Entity result = engine.d();
		result.a(engine.a(OffsetComponent2.class));
		result.a(engine.a(SpriteComponent3.class));
		result.a(engine.a(Collector.class));
		result.a(engine.a(BoundsComponent3.class));
		result.a(engine.a(Renderable2.class));
		result.a(engine.a(ActionCallbackComponent.class));

		com.badlogic.gdx.graphics.g2d.o pauseButton = HeroesAssets.gameAtlas.c("btn_pause");
		result.a(SpriteComponent3.class).sprite = pauseButton;
		// With viewport.a 20 and pauseButton.t() * unitScale 2, x is 19.6 - 1 = 18.6.
		// createScoreboard derives its position from this button, so both must move together.
		result.a(OffsetComponent2.class).position = new Vector2( AbstractRenderer.viewport.a * 0.98f - pauseButton.t() * 0.5f * AbstractRenderer.unitScale,  AbstractRenderer.viewport.b * 0.99f - pauseButton.s() * 0.5f * AbstractRenderer.unitScale);
		result.a(ActionCallbackComponent.class).action = new Runnable() {
			@Override
			public void run() {
				((GameplayState2) App.getInstance().getStateManager().t()).pause();
			}
		};

		return result;
	}

	public static Entity createLogo(PooledEngine engine){
		Entity result = engine.d();
		result.a(engine.a(OffsetComponent2.class));
		result.a(engine.a(SpriteComponent3.class));
		result.a(engine.a(Collector.class));

		com.badlogic.gdx.graphics.g2d.o logo1 = HeroesAssets.gameAtlas.c("heroes_logo1");
		result.a(SpriteComponent3.class).sprite = logo1;
		result.a(OffsetComponent2.class).position = new Vector2(0.6f * logo1.t() * AbstractRenderer.unitScale, AbstractRenderer.viewport.b - 0.6f * logo1.s() * AbstractRenderer.unitScale);

		return result;
	}

	public static Entity createScoreboard(PooledEngine engine){
		Entity result = engine.d();
		result.a(engine.a(OffsetComponent2.class));
		result.a(engine.a(SpriteComponent3.class));
		result.a(engine.a(Collector.class));
		result.a(engine.a(Collidable.class));

		com.badlogic.gdx.graphics.g2d.o scoreBoard = HeroesAssets.gameAtlas.c("scoreboard");
		com.badlogic.gdx.graphics.g2d.o pauseButton = HeroesAssets.gameAtlas.c("btn_pause");

		result.a(SpriteComponent3.class).sprite = scoreBoard;
		// Placed left of the pause button. With viewport.a 20, button 2 and scoreboard 5 (both
		// scaled), x is 19.6 - 2 - 3 = 14.6.
		result.a(OffsetComponent2.class).position = new Vector2( AbstractRenderer.viewport.a * 0.98f - pauseButton.t() * AbstractRenderer.unitScale - 0.6f * scoreBoard.t() * AbstractRenderer.unitScale,  AbstractRenderer.viewport.b - 0.5f * scoreBoard.s() * AbstractRenderer.unitScale);

		return result;
	}

	public static Entity createScoreLabel(PooledEngine engine, OffsetComponent2 offset){
		Entity score = engine.d();
		score.a(engine.a(Collector.class));
		score.a(engine.a(OffsetComponent2.class));
		score.a(engine.a(Collidable.class));
		score.a(engine.a(LabelComponent.class));
		score.a(engine.a(Score.class));

		com.badlogic.gdx.graphics.g2d.o scoreBoard = HeroesAssets.gameAtlas.c("scoreboard");
		// Font size follows the scoreboard sprite, so changing that region changes the text size.
		BitmapFont scoreFont = FontManager.getFont("komika", Color.WHITE, 0.6f * scoreBoard.s() * AbstractRenderer.unitScale);
		// measures a single digit
		GlyphLayout scoreLabel = new GlyphLayout(scoreFont, "9");
		// Allows fractional glyph positions, so text at world-unit scale is not snapped to whole
		// units.
		scoreFont.setUseIntegerPositions(false);

		score.a(LabelComponent.class).font = scoreFont;
		score.a(LabelComponent.class).align = 16;
		score.a(LabelComponent.class).text = "1";
		score.a(LabelComponent.class).textWidth = scoreLabel.b;
		// offset.position is read only once here. Moving that offset later does not move the
		// label.
		score.a(OffsetComponent2.class).position = new Vector2(offset.position.x + 0.25f * scoreBoard.t() * AbstractRenderer.unitScale, offset.position.y + 0.5f * scoreLabel.c);

		return score;
	}
}
