package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.wiezanimm2.GameAssets;

public class RulesMenu
{
	private Sprite logo;
	private Sprite rules;
	public Sprite background;

	public Array<Sprite> sprites = new Array<>();
	private Sprite backButton;

	public RulesMenu()
	{
		//logo
		logo = SpriteFactory2.createSprite(GameAssets.menuAtlas, "logo_menu", ScaleUtil.getViewScale() * 0.6f);
		// The logo is centred on Gdx.graphics.getWidth() * .5, at 80% of Gdx.graphics.getHeight().
		logo.setPosition(Gdx.graphics.getWidth() * .5f - logo.getWidth() * .5f, Gdx.graphics.getHeight() * .8f - logo.getHeight() * .5f);

		//rules
		rules = SpriteFactory2.createSprite(GameAssets.menuAtlas, "rules", ScaleUtil.getViewScale());
		// Example: rules getRegionWidth() 1000 on a Gdx.graphics.getWidth() of 1000 gives a target
		// of 810 and a ratio of 0.81.
		float ratio = rules.getRegionWidth() < Gdx.graphics.getWidth() * .81f ? (Gdx.graphics.getWidth() * .81f) / rules.getRegionWidth() : (Gdx.graphics.getWidth() * .81f) / rules.getRegionWidth();
		rules.setSize(rules.getRegionWidth() * ratio, rules.getRegionHeight() * ratio);
		rules.setPosition(Gdx.graphics.getWidth() * .5f - rules.getWidth() * .5f, logo.getY() - rules.getHeight() - logo.getHeight() * .5f);

		//background
		background = new Sprite(GameAssets.whitePixelTexture);
		// A black overlay at 40% alpha covering the whole screen.
		background.setBounds(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		background.setColor(new Color(0,0,0,0.4f));

		//back button
		backButton = SpriteFactory2.createSprite(GameAssets.menuAtlas, "btn_back", ScaleUtil.getViewScale());
		float offset = Gdx.graphics.getWidth() * .03f;
		// The back button is inset from the top-right corner by 3% of Gdx.graphics.getWidth().
		backButton.setPosition(Gdx.graphics.getWidth() - backButton.getWidth() - offset, Gdx.graphics.getHeight() - backButton.getHeight() - offset);

		//adding to sprites
		sprites.addAll(logo, rules, backButton);
	}

	private boolean finished;

	public boolean isFinished() {
		return finished;
	}

	public void draw(Batch batch) {
		//drawing fully background
		batch.setBlendFunction(770, 771);
		background.draw(batch);

		//drawing other elements
		batch.setBlendFunction(1,771);
		logo.draw(batch);
		rules.draw(batch);
		backButton.draw(batch);
	}

	public boolean handleBackClick(Vector2 point) {
		// A hit plays the click sound and sets finished, which the owner polls through isFinished.
		if(backButton.getBoundingRectangle().contains(point)) {
			GameAssets.Sounds.clickSound.play();
			finished = true;
			return true;
		}
		return false;
	}
}
