/*
 * A play-field ball with a color and a state machine layered on Ball's motion. The constructor
 * resolves a RANDOM color and loads that color's frames from the balls atlas, then builds an
 * animation, sizes the sprite and bounding circle, and places the ball. update first advances
 * whichever animation the state calls for. BOOM_STATE plays the burst and ends in DEAD_STATE.
 * CAMELEON_STATE animates a ghost sprite, then respawns the ball as nextColor and runs the
 * callback. Only after that, and only for active balls, does Ball's motion run, with beforeMove
 * bouncing the ball off the bottom and side walls. Neighbors are found by proximity among
 * BallsProvider.balls and cached.
 */
package com.meldelin.boomki.models;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import com.meldelin.boomki.Assets;
import com.meldelin.boomki.BoomkiConfig;
import com.meldelin.boomki.engine.BallsProvider;
import com.meldelin.boomki.engine.BoomRunnable;
import unnamed.ScreenSize;
import unnamed.BoomkiSpriteFactory;

/**
 * SweetBall game object
 *
 */
public class SweetBall extends Ball implements Cloneable {

    /**
     * Names-set used to verify uniqueness of ball objects
     */
    private static Array<String> usedNames = new Array<String>();

    /**
     * The constructor resets this to IDLE_STATE after picking a color. update reads it to choose
     * the boom or cameleon animation.
     */
    public State state = State.IDLE_STATE;


    /**
     * Color that respawn switches to; it is set through setNextColor and cleared by respawn.
     */
    private SweetBall.Color nextColor;

    /**
     * Enum colors constants
     */
    public enum Color {
        YELLOW, GREEN, ORANGE, RED, PINK, BOMB, X_CROSSFIRE, Y_CROSSFIRE, CAMELEON, RANDOM
    }

    /**
     * Enum sweet-ball state constants
     */
    public enum State {
        CANON_BALL,
        CANON_BALL_WAITING_FOR_SHOOT, IDLE_STATE, BOOM_STATE, BOMB_STATE, CAMELEON_STATE, X_CROSSFIRE_STATE, Y_CROSSFIRE_STATE, WAITING_FOR_DEATH, DEAD_STATE
    }

    /**
     * Color of ball
     */
    private SweetBall.Color color = SweetBall.Color.ORANGE;

    /**
     * Lock flag of the ball
     */
    private boolean locked = false;

    /**
     * Unique-code of ball instance- utility field for debugging
     */
    private String uniqueCode = "";

    /**
     * Flag indicating end of cameleon animation
     */
    private boolean animationDone = false;

    /**
     * Animation times-span
     */
    private float stateTime = 0f;

    /**
     * Flag-Indicating death state of ball
     */
    private boolean dead = false;

    private String colorName;

    /**
     * Cached indices into BallsProvider.balls; getNeighbors fills it.
     */
    private Array<Integer> neighbors;

    /**
     * Indicated whether the applied rules will include special balls or not
     */
    private boolean randomized;

    /**
     * Game object animation
     */
    private Animation<TextureRegion> animation;

    /* Duplicated sprite for animations */
    private Sprite ghostSprite;

    /**
     * Run once by respawn, then dropped.
     */
    private BoomRunnable callback;

    /**
     * Prepare sweet-ball for play-field
     *
     * @param color {@link Color} enum value of new sweet-ball.
     * @param startX Initial x position of ball as float value.
     * @param startY Initial y position of ball as float value.
     * @param randomized Boolean value used indicated whether to use randomized rules for ball color creation.
     */
    public SweetBall(SweetBall.Color color, float startX, float startY, boolean randomized) {
        super(startX, startY);

        // pickColor replaces RANDOM before any frames load, so loadFrames and colorToName never
        // see it from here.
        if (color == SweetBall.Color.RANDOM) {
            color = pickColor(randomized);
        }

        this.color = color;
        // Overwrites the BOMB_STATE that pickColor sets when it rolls a bomb, so a new ball starts
        // idle.
        this.state = State.IDLE_STATE;

        this.colorName = colorToName(this.color);

        Array<TextureRegion> flist = loadFrames();
        // Frame 00 is taken before the cameleon removal, so the sprite shows it even though the
        // cameleon animation skips it.
        final TextureRegion initalRegion = flist.get(0);

        /* If cameleon, the first frame is left out of the animation */
        if (this.color == SweetBall.Color.CAMELEON) {
            flist.removeIndex(0);
        }

        // Create the animation for this color
        createAnimation(flist);

        // Calculate the size as if its a rectangle
        this.size = initalRegion.getRegionWidth() * Assets.getScaleFactor();

        // Create the sprite for this state
        this.sprite = BoomkiSpriteFactory.createSprite((TextureAtlas.AtlasRegion) initalRegion);
        this.sprite.setOriginCenter();
        // radius is half the sprite width and the circle's radius is half its height. updateBounds
        // uses radius to place the circle's centre.
        this.radius = this.sprite.getWidth() * 0.5f;

        // Initiate the bounding circle with the size of the sprite
        this.bounds = new Circle();
        this.bounds.radius = this.sprite.getHeight()*.5f;


        // An empty list, not null, so getNeighbors(false) returns it empty until a call with reset
        // true.
        this.neighbors = new Array<>();

        // Must follow sprite creation, because init positions the sprite at the rounded start
        // point.
        init();

        // Needs both the circle above and the position that init just created.
        updateBounds();

        pickUniqueCode();

        // keep rules
        this.randomized = randomized;
    }

