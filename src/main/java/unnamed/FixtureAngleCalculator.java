package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.meldelin.happiesnimm2.enums.MapElementFixture;
import com.meldelin.happiesnimm2.enums.MapElementType;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

/**
 * Builds size static map elements with one fixture side by side around the planet, starting at
 * offset degrees. It returns the angle in degrees just past the last element. Each element is
 * built at the running angle, and its region's pixel width is converted to meters through MPP and
 * then to radians along the planet radius.
 */
public class FixtureAngleCalculator {
    /**
     * Artemis injects this field; calculateAngle cannot build anything until it is set.
     */
    @com.artemis.annotations.Wire
    private MapElementFactory bodyFinder;

    public float calculateAngle(MapElementFixture fixture, int size, int offset) {
        float accumulation = offset * MathUtils.degreesToRadians;
        PlanetGeometry.getRadius();
        while (size > 0) {
            MapElementFactory.Builder b = bodyFinder.createBuilder();
            b.setElementType(MapElementType.NORMAL_STATIC);
            b.setFixture(fixture);
            b.setBodyType((BodyDef.BodyType) null);
            b.setAngleDegrees(MathUtils.radiansToDegrees * accumulation);
            b.build();
            // The next element starts where this one's arc ends, so elements sit edge to edge
            // without gaps.
            accumulation += AngleUtils2.arcToRadians(b.getRegion().getRegionWidth() * OrthographicRenderingSystem.MPP, PlanetGeometry.getRadius());
            --size;
        }
        // When size is 0 or less nothing is built, and the result equals offset; for example,
        // offset 45 returns 45.
        return accumulation * MathUtils.radiansToDegrees;
    }
}
