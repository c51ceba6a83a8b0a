/*
 * A map icon drawn as a Spine skeleton, loaded from a per-module JSON and scaled by the screen
 * settings, with a star sprite from StarLayer positioned beneath it. Its looping animation starts
 * after a random delay of 0 to 1 second. Callers advance the skeleton with updateSpine and draw it
 * with drawSpine, and setPosition keeps the skeleton, the star and the hit bounds aligned.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class SpineIconWidget extends StarLayer
{
	public final SpineActor2 spineActor;

	final Rectangle bounds = new Rectangle();

	SpineIconWidget(ModuleIdent p, int id)
	{
		super(p, id);

		spineActor = new SpineActor2(MegaAppAssets.spineAtlas,
				ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/icon_" + p
						.getIdent() + ".json"), ScreenSettings.getScale());

		// A 0.2 mix makes the switch from the looping animation to the click animation blend
		// instead of snapping.
		spineActor.getStateData().setMix("sbay", "onclick", 0.2f);


		com.badlogic.gdx.utils.Timer.schedule(new com.badlogic.gdx.utils.Timer.Task() {
			@Override
			public void run()
			{
				spineActor.setAnimation("sbay", true);
			}
		}, com.badlogic.gdx.math.MathUtils.random());
	}

	public void updateSpine(float delta)
	{
		spineActor.step(delta);
	}

	public void drawSpine(com.badlogic.gdx.graphics.g2d.Batch batch, com.esotericsoftware.spine.SkeletonRenderer shapeDrawer)
	{
		spineActor.draw(batch, shapeDrawer);

		// The skeleton is drawn first, so the inherited sprite draw lands on top of it.
		super.draw(batch);
	}

	@Override
	public Rectangle getBounds()
	{
		return bounds;
	}

	public void setPosition(float x, float y)
	{
		// The skeleton sits at y plus half its width, and the star is centred on it horizontally,
		// 2.25 star heights below.
		spineActor.skeleton.setPosition(x, y + spineActor.getWidth() * 0.5f);
		starSprite.setPosition(spineActor.skeleton.getX() - starSprite.getWidth() * 0.5f, spineActor.skeleton.getY() - 
				starSprite.getHeight() * 2.25f);
		// The bounds are centred on the skeleton, with height as the x extent and width as the y
		// extent; for width 100 and height 80 placed at (0, 0), the skeleton is at (0, 50) and the
		// rectangle is x -40, y 0, 80 by 100.
		bounds.set(spineActor.skeleton.getX() - spineActor.getHeight() * 0.5f, 
				spineActor.skeleton.getY() - spineActor.getWidth() * 0.5f, 
				spineActor.getHeight(), spineActor.getWidth());
	}
}