    /**
     * Generate unique-code for new sweet-ball
     */
    private void pickUniqueCode() {
        // Codes exist only when debugging is on; otherwise getCode returns an empty string.
        if (BoomkiConfig.debugEnabled == false) {
            this.uniqueCode = "";
            return;
        }

        // Draws again for as long as reserveCode reports the code as already listed in usedNames.
        do {
            this.uniqueCode = randomCode();
        } while (reserveCode(this.uniqueCode) == true);
    }

    /**
     * Load the animation frames for the ball's color
     *
     * @return List {@link Array} of the frame regions
     */
    private Array<TextureRegion> loadFrames() {
        // Frame names depend on colorName, so it must already be set, as the constructor and
        // respawn both do.
        Array<TextureRegion> flist = new Array<TextureRegion>();

        switch (this.color) {
            // Bomb and both crossfire colors use 21 frames numbered 00 to 20, zero-padded to two
            // digits.
            case BOMB:
                for (int cb = 0; cb < 21; cb++) {
                    String frameNumber = "";
                    if (cb < 10) {
                        frameNumber = "0" + cb;
                    } else {
                        frameNumber = "" + cb;
                    }
                    flist.add(Assets.ballsAtlas.findRegion("bombball-"
                            + frameNumber));
                }
                break;
            case CAMELEON:
                // Five frames, 00 to 04, with no hyphen before the number.
                for (int cb = 0; cb < 5; cb++) {
                    String frameNumber = "0" + cb;
                    flist.add(Assets.ballsAtlas.findRegion("ballcameleon"
                            + frameNumber));
                }
                break;
            case X_CROSSFIRE:
                for (int cb = 0; cb < 21; cb++) {
                    String frameNumber = "";
                    if (cb < 10) {
                        frameNumber = "0" + cb;
                    } else {
                        frameNumber = "" + cb;
                    }
                    flist.add(Assets.ballsAtlas.findRegion("ballcrossfirex-"
                            + frameNumber));
                }
                break;
            case Y_CROSSFIRE:
                for (int cb = 0; cb < 21; cb++) {
                    String frameNumber = "";
                    if (cb < 10) {
                        frameNumber = "0" + cb;
                    } else {
                        frameNumber = "" + cb;
                    }
                    flist.add(Assets.ballsAtlas.findRegion("ballcrossfirey-"
                            + frameNumber));
                }
                break;
            case ORANGE:
            case YELLOW:
            case GREEN:
            case PINK:
            case RED:
                // Plain colors use six frames, ballboom-00 to ballboom-05, each followed by the
                // color name.
                for (int cb = 0; cb < 6; cb++) {
                    String frameNumber = "0" + cb;

                    flist.add(Assets.ballsAtlas.findRegion("ballboom-" + frameNumber + "-"
                            + this.colorName));
                }
                break;
            // Reached only by a color that colorToName does not name, which maps to "orange".
            default: {
                // defaulting to regular orange ball
                for (int cb = 0; cb < 6; cb++) {
                    String frameNumber = "0" + cb;

                    flist.add(Assets.ballsAtlas.findRegion("ballboom-" + frameNumber + "-"
                            + this.colorName));
                }
            }
        }

        return flist;
    }


    /**
     * Create random code
     *
     * @return String of 2 random characters for debugging
     */
    private String randomCode() {
        StringBuilder sb = new StringBuilder();

        for (int i = 2; i > 0; --i) {
            // Each of the two characters is drawn uniformly from the 35-character alphabet. A new
            // Random is made for every draw.
            sb.append("ABCDEFGHIJLMNOPQRSTUVWXYZ1234567890".charAt(new Random().nextInt(35)));
        }

        return sb.toString();

    }

