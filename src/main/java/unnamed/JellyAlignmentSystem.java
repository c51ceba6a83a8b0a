package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class JellyAlignmentSystem {

	@com.artemis.annotations.h
	private GameplayState gameplay;

	@com.artemis.annotations.h
	private ComponentMappers jellyFactory;

	public void alignJellies() {
		int misaligned = 0;
		// The last four ids are never checked. With four or fewer jellies the loop does nothing.
		for (int i = 0; i < gameplay.model.jellyIds.size - 4; i++) {
			int e = gameplay.model.jellyIds.get(i);
			Body b = jellyFactory.physicsMapper.a(e).body;

			if (!MathUtils.b(b.i().x, OrthographicRenderingSystem.virtual.width * 0.5f)) {
				// Flagged bodies move to half the virtual width and become StaticBody. misaligned
				// counts them for the log.
				b.a(OrthographicRenderingSystem.virtual.width * 0.5f, b.i().y, b.a());
				b.a(0, 0);
				b.a(BodyDef.BodyType.StaticBody);
				misaligned++;
			}
		}
		Gdx.a.b("JelliesAlignment", "!!! " + misaligned);
	}
}
