/*
 * Snaps jelly bodies back to the horizontal center of the virtual view, freezes them there and
 * logs how many were moved.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class JellyAlignmentSystem {

	@com.artemis.annotations.Wire
	private GameplayState gameplay;

	@com.artemis.annotations.Wire
	private ComponentMappers jellyFactory;

	public void alignJellies() {
		int misaligned = 0;
		// Skips the last four model entries; with four or fewer values the loop does not run.
		for (int i = 0; i < gameplay.model.values.size - 4; i++) {
			int e = gameplay.model.values.get(i);
			Body b = jellyFactory.physicBodies.get(e).body;

			// Compares using MathUtils' default tolerance; only misaligned bodies are moved,
			// stopped and made static, so bodies already centered keep their type.
			if (!MathUtils.isEqual(b.getPosition().x, OrthographicRenderingSystem.virtual.x * 0.5f)) {
				b.setTransform(OrthographicRenderingSystem.virtual.x * 0.5f, b.getPosition().y, b.getAngle());
				b.setLinearVelocity(0, 0);
				b.setType(BodyDef.BodyType.StaticBody);
				misaligned++;
			}
		}
		Gdx.app.log("JelliesAlignment", "!!! " + misaligned);
	}
}