    /**
     * Advance the boom animation; the ball is dead once it has finished
     *
     * @param delta Motion time-span
     */
    private void applyMotion(float delta) {
        // This private method does not override Ball's private applyMotion. It runs only from
        // update in BOOM_STATE, even while the ball is inactive, and plays the burst once.
        if (this.animation.isAnimationFinished(this.stateTime) == false) {
            TextureAtlas.AtlasRegion af = (TextureAtlas.AtlasRegion) animation.getKeyFrame(this.stateTime);

            // Half the difference between the current sprite size and the next frame's size. A
            // 100-wide sprite with an 80-wide frame gives 10, and moving by that keeps the
            // shrinking frame centred.
            float wDiff = (this.sprite.getWidth() - ((af.getRegionWidth() * Assets.getScaleFactor()) * 1f)) * .5f;
            float hDiff = (this.sprite.getHeight() - ((af.getRegionHeight() * Assets.getScaleFactor())) * 1f) * .5f;
            this.sprite.setRegion(af);
            this.sprite.setSize(af.getRegionWidth() * Assets.getScaleFactor(), af.getRotatedPackedHeight() * Assets.getScaleFactor());

            // Frames after the first of a Y crossfire are turned 90 degrees about the sprite's
            // centre.
            if (isYCrossfire() == true && af.name.equals("ballcrossfirey-00") == false) {
                this.sprite.setOriginCenter();
                this.sprite.setRotation(90f);
            }

            move(wDiff, hDiff);

            syncSprite();

            // Time is advanced after drawing, so the first call shows the frame at time 0.
            stateTime += delta;
        } else {
            // isDead checks this state rather than the dead flag.
            this.dead = true;
            this.state = State.DEAD_STATE;
        }
    }

    /**
     * Handle cameleon animation
     *
     * @param delta time span
     */
    private void updateCameleon(float delta) {
        if (this.animationDone == true)
            return;

        // Only getGhostSprite creates the ghost. If it was never requested, the cameleon step ends
        // here without animating or respawning.
        if (this.ghostSprite == null) {
            this.animationDone = true;
            return;
        }

        // libGDX ends an animation by elapsed time alone, so even this looping one finishes. Four
        // frames at 0.06 s each finish once stateTime reaches 0.24 s.
        if (this.animation.isAnimationFinished(this.stateTime) == false) {
            TextureAtlas.AtlasRegion af = (TextureAtlas.AtlasRegion) this.animation.getKeyFrame(this.stateTime);
            float wDiff = (ghostSprite.getWidth() - ((af.getRegionWidth() * Assets.getScaleFactor()) * 1f));
            float hDiff = (ghostSprite.getHeight() - ((af.getRegionHeight() * Assets.getScaleFactor())) * 1f);


            ghostSprite.setRegion(af);
            ghostSprite.setSize(af.getRegionWidth() * Assets.getScaleFactor(), af.getRotatedPackedHeight() * Assets.getScaleFactor());

            // Shifts the ghost by half the size difference so each frame stays centred where the
            // previous one was.
            ghostSprite.setPosition(ghostSprite.getX() + (wDiff * 0.5f), ghostSprite.getY() + (hDiff * 0.5f));

            stateTime += delta;
        } else {
            // The flag is set before respawn, so later updates in any leftover CAMELEON_STATE
            // return at once.
            this.animationDone = true;
            this.respawn();
        }
    }


    /**
     * Switch to the special state matching the ball's color
     */
    public void updateStateFromColor() {
        // Plain colors leave the state as it was.
        switch (this.color) {
            case BOMB:
                this.state = State.BOMB_STATE;
                break;
            case CAMELEON:
                this.state = State.CAMELEON_STATE;
                break;
            case X_CROSSFIRE:
                this.state = State.X_CROSSFIRE_STATE;
                break;
            case Y_CROSSFIRE:
                this.state = State.Y_CROSSFIRE_STATE;
                break;
            case RED:
            case ORANGE:
            case PINK:
            case YELLOW:
            case GREEN:
            default:
                break;
        }
    }


    /**
     * Moves the sprite and the collision circle to the current position without running any
     * motion.
     */
    public void syncSprite() {
        // Sync the sprite with body
        this.sprite.setPosition(this.position.x, this.position.y);
        updateBounds();
    }

