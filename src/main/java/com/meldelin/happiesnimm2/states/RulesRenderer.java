/*
 * Builds the rules screen: a vertical, scrollable stack of six rule-page images from the rules
 * atlas, with a close-button sprite drawn on top. The constructor must load the rules atlas before
 * it builds the pages and the button, because both read regions from that atlas. Tapping the sixth
 * page switches the app to GameplayState. Each frame, render draws the stage's root group and then
 * the sprite inside a single batch pass.
 */
package com.meldelin.happiesnimm2.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.meldelin.happiesnimm2.HappiesAssets;

import my.altenor.App;
import my.altenor.renderers.UserInterfaceRenderer;

import unnamed.PixelSnapper;

public class RulesRenderer extends UserInterfaceRenderer<RulesState> {
	public Sprite closeButton;
	public RulesRenderer(RulesState state) {
		super(state);
		Gdx.app.log("Load Rules","...");
		HappiesAssets.loadRules();
		buildRulePages();
		closeButton = createCloseButton();
	}

	@Override
	public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {
		// The blend function is set once per frame after begin(), so the stage actors and the
		// close button are both drawn with the same factors.
		batch.begin();

        batch.setBlendFunction(1, 0x303);

		// The root group is drawn directly into this batch with parent alpha 1, instead of through
		// stage.draw(), so the batch keeps whatever projection it already has.
		stage.getRoot().draw(batch, 1);
		// Drawn after the stage so the button always sits above the pages.
		closeButton.draw(batch);
		batch.end();
	}

	@Override
	public void resize2(int width, int height) {	
	}

	@Override
	public void dispose() {
		// Only the stage is disposed here; the atlas textures used by the pages and the button are
		// released by RulesState.dispose through HappiesAssets.disposeRules.
		stage.dispose();
	}
	

	
	protected void buildRulePages() {
		TextureRegion region = HappiesAssets.rulesAtlas.findRegion("rules1");

		Table table = new Table();
		
		float scaleCoeff = 1;

		for(int i=1; i<=6; i++) {
			TextureRegion img = HappiesAssets.rulesAtlas.findRegion("rules"+i);
			Actor actor = new Image(img);

			// Pages are only ever shrunk. scaleCoeff stays 1 until a page's getRegionWidth() exceeds
			// Gdx.graphics.getWidth(), and a value set for one page carries over to the pages after it.
			if(Gdx.graphics.getWidth() < img.getRegionWidth()) {
				// The raw ratio is screen width over page width, for example 720 / 1080 = 0.667
				// for a 1080-pixel page, before PixelSnapper adjusts it.
				scaleCoeff = PixelSnapper.snapToPixel(Gdx.graphics.getWidth(),  (float)Gdx.graphics.getWidth() / (float)img.getRegionWidth());
			}

			
			// Cell sizes are floored, so a coefficient of 0.5 on a 1080x1921 region gives a
			// 540x960 cell.
			table.add(actor)
				.size(MathUtils.floor(scaleCoeff * img.getRegionWidth()), 
						MathUtils.floor(scaleCoeff * img.getRegionHeight()))
				.padTop(0)
				.top();
			
			if(i==6) {
               
				// A capture listener on the last page only, so a tap on the final page starts the
				// game while the earlier pages just scroll.
				actor.addCaptureListener(new ClickListener() {				
					@Override
					public void clicked(InputEvent event, float x, float y) {
					

						App.getInstance().getStateManager().setState(GameplayState.class);
					};
				});

			}
			
			table.row();
		}
	
		
		ScrollPane pp = new ScrollPane(table);
		// Horizontal scrolling is disabled and vertical scrolling is kept, so the pages can only
		// be moved up and down.
		pp.setScrollingDisabled(true, false);
		
		Table root = new Table();
		root.setFillParent(true);
		// 2 = top alignment
		root.add(pp).align(2);
		
		stage.addActor(root);
	}
	
	protected Sprite createCloseButton() {
		TextureRegion img = HappiesAssets.rulesAtlas.findRegion("btn_close");
		
		Sprite imgc = new Sprite(img);
		
		// Unlike the pages, this factor is not limited to 1, so the button also grows on wide
		// screens: a 1440-pixel screen with a 720-pixel first page gives a factor of 2.
		float scaleFactor = (float)Gdx.graphics.getWidth() / (float)HappiesAssets.rulesAtlas.findRegion("rules1").getRegionWidth();
		
		imgc.setSize(img.getRegionWidth() * scaleFactor,  img.getRegionHeight() * scaleFactor);
	
		// The button's left edge is 2% of the width in from the left, and its top edge sits at 98%
		// of the height, using y-up coordinates.
		imgc.setPosition(Gdx.graphics.getWidth() * 0.02f, Gdx.graphics.getHeight() * 0.98f - imgc.getHeight());
				
		return imgc;
	}
}
