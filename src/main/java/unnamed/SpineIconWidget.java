package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.meldelin.nimm2.megaapp.Shared;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class SpineIconWidget extends StarLayer
{
	public final SpineActor2 spineActor;

	final Rectangle bounds = new Rectangle();

	SpineIconWidget(ModuleIdent p, int id)
	{
		super(p, id);

		spineActor = new SpineActor2(Shared.spineRenderer,
				ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/icon_" + p
						.getIdent() + ".json"), ScreenSettings.getScale());

		spineActor.getActiveTrack().a("sbay", "onclick", 0.2f);


		// Starts the looping sbay animation after a random delay, so icons don't move in lockstep.
		com.badlogic.gdx.utils.u0.b(new com.badlogic.gdx.utils.u0.a() {
			@Override
			public void run()
			{
				spineActor.setAnimation("sbay", true);
			}
		}, com.badlogic.gdx.math.f.a());
	}

	public void updateSpine(float delta)
	{
		spineActor.step(delta);
	}

	public void drawSpine(com.badlogic.gdx.graphics.g2d.a batch, com.esotericsoftware.spine.o shapeDrawer)
	{
		spineActor.draw(batch, shapeDrawer);

		super.draw(batch);
	}

	@Override
	public Rectangle getBounds()
	{
		return bounds;
	}

	public void setPosition(float x, float y)
	{
		// The star sprite and the bounds are read back from the skeleton position, so it must be
		// set first.
		spineActor.skeleton.a(x, y + spineActor.getWidth() * 0.5f);
		starSprite.b(spineActor.skeleton.g() - starSprite.L() * 0.5f, spineActor.skeleton.h() - 
				starSprite.E() * 2.25f);
		bounds.set(spineActor.skeleton.g() - spineActor.getHeight() * 0.5f, 
				spineActor.skeleton.h() - spineActor.getWidth() * 0.5f, 
				spineActor.getHeight(), spineActor.getWidth());
	}
}