    /**
     * Only the sprite's x is set; its y and the bounds are left as they were.
     */
    public void alignSprite() {
        this.sprite.setX(this.position.x);
    }


    @Override
    protected void beforeMove() {

        // Cleared on every move, so the flags report only a wall hit during the current frame.
        this.hitRight = false;
        this.hitLeft = false;

        // Bounce from the bottom wall
        if (this.isOutBottom()) {
            // Clamps to the floor and mirrors the heading across the horizontal, so 300 degrees
            // becomes 60.
            this.position.y = 0f;
            this.setAngle(360 - this.angle);
        }

        // Bounce from the walls
        if (this.isOutRight()) {
            // Clamps so the ball's full size stays inside the right edge.
            this.position.x = ScreenSize.getScreenWidth() - this.size;
            // Mirrors across the vertical: 30 becomes 150. A result below zero is wrapped, so 300
            // gives -120, which becomes 240.
            this.setAngle(180 - this.angle);
            this.hitRight = true;
        } else if (this.isOutLeft()) {
            this.position.x = 0f;
            this.setAngle(180 - this.angle);
            this.hitLeft = true;
        }
    }

    /**
     * Indices of the balls close enough to count as neighbors; cached until reset
     */
    public Array<Integer> getNeighbors(boolean reset) {
        // Distances run between positions and are measured against this ball's own sprite size.
        // Only the top edge has no bounce here, and at most one side wall is handled per call.
        if (this.neighbors == null || reset == true) {
            // The horizontal reach is 1.02 × getWidth() plus 30% padding, i.e. about 1.326 ×
            // getWidth(). With getWidth() = 100, balls up to 132.6 apart on x count. Vertically the
            // reach is 1.3 × getHeight().
            float _w = (this.sprite.getWidth() + (this.sprite.getWidth() * 0.02f));
            float _h = (this.sprite.getHeight());

            float pad_w = (_w * 0.3f), pad_h = (_h * 0.3f);

            Array<Integer> nlist = new Array<Integer>();

            // The stored numbers are list indices at the time of the scan, so they go stale if
            // BallsProvider.balls is reordered or resized.
            for (int b = 0; b < BallsProvider.balls.size; b++) {
                SweetBall obj = BallsProvider.balls.get(b);
                if (obj == this) {
                    continue;
                }

                float xDiff = Math.abs(obj.position.x - this.position.x);
                float yDiff = Math.abs(obj.position.y - this.position.y);

                if ((xDiff <= (_w + pad_w))
                        && (yDiff <= (_h + pad_h))) {
                    nlist.add(b);
                }
            }

            // Replaces the cache, so earlier callers keep the old list.
            this.neighbors = nlist;
        }

        return this.neighbors;
    }

    /**
     * Pick a random color; special colors are possible when randomized is true
     */
    public SweetBall.Color rollColor(boolean randomized) {
        // pickColor sets this ball's state to BOMB_STATE when it rolls a bomb, even though the
        // color is only returned.
        return pickColor(randomized);
    }

