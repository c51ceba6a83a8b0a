/*
 * Models the player ghost: its sprite, hit box, movement direction, skin and growth level, and a
 * trace effect drawn through an off-screen frame buffer. The move methods only set state and
 * direction; update advances the follower effect and the power-up resolver, then re-centres the
 * hit box. Progress from addProgress picks one of ten texture levels, and nextSkin cycles among
 * four ghost skins. The static tuning fields are shared by every instance, and each constructor
 * overwrites the speed-related ones from the brick width. dispose must be called to free the frame
 * buffer.
 */
package com.meldelin.mlekoduszki.models;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.engine.BricksMap;
import com.meldelin.mlekoduszki.engine.PlayerPowerUpResolver;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;

import unnamed.GameEntity;
import unnamed.SpriteFactory;

public class GhostPlayer implements GameEntity, Disposable {
    public static DrawingMode drawingMode = DrawingMode.TRACES_EFFECT;
    public static int maxLives = 3;
    public static boolean clearScreen = false;
    public static int traceFrameCount = 30;
    public static float traceStep = 0.4f;
    public static float hitboxWidthScale = 0.65f;
    public static float hitboxHeightScale = 0.65f;
    /**
     * These four, with maxDistance and tileSize, are replaced in the constructor; the values here
     * hold only until then.
     */
    public static float speed = 110f;
    public static float superSpeedVelocity = 220f;
    public static float slowdownVelocity = 55f;
    public static float speedFactor = 0.5f;
    public static int speedLimit = 1;
    public static float maxDistance = 180f;
    public static float tileSize = 60f;
    public Sprite sprite;
    public Vector2 direction;
    public Vector2 velocity;
    public Rectangle hitbox;
    public FrameBuffer frameBuffer;
    public OrthographicCamera frameBufferCamera;
    public PlayerPowerUpResolver powerUpResolver;
    public boolean active;
    /**
     * Counts frames within a trace cycle of traceFrameCount frames, and also scales the offset and
     * fade of the trace.
     */
    private int traceFrame;
    private int ghostIndex;
    private int traceWidth;
    private int traceHeight;
    /**
     * Grows toward 60, which isFull treats as full; it sets spriteLevel.
     */
    private int progress;
    /**
     * Used as the digit after "_s" in the texture name.
     */
    private int spriteLevel;
    /**
     * Keeps the trace buffer off-screen until it has been wiped once at the end of the first
     * cycle.
     */
    private boolean traceHidden;
    private Timeline timeline;
    private State state;
    private Tween tween;
    private GhostFollower effect;

    public GhostPlayer(final GameplayStateRenderer game, float x, float y) {
        traceFrame = 0;
        ghostIndex = 1;
        sprite = SpriteFactory.createSprite(MlekoduszkiAssets.textureMapAtlas, "game_ghost" + ghostIndex + "_s0");
        sprite.setPosition(x, y);
        new Vector2(x, y);
        float offset = BricksMap.brickWidth * 0.8773f;
        // With a cell of 60, speed is 120, superSpeedVelocity 240, slowdownVelocity 60,
        // maxDistance 180 and tileSize 60.
        speed = 2.0f * offset;
        superSpeedVelocity = 2.0f * speed;
        slowdownVelocity = 0.5f * speed;
        maxDistance = 3.0f * offset;
        tileSize = offset;
        hitbox = new Rectangle(sprite.getX(), sprite.getY(), sprite.getWidth() * hitboxWidthScale, sprite.getHeight() * hitboxHeightScale);
        updateHitbox();
        direction = new Vector2(0.0f, 0.0f);
        new Vector2(0.0f, 0.0f);
        velocity = new Vector2(speed, speed);
        // The trace area is four sprite sizes wide and high, read from the bottom-left corner of
        // the buffer.
        traceWidth = MathUtils.floor(sprite.getWidth()) * 4;
        traceHeight = MathUtils.floor(sprite.getHeight()) * 4;
        // The buffer matches the screen size, and its camera maps one unit to one pixel.
        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        frameBufferCamera = new OrthographicCamera(frameBuffer.getWidth(), frameBuffer.getHeight());
        frameBufferCamera.setToOrtho(false, frameBuffer.getWidth(), frameBuffer.getHeight());
        frameBufferCamera.update();
        powerUpResolver = new PlayerPowerUpResolver(this, game);
        traceStep = 0.4f;
        progress = 0;
        state = State.STAND;
        spriteLevel = 0;
        traceHidden = true;
        active = true;
    }

