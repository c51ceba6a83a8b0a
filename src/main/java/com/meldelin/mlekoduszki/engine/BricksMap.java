/*
 * Holds the live bricks and coins of the scrolling level and wires up the helpers that maintain
 * them. The constructor measures a brick, works out how many fit across and down the screen, fills
 * the first two thirds of a screen's rows, and creates a BrickCleaner that prunes the lists and an
 * InfinityMaker that tops them up. Each update drives those two helpers and then every coin.
 * Gameplay queries brick overlaps and coin pickups against the same lists, and drawBricks renders
 * them.
 */
package com.meldelin.mlekoduszki.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.models.Brick;
import com.meldelin.mlekoduszki.models.Coin;
import com.meldelin.mlekoduszki.models.GhostPlayer;

import unnamed.Releasable;
import unnamed.ScreenMetrics;
import unnamed.SpriteFactory;
import unnamed.Updatable;

public class BricksMap implements Releasable, Updatable, Disposable {

	/**
	 * Static, so it is shared by every BricksMap and overwritten by each constructor call.
	 */
	public static float brickWidth;
	
	public int bricksInRow;
	public Vector2 origin;

    private OrthographicCamera camera;

	public SnapshotArray <Brick> bricks;
    public SnapshotArray <Coin> coins;

	public BrickCleaner cleaner;
	BrickMapGenerator rowSpawner;

	/**
	 * Set to ceil(screen height / brickWidth).
	 */
	int rowCount; // ile wierszy na jednym ekranie

	public Vector2 hitPoint;

    private InfinityMaker infinityMaker;

	public BricksMap(Vector2 origin, OrthographicCamera camera) {
		this.origin = origin;
		this.camera = camera;

		if (bricks != null) {
			bricks.clear();
		}

        bricks = new SnapshotArray<Brick>();
        coins = new SnapshotArray<Coin>();

		Vector2 startPoint = new Vector2(0, 0);

		brickWidth = SpriteFactory.createSprite(MlekoduszkiAssets.textureMapAtlas, "game_brick").getWidth();

		computeBricksInRow();

        cleaner = new BrickCleaner(this, this.camera);
		rowSpawner = new BrickMapGenerator(this);

		rowCount = MathUtils.ceil(Gdx.graphics.getHeight() / brickWidth);
		// Integer division floors first: with rowCount 10, 10 / 3 is 3, so 6 rows are generated.
		rowSpawner.generate(rowCount / 3 * 2);

		Rectangle rect = new Rectangle();
		hitPoint = new Vector2(0, 0);

        // Must come after rowCount is assigned, because InfinityMaker copies rowCount when it is
        // built.
        infinityMaker = new InfinityMaker(this);

		Gdx.app.log(
				"BricksMap",
				"bricks in row: "
						+ bricksInRow
						+ ", brick width* "
						+ (brickWidth * 0.8773f));
	}

	private void computeBricksInRow() {
        float brickSize = MlekoduszkiAssets.textureMapAtlas.findRegion("game_brick").getRegionWidth() * MlekoduszkiAssets.getResourceScale();
		// Each brick counts as 0.8773 of its scaled atlas width, and the count rounds up so a row
		// covers the full width; e.g. screen 720 and brick 100 give 720 / 87.73 = 8.2, so 9
		// bricks.
		bricksInRow = MathUtils.ceil(ScreenMetrics.getScreenWidth() / (brickSize * 0.8773f));
		Gdx.app.log("BricksMap", "bricksInRow: " + bricksInRow);
	}

	/**
	 * Returns true at the first brick whose bounds overlap the hitbox and, as a side effect,
	 * copies direction into hitPoint; hitPoint is left unchanged when nothing overlaps.
	 */
	public boolean findBrickHit(Rectangle hitbox, Vector2 direction)
	{
		float startX = hitbox.width;
		
		for (Brick brick: bricks)
		{
            
			if (brick.bounds.overlaps(hitbox))
			{
				hitPoint.x = direction.x; hitPoint.y = direction.y;
				
				Rectangle intersection = brick.bounds;
					
				return true;
			}
		}

		return false;
	}
	
	@Override
	public void dispose() {
		bricks.clear();
        coins.clear();
	}

	public void update(float dt) {
		cleaner.update(dt);
        infinityMaker.update(dt);
        for (Coin coin: coins) {
            coin.update(dt);
        }
	}

    /**
     * Same overlap scan as findBrickHit, but hitPoint is left alone.
     */
    public boolean overlapsBrick(Rectangle rect) {
        for (Brick brick: bricks) {
            if (brick.bounds.overlaps(rect)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Picks up at most one coin per call, the first in list order that overlaps the player's
     * hitbox, then passes its type to the player's power-up resolver; returns false and notifies
     * nothing when no coin overlaps.
     */
    public boolean collectCoins(OrthographicCamera cam, GhostPlayer player) {

        Coin collected = null;
        for (Coin coin: coins) {
            if (player.hitbox.overlaps(coin.getBounds())) {
                collected = coin;
                collectCoin(cam, coin);
                break;
            }
        }
        if (collected != null) {
            player.powerUpResolver.onCoinCollected(collected.type);

            return true;
        }


        return false;
    }

    private void collectCoin(OrthographicCamera cam, Coin coin) {
        // The coin leaves the list only when it calls this listener back, and removal matches by
        // identity rather than equals.
        coin.notifyListener(cam, new Coin.CoinListener() {
            @Override
            public void onCollect(Coin coin) {
                coins.removeValue(coin, true);

            }
        });
    }

    /**
     * Coins are drawn after bricks so they appear on top.
     */
    public void drawBricks(com.badlogic.gdx.graphics.g2d.Batch batch) {
        for (Brick brick : bricks) {
            brick.sprite.draw(batch);
        }

        for (Coin coin: coins) {
            coin.draw( batch );
        }
    }

}
