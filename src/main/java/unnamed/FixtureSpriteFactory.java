/*
 * Maps a map fixture kind to what is drawn for it. Animated kinds get a SpineModel obtained from
 * the injected ModelPoolManager, and static kinds get a region from the shared map atlas. Several
 * kinds pick a random variant by appending a number to a base name. A kind that a method does not
 * handle makes it return null, so callers must check the result.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.enums.MapElementFixture;
import my.altenor.models.SpineModel;

public class FixtureSpriteFactory {

    /**
     * Set by Artemis dependency injection; until then it is null and any obtain call would throw
     * NullPointerException.
     */
    @com.artemis.annotations.Wire
    private ModelPoolManager assets;

    public SpineModel getFixtureSprite(MapElementFixture fixture) {
        // Passing a null fixture throws NullPointerException, as switching on a null enum does in
        // Java.
        switch (fixture) {
            case GROUND_FLOWER:
                // MathUtils.random(int, int) includes both bounds, so the suffix is 2 or 3.
                return (assets.obtain("kwiatek" + MathUtils.random(2, 3)));
            case GROUND_STORK:
                return (assets.obtain("bocian"));
            case GROUND_MOLE:
                return (assets.obtain("kret"));
                case GROUND_RABBIT:
                return (assets.obtain("krolik"));
            case GROUND_FOX:
                return (assets.obtain("lis"));
            case GROUND_ANT:
                return (assets.obtain("mrowka"));
            case GROUND_SNAIL:
                return (assets.obtain("slimak"));
            case GROUND_FROG:
                return (assets.obtain("zaba"));
            case FLYING_LADYBUG:
                return (assets.obtain("biedronka"));
            case FLYING_OWL:
                return (assets.obtain("sowa"));
            case FLYING_BEE:
                return (assets.obtain("osa"));
            case FLYING_KITE:
                return (assets.obtain("latawiec"));
            case FLYING_DUCK:
                return (assets.obtain("kaczka"));
        }
        return null;
    }

    /**
     * Returns regions held by the atlas itself rather than objects obtained from a pool.
     */
    public TextureRegion getFixtureRegion(MapElementFixture fixture) {
        switch (fixture) {
            case GROUND_TRUNK:
                // findRegion returns null when the atlas has no region of that name, so a missing
                // asset also comes back as null.
                return (HappiesAssets.mapAtlas.findRegion("pien"));
            case GROUND_GRASS:
                // Both bounds are inclusive: one of five variants, suffixes 1 through 5.
                return (HappiesAssets.mapAtlas.findRegion("trawa"+MathUtils.random(1, 5)));
            case GROUND_BUSH:
                // Suffixes 1 through 6.
                return (HappiesAssets.mapAtlas.findRegion("krzak"+MathUtils.random(1, 6)));
            case GROUND_TREE:
                return (HappiesAssets.mapAtlas.findRegion("drzewo"));
            case GROUND_SUNGLASSES:
                return (HappiesAssets.mapAtlas.findRegion("okulary"));
            case GROUND_NEWSPAPER:
                return (HappiesAssets.mapAtlas.findRegion("gazeta"));
            case GROUND_STONE:
                // Suffix 1 or 2.
                return (HappiesAssets.mapAtlas.findRegion("kamien"+MathUtils.random(1, 2)));
            case GROUND_BASKET:
                return (HappiesAssets.mapAtlas.findRegion("koszyk"));
                case GROUND_CAP:
                return (HappiesAssets.mapAtlas.findRegion("kubek"));
            case GROUND_SHUTTLECOCK:
                return (HappiesAssets.mapAtlas.findRegion("lotka"));
            case GROUND_ROCKET:
                return (HappiesAssets.mapAtlas.findRegion("paletka"));
            case GROUND_BALL:
                return (HappiesAssets.mapAtlas.findRegion("pilka"));
            case GROUND_ACORN:
                return (HappiesAssets.mapAtlas.findRegion("zoladz"));
            default:
                return null;
        }
    }
}