    /**
     * Each move method calls this before changing direction, so any running tween or timeline is
     * killed and released first.
     */
    private void killTweens() {
        if (tween != null) {
            tween.kill();
            tween = null;
        }
        if (timeline != null) {
            timeline.kill();
            timeline = null;
        }
    }

    public boolean isMoving() {
        return state == State.MOVING;
    }

    public boolean isMovingUp() {
        // Directions hold only -1, 0 or 1 in this class, so exact float comparison is enough; y of
        // -1 counts as up.
        return direction.y == -1f;
    }

    public boolean isMovingLeft() {
        return direction.x == -1f;
    }

    public boolean isMovingRight() {
        return direction.x == 1f;
    }

    public boolean isMovingDown() {
        return direction.y == 1f;
    }

    public boolean hasPowerUp() {
        return powerUpResolver.isPenetrabilityActive();
    }

    /**
     * Vertical moves keep the current mirroring; only moveLeft and moveRight change it.
     */
    public void moveUp() {
        killTweens();
        state = State.MOVING;
        direction.y = -1f;
        direction.x = 0.0f;
    }

    public void moveLeft() {
        killTweens();
        state = State.MOVING;
        direction.x = -1f;
        direction.y = 0.0f;
        playAnimation();
    }

    public void moveRight() {
        killTweens();
        state = State.MOVING;
        direction.x = 1f;
        direction.y = 0.0f;
        stopAnimation();
    }

    public void moveDown() {
        killTweens();
        state = State.MOVING;
        direction.y = 1f;
        direction.x = 0.0f;
    }

    public void stop() {
        state = State.STAND;
        direction.x = 0.0f;
        direction.y = 0.0f;
    }

    public void playAnimation() {
        // Mirrors the sprite horizontally only if it is not already mirrored, so repeated calls
        // don't toggle it back.
        if (!sprite.isFlipX()) {
            sprite.flip(true, false);
        }
    }

    public void stopAnimation() {
        if (sprite.isFlipX()) {
            sprite.flip(true, false);
        }
    }

    public void updateHitbox() {
        // The box is centred horizontally, and its bottom is raised 15% of the sprite height.
        hitbox.x = sprite.getX() + (sprite.getWidth() - hitbox.width) * 0.5f;
        hitbox.y = sprite.getY() + sprite.getHeight() * 0.15f;
    }

    public void draw(final com.badlogic.gdx.graphics.g2d.Batch batch, final OrthographicCamera camera) {
        switch (drawingMode) {
            case NORMAL:
                sprite.draw(batch);
                break;
            case TRACES_EFFECT:
                // Traces are drawn first so the ghost covers them; none are drawn while moving up.
                if (isMoving() && direction.y != -1f) {
                    drawTraces(batch, camera);
                }
                // A Sprite's vertex array is one quad of 20 floats.
                batch.draw(sprite.getTexture(), sprite.getVertices(), 0, 20);
                // The follower draws over the ghost.
                if (effect != null) {
                    effect.draw(batch);
                    break;
                }
                break;
        }
    }

    public void setLevel(final int spriteLevel) {
        this.spriteLevel = spriteLevel;
        updateTexture();
    }

    public void setTransparent(final boolean transparent) {
        final Color color = sprite.getColor();
        if (transparent) {
            // 0.6 alpha lets what lies behind show through.
            color.a = 0.6f;
        } else {
            color.a = 1.0f;
        }
        sprite.setColor(color);
    }

    @Override
    public void dispose() {
        frameBuffer.dispose();
    }

    public void update(final float delta) {
        if (!active) {
            return;
        }
        if (effect != null) {
            // A finished effect is dropped on the next update, after which startEffect can create
            // a new one.
            if (!effect.isFinished()) {
                effect.update(delta);
            } else {
                effect = null;
            }
        }
        // The hit box is re-placed after the resolver runs, so it matches any position change made
        // there.
        powerUpResolver.update(delta);
        updateHitbox();

    }

    public void setPaused(final boolean paused) {

    }

    public void startEffect() {
        // Only one follower runs at a time, and its type follows the current skin.
        if (effect != null) {
            return;
        }
        (effect = new GhostFollower(this)).setType(ghostIndex);
    }

    public void updateTexture() {
        // setRegion resets the texture coordinates, which drops the mirroring, so the earlier flip
        // state is put back afterwards.
        boolean isPlaying = sprite.isFlipX();
        sprite.setRegion(MlekoduszkiAssets.textureMapAtlas.findRegion("game_ghost" + ghostIndex + "_s" + spriteLevel));
        if (isPlaying) {
            sprite.flip(true, false);
        }
    }

