package unnamed;

import com.badlogic.gdx.d;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.b;
import com.meldelin.wiezanimm2.GameAssets;

public class RulesMenu
{
	private k logo;
	private k rules;
	public k background;

	public b<k> sprites = new b<>();
	private k backButton;

	public RulesMenu()
	{
		//logo
		logo = SpriteFactory2.createSprite(GameAssets.menuAtlas, "logo_menu", ScaleUtil.getViewScale() * 0.6f);
		// The logo is centred on d.b.c() * .5, at 80% of d.b.a().
		logo.b(d.b.c() * .5f - logo.L() * .5f, d.b.a() * .8f - logo.E() * .5f);

		//rules
		rules = SpriteFactory2.createSprite(GameAssets.menuAtlas, "rules", ScaleUtil.getViewScale());
		// Example: rules t() 1000 on a d.b.c() of 1000 gives a target of 810 and a ratio of 0.81.
		float ratio = rules.t() < d.b.c() * .81f ? rules.t() / (d.b.c() * .81f) : (d.b.c() * .81f) / rules.t();
		rules.d(rules.t() * ratio, rules.s() * ratio);
		rules.b(d.b.c() * .5f - rules.L() * .5f, logo.N() - rules.E() - logo.E() * .5f);

		//background
		background = new k(GameAssets.whitePixelTexture);
		// A black overlay at 40% alpha covering the whole screen.
		background.b(0,0,d.b.c(),d.b.a());
		background.setColor(new Color(0,0,0,0.4f));

		//back button
		backButton = SpriteFactory2.createSprite(GameAssets.menuAtlas, "btn_back", ScaleUtil.getViewScale());
		float offset = d.b.c() * .03f;
		// The back button is inset from the top-right corner by 3% of d.b.c().
		backButton.b(d.b.c() - backButton.L() - offset, d.b.a() - backButton.E() - offset);

		//adding to sprites
		sprites.a(logo, rules, backButton);
	}

	private boolean finished;

	public boolean isFinished() {
		return finished;
	}

	public void draw(a batch) {
		//drawing fully background
		batch.a(770, 771);
		background.a(batch);

		//drawing other elements
		batch.a(1,771);
		logo.a(batch);
		rules.a(batch);
		backButton.a(batch);
	}

	public boolean handleBackClick(Vector2 point) {
		// A hit plays the click sound and sets finished, which the owner polls through isFinished.
		if(backButton.D().contains(point)) {
			GameAssets.sounds.clickSound.b();
			finished = true;
			return true;
		}
		return false;
	}
}
