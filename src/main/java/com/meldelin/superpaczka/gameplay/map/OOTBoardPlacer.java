/*
 * Moves a transform to whichever of four fixed x positions lies nearest the current x of the
 * injected camera, at a fixed y of 0.33.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.utils.FloatArray;
import com.meldelin.superpaczka.gameplay.Camera;

import pl.mk5.gdx.arranger.runtime.Transform;

class OOTBoardPlacer {

    private final FloatArray possibleXPositions = new FloatArray(new float[]{3.03f, 8.13f, 13.72f, 17.17f});

    @Wire
    private Camera camera;

    void place(final Transform transform) {
        float newXPosition = possibleXPositions.first();
        // The first entry is the starting best, so the loop replaces it only when another entry is
        // strictly closer.
        float smallestDifference = Math.abs(newXPosition - camera.main.position.x);

        // pick the position closest to the camera
        for (final float possibleXPosition : possibleXPositions.items) {
            final float tmpSmallestDifference = Math.abs(possibleXPosition - camera.main.position.x);
            // Strict greater-than keeps the earlier entry on a tie. For example, camera x 10.93 is
            // 2.8 from 8.13 and 2.79 from 13.72, so 13.72 wins.
            if (smallestDifference > tmpSmallestDifference) {
                newXPosition = possibleXPosition;
                smallestDifference = tmpSmallestDifference;
            }
        }

        transform.position.set(newXPosition, 0.33f);
    }
}
