/*
 * Orders ground map entities, given as integer entity ids, first by fixture kind and then by
 * vertical position. Fixtures come from the wired world's map-element mapper and positions from
 * the wired EntityPositionResolver, so both must be injected before compare runs. Each call copies
 * both positions into two static vectors, so this scratch state is shared by every instance and by
 * every call.
 */
package unnamed;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.enums.MapElementFixture;

import java.util.Comparator;

public class GroundOrderComparator implements Comparator<Integer> {
    /**
     * Reused by every compare call so comparing does not allocate vectors.
     */
    private static Vector2 positionA = new Vector2();
    private static Vector2 positionB = new Vector2();
    @Wire
    private HappiesWorld mappers;
    @Wire
    private EntityPositionResolver positions;

    /**
     * Fixture rules apply to either argument, in this order: snail before frog or trunk, snail after
     * anything else, ant first. Otherwise lower y sorts first.
     */
    @Override
    public int compare(Integer o1, Integer o2) {
        positionA.set(positions.getPosition(o1));
        positionB.set(positions.getPosition(o2));
        // The snail-versus-frog and snail-versus-trunk pairs are checked before the general snail
        // rule, so in those pairs the snail comes first even though a snail otherwise sorts after
        // everything.
        if (mappers.mapElementMapper.get(o1).fixture == MapElementFixture.GROUND_SNAIL &&
                mappers.mapElementMapper.get(o2).fixture == MapElementFixture.GROUND_FROG) {
            return -1;
        }
        if (mappers.mapElementMapper.get(o2).fixture == MapElementFixture.GROUND_SNAIL &&
                mappers.mapElementMapper.get(o1).fixture == MapElementFixture.GROUND_FROG) {
            return 1;
        }
        if (mappers.mapElementMapper.get(o1).fixture == MapElementFixture.GROUND_SNAIL &&
                mappers.mapElementMapper.get(o2).fixture == MapElementFixture.GROUND_TRUNK) {
            return -1;
        }
        if (mappers.mapElementMapper.get(o2).fixture == MapElementFixture.GROUND_SNAIL &&
                mappers.mapElementMapper.get(o1).fixture == MapElementFixture.GROUND_TRUNK) {
            return 1;
        }
        // Snail against ant reaches this rule first and returns 1, so the snail still sorts after
        // the ant, which would otherwise come first.
        if (mappers.mapElementMapper.get(o1).fixture == MapElementFixture.GROUND_SNAIL &&
                mappers.mapElementMapper.get(o2).fixture != MapElementFixture.GROUND_SNAIL) {
            return 1;
        }
        if (mappers.mapElementMapper.get(o2).fixture == MapElementFixture.GROUND_SNAIL &&
                mappers.mapElementMapper.get(o1).fixture != MapElementFixture.GROUND_SNAIL) {
            return -1;
        }
        // An ant comes first unless the other entity is also an ant; every pair that contains a
        // snail has already returned above.
        if (mappers.mapElementMapper.get(o1).fixture == MapElementFixture.GROUND_ANT &&
                mappers.mapElementMapper.get(o2).fixture != MapElementFixture.GROUND_ANT) {
            return -1;
        }
        if (mappers.mapElementMapper.get(o2).fixture == MapElementFixture.GROUND_ANT &&
                mappers.mapElementMapper.get(o1).fixture != MapElementFixture.GROUND_ANT) {
            return 1;
        }
        // Heights equal within MathUtils' float tolerance compare as 0; otherwise the lower y
        // sorts first.
        if (MathUtils.isEqual(positionA.y, positionB.y)) return 0;
        return positionA.y < positionB.y ? -1 : 1;
    }
}
