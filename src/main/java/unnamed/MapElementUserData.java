package unnamed;

import com.meldelin.happiesnimm2.enums.MapElementFixture;
import com.meldelin.happiesnimm2.enums.MapElementType;

import my.altenor.models.SpineModel;

/**
 * User data of a map element's body: its size in world units, what kind of element it is (an
 * obstacle knocks the player back) and its spine model, if it has one.
 */
public class MapElementUserData {

    public final Point2 size;
    public final MapElementType type;
    public final MapElementFixture fixture;
    public final SpineModel model;

    public MapElementUserData(Point2 size, MapElementType type, MapElementFixture fixture, SpineModel model) {
        this.size = size;
        this.type = type;
        this.fixture = fixture;
        this.model = model;
    }
}
