/*
 * Shifts a set of sprites sideways from where they stood at construction, driven by a smoothed
 * three-component input such as an accelerometer reading. The constructor records each sprite's
 * starting point in a string-keyed map. Each update blends the new input with the previous one,
 * then applyOffset rebuilds every sprite's X from its recorded point, so offsets never build up.
 * Only the first array is moved; the second is only recorded.
 */
package com.meldelin.boomki.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import unnamed.BoomkiScaleUtils;

public class BallTrail {


    private Array<com.badlogic.gdx.graphics.g2d.Sprite> sprites;

    private HashMap<String, Vector2> positions;

    /**
     * Last smoothed input; because it starts at zero, the first update moves X and Y only a
     * quarter of the way toward the reading.
     */
    private Vector3 smoothedTarget;
    private boolean stopped = false;

    /**
     * Positions are saved once, keyed "1-i" for sprites and "2-i" for nontiltable, e.g. "1-0" for the
     * first sprite. Sprites added later have no saved point.
     */
    public BallTrail(Array<com.badlogic.gdx.graphics.g2d.Sprite> sprites, Array<com.badlogic.gdx.graphics.g2d.Sprite> nontiltable) {
        this.sprites = sprites;

        this.smoothedTarget = new Vector3(0, 0, 0);
        new Vector2(0, 0);
        new Vector2(0, 0);

        new HashMap<String, Vector2>();
        this.positions = new HashMap<String, Vector2>();

        //
        // Save all positions
        com.badlogic.gdx.graphics.g2d.Sprite aimSprite;
        for (int i = 0; i < sprites.size; i++) {
            aimSprite = sprites.get(i);

            positions.put("1-" + i, new Vector2(aimSprite.getX(), aimSprite.getY()));
        }

        for (int i = 0; i < nontiltable.size; i++) {
            aimSprite = nontiltable.get(i);

            positions.put("2-" + i, new Vector2(aimSprite.getX(), aimSprite.getY()));
        }

        computeInverseTransform(new Vector3(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY(), Gdx.input.getAccelerometerZ()));
    }


    private void applyOffset(float delta, Vector3 target) {


        // The sign is inverted, so a positive x moves sprites left; x = 0 picks -1 but offsetCtl
        // is then 0, so nothing shifts.
        float dirx = target.x >= 0 ? -1 : 1;
        int dirz = target.z > 0 ? 1 : (target.z == 0 ? 0 : -1);

        // Percentage of the full offset: x = 5 gives 50 and x = -2 gives 20; |x| = 10 reaches
        // offsetMax, and nothing clamps larger values.
        float offsetCtl = Math.abs(target.x) / 10 * 100f;

        float absX = Math.abs(target.z);
        float offsetMax = BoomkiScaleUtils.scaleWidth(0.03f);
        float tan = BoomkiScaleUtils.scaleHeight(0.01f);

        float diff = Math.abs(target.z - smoothedTarget.z);
        int direction = diff < 0.1f ? -1 : (diff == 0.1f ? 0 : 1);


        for (int i = 0, len = sprites.size; i < len; i++) {

                // X is rebuilt from the recorded point rather than added to, so x = 5 places the
                // sprite 0.5 × offsetMax left of its start; Y is untouched, and a sprite with no
                // recorded point makes getPoint return null so this line throws.
                sprites.get(i).setX(getPoint(1, i).x + ((offsetCtl / 100) * offsetMax * dirx));

        }

    }


    public void update(float delta, Vector3 target) {

        if (stopped) return;

        // Copied so the blend below leaves the caller's vector unchanged.
        Vector3 localTarget = new Vector3(target);

        // Smooth ...
        localTarget.set(localTarget.x * 0.25f + smoothedTarget.x * 0.75f,
                localTarget.y * 0.25f + smoothedTarget.y * 0.75f,
                localTarget.z);

        // Apply offsets ...
        applyOffset(delta, localTarget);

        // Each call weighs the new reading at 25% against the stored history: steady readings of 4
        // starting from zero give 1, then 1.75, then about 2.31. Z passes through unblended.
        smoothedTarget.set(localTarget);
    }


    private void computeInverseTransform(Vector3 target) {

        Vector3 fromRotation = new Vector3(0, 0, 1);
        Vector3 toRotation = new Vector3(target);
        toRotation.nor();
        Quaternion quat = new Quaternion().setFromCross(fromRotation, toRotation);

        // rotate by X & Y axis ...
        Matrix4 transform = new Matrix4(
                Vector3.Zero,
                quat,
                new Vector3(1, 1, 1));

        transform.inv();
    }


    /**
     * One-way: nothing here clears the flag, so the sprites stay wherever the last update left
     * them.
     */
    public void stop() {
        stopped = true;
    }

    //
    // HELPERS --------------------------------------------------------
    //

    /**
     * Fetch fixed position
     *
     * @param sp    Sprite-pack identifier
     * @param index Sprite index
     * @return Returns the saved position of the sprite
     */
    private Vector2 getPoint(int sp, int index) {
        return positions.get(sp + "-" + index);
    }

}
