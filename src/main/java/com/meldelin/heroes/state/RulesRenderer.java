/*
 * Shows the five rules pages as images stacked in a vertically scrolling table, with a close
 * sprite drawn over the stage in a separate batch pass. Pages wider than the screen are shrunk to
 * fit, and clicking the fifth page moves on to the hero choice. The close touch is handled by
 * RulesController, which reads closeButton.
 */
package com.meldelin.heroes.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import com.meldelin.heroes.HeroesAssets;
import my.altenor.App;
import my.altenor.renderers.UserInterfaceRenderer;

import unnamed.PixelSnapper;

public class RulesRenderer extends UserInterfaceRenderer<RulesState2>{
	/**
	 * Public so RulesController can hit-test its bounding rectangle.
	 */
	public Sprite closeButton;

	public RulesRenderer(RulesState2 state) {
		super(state);
		Gdx.app.log("Load Rules", "...");
		HeroesAssets.loadRulesAssets();

		buildRules();

		closeButton = createCloseButton();
	}
	
	
	@Override
	public void render(Batch batch) {
		
		batch.setBlendFunction(770, 771);
		
		stage.draw();
		batch.begin();
		closeButton.draw(batch);
		batch.end();
	}

	protected void buildRules() {

		HeroesAssets.rulesAtlas.findRegion("rules1");
		Table table1 = new Table();

		// scale is kept across pages. Once a page wider than Gdx.graphics.getWidth() shrinks it,
		// later pages reuse that value unless they also exceed Gdx.graphics.getWidth().
		float scale = 1f;
		for (int i = 1; i <= 5; i++) {
			TextureRegion region1 = HeroesAssets.rulesAtlas.findRegion("rules"
					+ i);
			Actor actor = new Image(region1);

			if (Gdx.graphics.getWidth() < region1.getRegionWidth())
				scale = PixelSnapper.snapToPixel(Gdx.graphics.getWidth(), (float) Gdx.graphics.getWidth()
						/ region1.getRegionWidth());

			// Sizes are floored to whole pixels so the scaled pages line up without gaps.
			table1.add(actor)
					.size(MathUtils.floor(region1.getRegionWidth() * scale),
							MathUtils.floor(region1.getRegionHeight()
									* scale))
					.padTop(0f).top();

			// the last rules page leads on to the hero choice
			if (i == 5)
				actor.addCaptureListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						App.getInstance().getStateManager().setState(HeroChoiceState.class);
					}

				});

			// One row per page stacks the pages vertically.
			table1.row();

		}

		ScrollPane scroller = new ScrollPane(table1);
		// Horizontal scrolling is disabled and vertical scrolling is kept.
		scroller.setScrollingDisabled(true, false);
		Table table = new Table();

		// The outer table fills the stage so the scroller can be pinned to its top.
		table.setFillParent(true);
		table.add(scroller).align(Align.top);

		stage.addActor(table);

	}

	protected Sprite createCloseButton() {
		TextureRegion region = HeroesAssets.screensAtlas.findRegion("btn_close");

		Sprite closeButton = new Sprite(region);
		// Scaled to match the rules pages. For example, Gdx.graphics.getWidth() = 720 and rules1
		// getRegionWidth() = 1080 gives about 0.667.
		float scale = (float) Gdx.graphics.getWidth()
				/ HeroesAssets.rulesAtlas.findRegion("rules1").getRegionWidth();

		// Unlike the pages, this scale is applied even when the screen is wider than rules1, so
		// the button can also grow.
		closeButton.setSize(region.getRegionWidth() * scale, region.getRegionHeight() * scale);
		closeButton.setPosition(
				Gdx.graphics.getWidth() * 0.98f - closeButton.getWidth(),
				Gdx.graphics.getHeight() * 0.98f - closeButton.getHeight());

		return closeButton;

	}

	@Override
	public void resize2(int width, int height) {
	}

	@Override
	public void dispose() {
		// Disposing the stage releases the page actors and their listeners.
		stage.dispose();
	}

}