    /**
     * Update ball in each sketch
     *
     * @param delta Time span
     */
    @Override
    public void update(float delta) {
        // Both animations run before the active check, so a ball made inactive by updateQuadrant
        // still bursts.
        switch (this.state) {
            case BOOM_STATE:
                applyMotion(delta);
                break;
            case CAMELEON_STATE: {
                updateCameleon(delta);
                break;
            }
        }

        if (this.active == false)
            return;

        switch (this.state) {
            case WAITING_FOR_DEATH:
        }

        // Runs Ball's motion, which calls the beforeMove override here.
        super.update(delta);

    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * This does not override Ball's private updateQuadrant, so Ball.update still sets the facing
     * flags. Calling this one stops motion and restarts stateTime so the burst plays from its
     * first frame.
     */
    public void updateQuadrant() {

        this.active = false;

        this.stateTime = 0f;

        this.state = State.BOOM_STATE;
    }

    public Sprite getGhostSprite() {
        if (this.ghostSprite == null) {
            // Built lazily from the animation's first key frame, which for a cameleon is atlas
            // frame 01, because frame 00 was removed. It is reused until respawn clears it.
            this.ghostSprite = new Sprite(this.animation.getKeyFrame(0f));
            this.ghostSprite.setSize(this.ghostSprite.getRegionWidth() * Assets.getScaleFactor(), this.ghostSprite.getRegionHeight() * Assets.getScaleFactor());
            // The ghost starts offset from the main sprite by 40% of its getWidth() and getHeight().
            this.ghostSprite.setPosition(this.sprite.getX() - (this.sprite.getWidth() * .4f), this.sprite.getY() - (this.sprite.getHeight() * .4f));
            this.ghostSprite.setOriginCenter();
        }

        return this.ghostSprite;
    }

    public SweetBall.Color getColor() {
        return this.color;
    }

    /**
     * For plain colors, this is the suffix of the atlas frame names.
     */
    public String getColorName() {
        return this.colorName;
    }

    /**
     * Empty unless the ball was made with debugging on.
     */
    public String getCode() {
        return uniqueCode;
    }

    public Array<Integer> getNeighborList() {
        return getNeighbors(false);
    }


    public boolean isBomb() {
        return this.color == SweetBall.Color.BOMB;
    }

    /**
     * True only for the four special colors; plain colors and RANDOM give false.
     */
    public boolean isSpecial() {
        switch (this.color) {
            case BOMB:
            case CAMELEON:
            case X_CROSSFIRE:
            case Y_CROSSFIRE:
                return true;
            default:
                break;
        }

        return false;
    }

    public boolean isCameleon() {
        return this.color == SweetBall.Color.CAMELEON;
    }

    public boolean isCameleonState() {
        return this.state == SweetBall.State.CAMELEON_STATE;
    }

    public boolean isXCrossfire() {
        return this.color == SweetBall.Color.X_CROSSFIRE;
    }

    public boolean isYCrossfire() {
        return this.color == SweetBall.Color.Y_CROSSFIRE;
    }

    public boolean isDead() {
        return this.state == SweetBall.State.DEAD_STATE;
    }



    public void respawn() {
        // setNextColor must come first: colorToName switches on the color, and a switch on null
        // throws.
        this.color = this.nextColor;
        this.colorName = colorToName(this.color);

        // Frame 00 of the new color is shown, and the animation is rebuilt from the new color's
        // frames.
        Array<TextureRegion> flist = loadFrames();
        TextureRegion af = flist.get(0);
        // Cleared because createAnimation returns early while an animation exists. Rebuilding it
        // also resets stateTime to 0.
        this.animation = null;
        createAnimation(flist);
        this.sprite.setRegion(af);
        this.sprite.setSize(af.getRegionWidth() * Assets.getScaleFactor(), af.getRegionHeight() * Assets.getScaleFactor());

        // The state goes back to IDLE_STATE and is not derived from the new color. A later
        // getGhostSprite builds a fresh ghost from the new animation.
        this.ghostSprite = null;
        this.nextColor = null;
        this.state = State.IDLE_STATE;

        // The callback is run once and then cleared, so a second respawn does not repeat it.
        if (this.callback != null) {
            this.callback.run();
            this.callback = null;
        }
    }


    @Override
    public SweetBall clone() {
        // Builds the copy through the all-fields constructor, which duplicates some objects and
        // shares others.
        return new SweetBall(color, colorName, startX, startY, randomized, stateTime, dead, sprite, state, ghostSprite, nextColor, callback, animation, animationDone, locked, neighbors, uniqueCode, velocity, maxSpeed, position, acceleration, angle, bounds, friction, size, radius, facingRight, facingLeft, facingDown, facingUp, hitLeft, hitRight, active);
    }

    public void setLocked(boolean lock) {
        this.locked = lock;
    }


    private String colorToName(Color color) {
        // Every color without a case here, ORANGE and RANDOM included, falls back to "orange".
        String colorName = "orange";

        switch (color) {
            case BOMB:
                colorName = "bomb";
                break;
            case CAMELEON:
                colorName = "cameleon";
                break;
            case X_CROSSFIRE:
                colorName = "crossfire-x";
                break;
            case Y_CROSSFIRE:
                colorName = "crossfire-y";
                break;
            case YELLOW:
                colorName = "yellow";
                break;
            case GREEN:
                colorName = "green";
                break;
            case PINK:
                colorName = "pink";
                break;
            case RED:
                colorName = "red";
                break;
        }
        return colorName;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setCallback(BoomRunnable callback) {
        this.callback = callback;
    }

    private SweetBall.Color pickColor(boolean randomized) {
        if (true == randomized) {
            // Picks one of four specials uniformly, with both bounds included, then rolls 0 to 100
            // (101 values) against that special's threshold. For example, X crossfire comes up
            // with about 1/4 × 5/101, roughly 1.2%. Any special at all comes up with about 70/404,
            // roughly 17%.
            int specials = MathUtils.random(0, 3);

            switch (specials) {
                case 0:
                    if (MathUtils.random(0, 100) < 5)
                        return SweetBall.Color.X_CROSSFIRE;
                    break;
                case 1:
                    if (MathUtils.random(0, 100) < 10)
                        return SweetBall.Color.Y_CROSSFIRE;
                    break;
                case 2:
                    if (MathUtils.random(0, 100) < 35)
                        return SweetBall.Color.CAMELEON;
                    break;
                case 3:
                    if (MathUtils.random(0, 100) < 20) {
                        // Side effect on this ball: a rolled bomb also switches its state.
                        this.state = State.BOMB_STATE;
                        return SweetBall.Color.BOMB;
                    }
                    break;
            }
        }

        // All five plain colors are equally likely, since both bounds are included.
        switch (MathUtils.random(0, 4)) {
            case 0:
                return SweetBall.Color.ORANGE;
            case 1:
                return SweetBall.Color.GREEN;
            case 2:
                return SweetBall.Color.YELLOW;
            case 3:
                return SweetBall.Color.RED;
            case 4:
                return SweetBall.Color.PINK;
            default:
                return SweetBall.Color.ORANGE;
        }
    }

    public void setNextColor(SweetBall.Color nextColor) {
        this.nextColor = nextColor;
    }

    private void createAnimation(Array<TextureRegion> flist) {
        /* Prevents recreation of animation sets */
        if (this.animation != null) return;

        // Frame durations are in seconds. Six plain frames at about 0.0367 s last about 0.22 s,
        // and 21 bomb or crossfire frames at about 0.0533 s last about 1.12 s. Only the cameleon
        // animation loops.
        this.stateTime = 0;
        switch (this.color) {
            case CAMELEON: {
                this.animation = new Animation(0.060000002f, flist, Animation.PlayMode.LOOP);
                break;
            }
            case X_CROSSFIRE:
            case Y_CROSSFIRE:
            case BOMB:
                this.animation = new Animation(0.05333334f, flist, Animation.PlayMode.NORMAL);
                break;
            default: {
                this.animation = new Animation(0.03666667f, flist, Animation.PlayMode.NORMAL);
                break;
            }
        }
    }

    private boolean reserveCode(String code) {
        // Only checks for the code; nothing is added to usedNames here.
        if (usedNames.contains(code, true) == true) {
            return true;
        }

        return false;
    }

    public SweetBall(float startX, float startY) {
        // A random color with special colors allowed.
        this(Color.RANDOM, startX, startY, true);
    }


    public SweetBall(SweetBall.Color color, String colorName, float startX, float startY, boolean randomized, float stateTime, boolean dead, Sprite sprite, State state, Sprite ghostSprite, SweetBall.Color nextColor, BoomRunnable callback, Animation animation, boolean animationDone, boolean locked, Array<Integer> neighbors, String uniqueCode, Vector2 velocity, Vector2 maxSpeed, Vector2 position, Vector2 acceleration, float angle, Circle bounds, float friction, float size, float radius, boolean facingRight, boolean facingLeft, boolean facingDown, boolean facingUp, boolean hitLeft, boolean hitRight, boolean active) {
        // The delegated constructor first builds a whole random ball, loading frames and possibly
        // drawing a debug code, and then each listed field is overwritten. maxSpeed, animation and
        // callback are shared with the source as well.
        this(startX, startY);
        // The sprite, position, velocity and bounds are duplicated. Acceleration, neighbors and
        // the ghost sprite are the same objects as in the source ball.
        this.sprite = new Sprite(sprite);
        this.color = color;
        this.colorName = colorName;
        this.animation = animation;
        this.stateTime = stateTime;
        this.dead = dead;
        this.state = state;
        this.ghostSprite = ghostSprite;
        this.callback = callback;
        this.animationDone = animationDone;
        this.locked = locked;

        this.neighbors = neighbors;
        this.uniqueCode = uniqueCode;
        this.velocity = new Vector2(velocity);
        this.maxSpeed = maxSpeed;
        this.position = new Vector2(position);
        this.acceleration = acceleration;
        this.angle = angle;
        this.bounds = new Circle(bounds);
        this.friction = friction;
        this.size = size;
        this.radius = radius;
        this.facingRight = facingRight;
        this.facingLeft = facingLeft;
        this.facingDown = facingDown;
        this.facingUp = facingUp;
        this.hitLeft = hitLeft;
        this.hitRight = hitRight;
        this.active = active;
    }
}