    public void nextSkin() {
        progress = 0;
        ++ghostIndex;
        // Skins run 1 to 4, then back to 1; progress and level restart with each skin.
        if (ghostIndex > 4) {
            ghostIndex = 1;
        }
        setLevel(0);
    }

    public void incrementProgress() {
        addProgress(1);
    }

    public int getPercent() {
        // 60 progress points make 100%, so 30 gives 50; progress above 60 gives more than 100.
        return MathUtils.floor(progress / 60.0f * 100.0f);
    }

    public int getGhostIndex() {
        return ghostIndex;
    }

    public boolean isDead() {
        return state == State.DEAD;
    }

    public boolean isFull() {
        return progress >= 60;
    }

    /**
     * Ends the caller's batch, stamps the sprite into the frame buffer, then restarts the batch
     * with the caller's camera and draws the buffer back; the batch is begun again on return. The
     * buffer keeps every stamp of the cycle, which builds the trail.
     */
    private void drawTraces(final com.badlogic.gdx.graphics.g2d.Batch batch, final OrthographicCamera camera) {
        batch.end();
        frameBuffer.begin();
        // This fills the buffer with opaque green each frame, so the trail shows only the latest
        // stamp.
        if (clearScreen) {
            Gdx.graphics.getGL20().glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
            Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
        // The trace buffer is wiped at the start of every cycle
        if (traceFrame >= traceFrameCount) {
            traceFrame = 0;
            Gdx.graphics.getGL20().glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
            if (traceHidden) {
                traceHidden = false;
            }
        }
        batch.setProjectionMatrix(frameBufferCamera.combined);
        batch.begin();
        // Shift the sprite against the movement direction inside the buffer
        final Vector2 traceCompensation = new Vector2(0.0f, 0.0f);
        if (direction.x == 1f) {
            // The stamp slides against the direction of motion; moving right at traceFrame 10 it
            // lands 4 units left of its start, so the accumulated stamps smear behind the ghost.
            traceCompensation.x = -traceFrame * traceStep;
        } else if (direction.x == -1f) {
            traceCompensation.x = traceFrame * traceStep;
        } else if (direction.y == 1f) {
            traceCompensation.y = -traceFrame * traceStep;
        } else if (direction.y == -1f) {
            traceCompensation.y = traceFrame * traceStep;
        }
        final float x = sprite.getX();
        final float y = sprite.getY();
        // Stamping at one sprite size from the buffer origin leaves a margin for the slide; the
        // real position is restored right after.
        sprite.setPosition(sprite.getWidth() + traceCompensation.x, sprite.getHeight() + traceCompensation.y);
        batch.draw(sprite.getTexture(), sprite.getVertices(), 0, 20);
        sprite.setPosition(x, y);
        batch.end();
        frameBuffer.end();
        // Incremented before the fade is computed, so the ratio below runs from 1/30 to 30/30.
        ++traceFrame;
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // The buffered traces fade out as the cycle advances
        batch.setColor(1.0f, 1.0f, 1.0f, (traceFrame / (float) traceFrameCount > 0.0f) ? MathUtils.clamp(0.7f - (traceFrame / (float) traceFrameCount - 0.3f), 0.0f, 0.7f) : 0.0f);
        // Drawing the buffer one sprite size down and left lines the stamps up with the real
        // sprite; x of 3000 pushes it out of view.
        final Vector2 playerCompensation = new Vector2(sprite.getX() - sprite.getWidth(), sprite.getY() - sprite.getHeight());
        if (traceHidden) {
            playerCompensation.x = 3000.0f;
        }
        // flipY is true because frame buffer textures come out upside down.
        batch.draw(frameBuffer.getColorBufferTexture(), playerCompensation.x, playerCompensation.y, traceWidth, traceHeight, 0, 0, traceWidth, traceHeight, false, true);
        batch.setColor(Color.WHITE);
    }

    public void setState(final State state) {
        this.state = state;
    }

    public void addProgress(final int value) {
        progress += value;
        // Progress 13 gives 21 percent, so level 2 and texture suffix "_s2"; full progress gives
        // level 10.
        int level = MathUtils.floor(getPercent() / 10);
        if (spriteLevel != level) {
            setLevel(level);
        }
    }

    public enum State {
        STAND,
        MOVING,
        DEAD
    }

    public enum Direction {
        NONE,
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    public enum DrawingMode {
        NORMAL,
        TRACES_EFFECT
    }
}
