package com.meldelin.heroes.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.o;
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
	public k closeButton;

	public RulesRenderer(RulesState2 state) {
		super(state);
		Gdx.app.b("Load Rules", "...");
		HeroesAssets.loadRulesAssets();

		buildRules();

		closeButton = createCloseButton();
	}
	
	
	@Override
	public void render(a batch) {
		
		// The stage draws first with its own batch; the close button is drawn after it so it stays
		// on top.
		batch.a(770, 771);
		
		stage.draw();
		batch.begin();
		closeButton.a(batch);
		batch.end();
	}

	protected void buildRules() {

		HeroesAssets.rulesAtlas.c("rules1");
		Table table1 = new Table();

		// scale is kept across pages. Once a page wider than c() shrinks it, later pages reuse
		// that value unless they also exceed c().
		float scale = 1f;
		for (int i = 1; i <= 5; i++) {
			o region1 = HeroesAssets.rulesAtlas.c("rules"
					+ i);
			Actor actor = new Image(region1);

			// Pages are only ever shrunk to fit, never enlarged.
			if (Gdx.graphics.c() < region1.t())
				scale = PixelSnapper.snapToPixel(Gdx.graphics.c(), (float) Gdx.graphics.c()
						/ region1.t());

			table1.add(actor)
					.size(MathUtils.d(region1.t() * scale),
							MathUtils.d(region1.s()
									* scale))
					.padTop(0f).top();

			// the last rules page leads on to the hero choice
			if (i == 5)
				actor.addCaptureListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						App.getInstance().getStateManager().changeState(HeroChoiceState.class);
					}

				});

			table1.row();

		}

		ScrollPane scroller = new ScrollPane(table1);
		// Only vertical scrolling is allowed.
		scroller.setScrollingDisabled(true, false);
		Table table = new Table();

		table.setFillParent(true);
		table.add(scroller).align(Align.top);

		stage.addActor(table);

	}

	protected k createCloseButton() {
		o region = HeroesAssets.screensAtlas.c("btn_close");

		k closeButton = new k(region);
		// Scaled to match the rules pages. For example, c() = 720 and rules1 t() = 1080 gives
		// about 0.667.
		float scale = (float) Gdx.graphics.c()
				/ HeroesAssets.rulesAtlas.c("rules1").t();

		closeButton.d(region.t() * scale, region.s() * scale);
		closeButton.b(
				Gdx.graphics.c() * 0.98f - closeButton.L(),
				Gdx.graphics.a() * 0.98f - closeButton.E());

		return closeButton;

	}

	@Override
	public void resize2(int width, int height) {
	}

	@Override
	public void dispose() {
		// The stage is disposed here, since this renderer built it.
		stage.dispose();
	}

}
