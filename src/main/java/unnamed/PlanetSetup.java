package unnamed;

import com.artemis.Aspect;
import com.artemis.World;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.happiesnimm2.components.PlanetComponent;

import my.altenor.artemis.components.PhysicBodyComponent;

/**
 * Publishes the planet built by CircleBodyFactory (its body's centre and the radius) for the
 * level, the npcs and the coin sweep, which starts from the planet's top.
 */
public class PlanetSetup {

    public void init(World world, float radius) {
        IntBag planets = world.getAspectSubscriptionManager().get(Aspect.all(PlanetComponent.class)).getEntities();
        if (planets.isEmpty()) return;
        Body body = world.getMapper(PhysicBodyComponent.class).get(planets.get(0)).body;
        PlanetGeometry.setPlanet(body.getPosition(), radius);
        PointBuffer.get().set(body.getPosition()).add(0, radius);
    }
}
