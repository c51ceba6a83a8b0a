/*
 * Overlap tests for entities placed by a PositionComponent and sized by a model or a sprite.
 * collidesOnX and overlapsX reduce each entity to an x range and pass it to overlapsRange, while
 * overlapsSpine compares two rectangles held in shared scratch fields.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;

public class CollisionChecker {

    /**
     * Shared by every overlapsSpine call and overwritten on each one.
     */
    private static Rectangle rectA = new Rectangle();
    private static Rectangle rectB = new Rectangle();

    /**
     * The x extent is position.x plus or minus width * offset.x; e.g. x 10, width 4 and offset 0.5
     * give 8 to 12.
     */
    public static boolean collidesOnX (PositionComponent offA, ModelHolder modA, PositionComponent offB, ModelHolder modB){

        float minA = offA.position.x - modA.model.getWidth() *offA.offset.x;
        float maxA = offA.position.x + modA.model.getWidth() *offA.offset.x;
        float minB = offB.position.x - modB.model.getWidth() *offB.offset.x;
        float maxB = offB.position.x + modB.model.getWidth() *offB.offset.x;

        return overlapsRange(minA,maxA,minB,maxB);
    }

    public static boolean overlapsX (PositionComponent offA, ModelHolder modA, float min, float max){

        float minA = offA.position.x - modA.model.getWidth() *offA.offset.x;
        float maxA = offA.position.x + modA.model.getWidth() *offA.offset.x;

        return overlapsRange(minA,maxA,min,max);
    }

    public static boolean overlapsSpine (PositionComponent offA, SpriteComponent3 spA, PositionComponent offB, ModelHolder modB){

        // Here offset is an anchor as a fraction of the size: 0.5 puts position at the centre and
        // 0 at the lower left, and sprite pixels are scaled by unitScale.
        rectA.x = offA.position.x - spA.sprite.getRegionWidth()*AbstractRenderer.unitScale*offA.offset.x;
        rectA.y = offA.position.y - spA.sprite.getRegionHeight()*AbstractRenderer.unitScale* offA.offset.y;
        rectA.width = spA.sprite.getRegionWidth()*AbstractRenderer.unitScale;
        rectA.height = spA.sprite.getRegionHeight()* AbstractRenderer.unitScale;
        rectB.x = offB.position.x - modB.model.getWidth()*offB.offset.x;
        rectB.y = offB.position.y - modB.model.getHeight()* offB.offset.y;
        rectB.width = modB.model.getWidth();
        rectB.height = modB.model.getHeight();

        // The check only logs; the overlap test still runs with the zero width.
        if (com.badlogic.gdx.math.MathUtils.isEqual(modB.model.getWidth(), 0.f))
            com.badlogic.gdx.Gdx.app.log("EntitiesIntersector", "spine width 0 !! "+modB.model.skeleton.getData().getName());

        return rectA.overlaps(rectB);
    }


    public static boolean overlapsRange(float minA, float maxA, float minB, float maxB){
        boolean overlaps = false;

        // Touching ends do not count: [0,2] and [2,4] fail because 2 - 2 is not above 0, while
        // [1,3] and [2,5] pass.
        if (minA > maxB)
            return false;

        if ((minA >= minB && maxB - minA > 0) || (minB > minA && maxA - minB > 0)){
            overlaps = true;
        }

        return overlaps;
    }

}
