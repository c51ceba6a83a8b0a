/*
 * Adjusts a map entity's orbit placement by fixture type. It first pushes orbitDistance out by
 * 0.49 of the visual's size, then applies a per-type offset; some types also get a bg component or
 * an orbit movement. Sprite and spine are alternative visuals, and the fields each case reads
 * decide which of them may be null. The world and orbit helper are filled by Artemis @Wire
 * injection, so applyFixtureEffect must run after injection.
 */
package unnamed;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.OrbitMovementComponent;
import com.meldelin.happiesnimm2.components.OrbitOrientationComponent;
import com.meldelin.happiesnimm2.enums.MapElementFixture;
import com.meldelin.happiesnimm2.pojos.OrbitMovement;

import my.altenor.artemis.systems.OrthographicRenderingSystem;
import my.altenor.models.SpineModel;

public class FixtureEffectHandler {

    /**
     * Supplies orbitOrientationMapper, orbitMovementMapper and bgMapper, used on every path below.
     */
    @Wire
    private HappiesWorld world;
    @Wire
    private OrbitMovementHelper orbitHelper;

    public FixtureEffectHandler() {
    }

    /**
     * The entity must already have an orbit orientation component, since each path reads it with
     * get. Sprite heights are scaled by MPP, while spine widths are used as returned.
     */
    void applyFixtureEffect(int entityId, MapElementFixture fixtureType, com.badlogic.gdx.graphics.g2d.TextureRegion sprite, SpineModel spine) {
        // Used only by GROUND_BUSH, so the other types ignore the view height.
        float energy = OrthographicRenderingSystem.virtual.y;

        // With sprite null, spine must be non-null. The sprite's getRegionHeight() is scaled by
        // MPP; spine width is used as returned.
        float spriteWidth = sprite != null ? (sprite.getRegionHeight() * OrthographicRenderingSystem.MPP) : spine.getWidth();
        // Example: a spine width of 2 adds 0.98 before the per-type offset is applied.
        world.orbitOrientationMapper.get(entityId).orbitDistance += spriteWidth * 0.49f;

        // Most cases then subtract a fraction of the same visual measure from orbitDistance.
        switch (fixtureType) {
            case FLYING_KITE:
                // Orbit movement starts only when MathUtils.randomBoolean(0.4f) is true; otherwise the kite
                // keeps its offset.
                if (MathUtils.randomBoolean(0.4f)) {
                    orbitHelper.startOrbitAuto(entityId, OrbitMovement.MovementMode.ONLY_DISTANCE);
                }
                break;

            case GROUND_BUSH:
                // Bush is the one case scaled by the virtual view height rather than its own size;
                // a virtual y of 10 adds 0.35.
                world.orbitOrientationMapper.get(entityId).orbitDistance += energy * 0.035f;
                // Bush, grass, flower and tree also get a bg component added here.
                world.bgMapper.create(entityId);
                break;

            case GROUND_BASKET:
                // Cases that read sprite.getRegionHeight() need a non-null sprite; cases that read
                // spine.getWidth() need a non-null spine.
                world.orbitOrientationMapper.get(entityId).orbitDistance -= sprite.getRegionHeight() * OrthographicRenderingSystem.MPP * 0.19f;
                break;

            case GROUND_CAP:
                // Example: region height 100 with MPP 0.01 lowers orbitDistance by 0.16.
                world.orbitOrientationMapper.get(entityId).orbitDistance -= sprite.getRegionHeight() * OrthographicRenderingSystem.MPP * 0.16f;
                break;

            case GROUND_STONE:
                world.orbitOrientationMapper.get(entityId).orbitDistance -= sprite.getRegionHeight() * OrthographicRenderingSystem.MPP * 0.01f;
                break;

            case GROUND_TRUNK:
                world.orbitOrientationMapper.get(entityId).orbitDistance -= sprite.getRegionHeight() * 0.27f * OrthographicRenderingSystem.MPP;
                break;

            case GROUND_GRASS:
                world.bgMapper.create(entityId);
                world.orbitOrientationMapper.get(entityId).orbitDistance -= sprite.getRegionHeight() * 0.55f * OrthographicRenderingSystem.MPP;
                break;

            case GROUND_FLOWER:
                world.bgMapper.create(entityId);
                world.orbitOrientationMapper.get(entityId).orbitDistance -= spine.getWidth() * 0.16f;
                break;

            case GROUND_ROCKET:
                world.orbitOrientationMapper.get(entityId).orbitDistance -= sprite.getRegionHeight() * OrthographicRenderingSystem.MPP * 0.01f;
                break;

            case GROUND_BALL:
                world.orbitOrientationMapper.get(entityId).orbitDistance -= sprite.getRegionHeight() * OrthographicRenderingSystem.MPP * 0.02f;
                break;

            case GROUND_TREE:
                world.bgMapper.create(entityId);
                world.orbitOrientationMapper.get(entityId).orbitDistance -= HappiesAssets.mapAtlas.findRegion("drzewo").getRegionHeight() * 0.01f * OrthographicRenderingSystem.MPP;
                break;

            case GROUND_SUNGLASSES:
                world.orbitOrientationMapper.get(entityId).orbitDistance -= sprite.getRegionHeight() * 0.15f * OrthographicRenderingSystem.MPP;
                break;

            case GROUND_NEWSPAPER:
                world.orbitOrientationMapper.get(entityId).orbitDistance -= sprite.getRegionHeight() * 0.19f * OrthographicRenderingSystem.MPP;
                break;

            case GROUND_STORK:
                world.orbitOrientationMapper.get(entityId).orbitDistance -= spine.getWidth() * 0.06f;
                break;

            case GROUND_MOLE:
                world.orbitOrientationMapper.get(entityId).orbitDistance -= spine.getWidth() * 0.15f;
                break;

            case GROUND_RABBIT:
                world.orbitOrientationMapper.get(entityId).orbitDistance -= spine.getWidth() * 0.43f;
                break;

            case GROUND_FOX:
                world.orbitOrientationMapper.get(entityId).orbitDistance -= spine.getWidth() * 0.25f;
                break;

            case GROUND_ANT: {
                // Orientation must already exist (get), while the movement component is newly
                // added with create.
                OrbitOrientationComponent orientation = world.orbitOrientationMapper.get(entityId);
                OrbitMovementComponent movement = world.orbitMovementMapper.create(entityId);

                orientation.hasSpine = true;
                orientation.orbitDistance -= spine.getWidth() * 0.09f;

                // Angle-only looping walk: speed and offset come from the current orientation
                // angle, radius is random in 1.0 to 1.5, and the start angle is 2.0.
                orbitHelper.applyMovement(movement, orientation, new OrbitMovement()
                        .setMovementMode(OrbitMovement.MovementMode.ONLY_ANGLE)
                        .setRuntimeMode(OrbitMovement.RuntimeMode.LOOP)
                        .setLabel("walk").setLooping(true)
                        .setSpeed(orientation.angle)
                        .setOffsetX(orientation.angle - 0.15707964F)
                        .setRadius(MathUtils.random(1.0f, 1.5f))
                        .setStartAngle(2.0F));

                // Set after applyMovement, so it reads whatever standingDuration that call left.
                movement.state = -movement.standingDuration;
                break;
            }
            case GROUND_SNAIL: {
                OrbitOrientationComponent orientation = world.orbitOrientationMapper.get(entityId);
                OrbitMovementComponent movement = world.orbitMovementMapper.create(entityId);

                orientation.hasSpine = true;
                // Snail adds 0.01 of spine width here and the fall-through subtracts 0.28, a net
                // of minus 0.27 of width.
                orientation.orbitDistance += spine.getWidth() * 0.01F;

                orbitHelper.applyMovement(movement, orientation, new OrbitMovement()
                        .setMovementMode(OrbitMovement.MovementMode.ONLY_ANGLE)
                        .setRuntimeMode(OrbitMovement.RuntimeMode.LOOP)
                        .setLabel("walk").setLooping(true)
                        .setSpeed(orientation.angle)
                        .setOffsetX(orientation.angle - 0.17453292F)
                        .setRadius(MathUtils.random(1.0f, 1.5f))
                        .setStartAngle(2.0F));

                movement.state = -movement.standingDuration;
                // falls through to GROUND_FROG
            }
            case GROUND_FROG:
                // Frog gets only this offset; snail reaches it as well.
                world.orbitOrientationMapper.get(entityId).orbitDistance -= spine.getWidth() * 0.28f;
                break;
        }
    }
}
