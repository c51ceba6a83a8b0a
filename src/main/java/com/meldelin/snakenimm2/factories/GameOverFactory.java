/*
 * Builds the sprites and score label of the game-over screen from gameoverAtlas. createGameOverBg
 * must run first because it computes bgScale, the factor every other sprite is sized by through
 * createSprite, which throws while bgScale is still -1. Positions are fractions of the screen size
 * or are derived from rectangles and positions the caller passes in. For example,
 * createHomeButtons places from the packshot's position, and createAgainButtons from the home
 * button's position. Every method returns fresh objects and holds no state other than bgScale.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.SnakeAssets;

import unnamed.FontManager;
import unnamed.GridPoint;
import unnamed.TextLabel;

public class GameOverFactory {

    // Scale of the background relative to the screen; all other sprites use it
    private static float bgScale = -1f;

    /**
     * Must run before any other method here, because it sets bgScale, which createSprite requires.
     * The scale is the larger of Gdx.graphics.getHeight()/getRegionHeight() and
     * Gdx.graphics.getWidth()/getRegionWidth(), so both extents are covered. For example, 720 and
     * 1600 against getRegionHeight() 1080 and getRegionWidth() 1920 give 0.667 first. That is
     * raised to 0.833 because 1920*0.667 = 1280 < 1600.
     */
    public static Sprite createGameOverBg() {
        Sprite bg = new Sprite(SnakeAssets.gameoverAtlas.findRegion("gameover_bg"));

        bg.setPosition(0,0);
        float scale = (float) Gdx.graphics.getHeight() / bg.getRegionHeight();
        if (bg.getRegionWidth() * scale < Gdx.graphics.getWidth()) {
            scale = (float) Gdx.graphics.getWidth()/ bg.getRegionWidth();
        }

        bgScale = scale;
        bg.setSize(bg.getRegionWidth() * scale, bg.getRegionHeight() * scale);
        // Centres the scaled background, so the overflowing extent is cut evenly on both sides.
        // For example, a 1600x720 screen with a 1600x900 background gives y = 360 - 450 = -90.
        bg.setPosition(Gdx.graphics.getWidth()*0.5f - bg.getWidth()*0.5f, Gdx.graphics.getHeight()*0.5f - bg.getHeight()*0.5f);

        return bg;
    }

    public static Sprite createBoard() {
        Sprite board = createSprite(SnakeAssets.gameoverAtlas.findRegion("board"));

        // The board is placed at 48% of the width minus half its own width. Its bottom sits 30% of
        // its height below the vertical centre.
        board.setPosition(Gdx.graphics.getWidth()*0.48f - board.getWidth()*0.5f, Gdx.graphics.getHeight()*0.5f - board.getHeight()*0.3f);

        return board;
    }

    public static Sprite createLogo() {
        Sprite logo = createSprite(SnakeAssets.gameoverAtlas.findRegion("logo"));
        
        // The logo is centred horizontally, with its top at 99% of the screen height.
        logo.setPosition(Gdx.graphics.getWidth()*0.5f - logo.getWidth()*0.5f, Gdx.graphics.getHeight()*0.99f - logo.getHeight());

        return logo;
    }

    public static Sprite createPackshot() {
        Sprite snakePackshot = createSprite(SnakeAssets.gameoverAtlas.findRegion("packshot"));

        // The packshot is centred horizontally, with its bottom at 2% of the screen height.
        snakePackshot.setPosition(Gdx.graphics.getWidth()*0.5f - snakePackshot.getWidth()*0.5f, Gdx.graphics.getHeight()*0.02f);

        return snakePackshot;
    }

    public static Sprite[] createHomeButtons(Vector2 packshotPosition) {
        Sprite homeSprite = createSprite(SnakeAssets.gameoverAtlas.findRegion("btn_home"));

        // The raw getRegionWidth() times bgScale equals the scaled sprite's size, so the gap is 0.8 of a home
        // button.
        float padding = SnakeAssets.gameoverAtlas.findRegion("btn_home").getRegionWidth() * bgScale * 0.8f;
        // The home button is placed one home-button width plus the padding to the right of the
        // packshot's x, at the same y. For example, packshot x 100 and a home width of 80 give
        // padding 64 and x = 100 + 80 + 64 = 244.
        homeSprite.setPosition(packshotPosition.x + homeSprite.getWidth() + padding, packshotPosition.y);

        Sprite txtMenu = createSprite(SnakeAssets.gameoverAtlas.findRegion("txt_menu"));
        // The caption is centred under the button, with a gap of 5% of the caption height. For
        // example, a 60x20 caption under an 80-wide button at x 244 lands at x 254, 21 below the
        // button's y.
        txtMenu.setPosition(homeSprite.getX() + (homeSprite.getWidth() - txtMenu.getWidth()) * 0.5f,
                homeSprite.getY() - txtMenu.getHeight() * 1.05f);

        return new Sprite[]{homeSprite, txtMenu};
    }

    public static TextLabel createScoreLabel(Rectangle txtResultRect) {
        // The font size is the ceiling of 14% of the rectangle height, so a height of 200 gives
        // 28.
        int size = MathUtils.ceil(txtResultRect.height * 0.14f);
        TextLabel scoreLabel = new TextLabel(FontManager.getFont("riffic_160", Color.WHITE, size));
        // The layout measures a fixed sample text so that the vertical placement does not depend
        // on the score shown. Its height centres the label at 46% of the free vertical space.
        GlyphLayout layout = new GlyphLayout(scoreLabel.getFont(), "999999pkt");

        scoreLabel.setPosition(txtResultRect.x + txtResultRect.width * 0.05f,
                txtResultRect.y + (txtResultRect.height - layout.height) * 0.46f);
        scoreLabel.setOutlineWidth(txtResultRect.width);

        return scoreLabel;
    }

    public static Sprite createResultLabel(Rectangle boundsRect, boolean isRecord) {
        Sprite resultLabel = createSprite(SnakeAssets.gameoverAtlas.findRegion(isRecord ? "txt_rekord" : "txt_twoj_wynik"));

        // Both result labels sit at 58% of the horizontal free space. The record label sits
        // higher, at 80% of the vertical free space, against 60% for the regular label.
        resultLabel.setX(boundsRect.x + (boundsRect.width - resultLabel.getWidth()) * 0.58f);
        if (isRecord)
            resultLabel.setY(boundsRect.y + (boundsRect.height - resultLabel.getHeight()) * 0.8f);
        else
            resultLabel.setY(boundsRect.y + (boundsRect.height - resultLabel.getHeight()) * 0.6f);

        return resultLabel;
    }

    public static Sprite[] createAgainButtons(Vector2 homeButtonPos) {
        Sprite buttonAgain = createSprite(SnakeAssets.gameoverAtlas.findRegion("btn_again"));
        float padding = SnakeAssets.gameoverAtlas.findRegion("btn_home").getRegionWidth() * bgScale * 0.8f;
        // The total width of a row holding the again button, the padding and a home button, all at
        // bgScale.
        GridPoint sumWidth = new GridPoint(SnakeAssets.gameoverAtlas.findRegion("btn_again").getRegionWidth() * bgScale +
                SnakeAssets.gameoverAtlas.findRegion("btn_home").getRegionWidth() * bgScale + padding, 0);
        // Starting at half that total width left of centre places the again button at the left end
        // of the centred row. For example, screen 1000, again 100, home 80 and padding 64 give a
        // sum of 244 and x = 500 - 122 = 378. The button's top meets the home button's y.
        buttonAgain.setPosition(Gdx.graphics.getWidth() * 0.5f - sumWidth.x * 0.5f, homeButtonPos.y - buttonAgain.getHeight());


        Sprite txtAgain = createSprite(SnakeAssets.gameoverAtlas.findRegion("txt_again"));
        // The caption is centred under the again button, with a gap of 10% of its own height.
        txtAgain.setPosition(buttonAgain.getX() + (buttonAgain.getWidth() - txtAgain.getWidth()) * 0.5f,
                buttonAgain.getY() - txtAgain.getHeight() * 1.1f);

        return new Sprite[]{buttonAgain, txtAgain};
    }

    /**
     * Places the four faces along the board's top edge, as fractions of each face's own size.
     * face1 and face2 sit at the left edge, and face3 and face4 at the right edge.
     */
    public static Sprite[] createFaces(Rectangle boardRect) {

        Sprite snakeFace1 = createSprite(SnakeAssets.gameoverAtlas.findRegion("face1"));
        Sprite snakeFace2 = createSprite(SnakeAssets.gameoverAtlas.findRegion("face2"));
        Sprite snakeFace3 = createSprite(SnakeAssets.gameoverAtlas.findRegion("face3"));
        Sprite snakeFace4 = createSprite(SnakeAssets.gameoverAtlas.findRegion("face4"));

        snakeFace1.setPosition(boardRect.x - snakeFace1.getWidth()*0.5f, boardRect.y +
                boardRect.height - snakeFace1.getHeight()*1.3f);

        snakeFace2.setPosition(boardRect.x + snakeFace2.getWidth()*0.2f, boardRect.y +
                boardRect.height - snakeFace2.getHeight()*0.4f);

        snakeFace3.setPosition(boardRect.x + boardRect.width - snakeFace3.getWidth()*0.95f,
                boardRect.y + boardRect.height - snakeFace3.getHeight()*0.45f);

        snakeFace4.setPosition(boardRect.x + boardRect.width - snakeFace4.getWidth()*0.3f,
                boardRect.y + boardRect.height - snakeFace4.getHeight()*0.9f);

        return new Sprite[] {snakeFace1, snakeFace2, snakeFace3, snakeFace4};
    }

    /**
     * Sizes the region by bgScale and centres the origin, so rotation and scaling pivot on the
     * sprite's middle.
     */
    private static Sprite createSprite(TextureRegion region) {
        if (bgScale == -1f)
            throw new UnsupportedOperationException("Call GameOverFactory#factoryBg first");

        Sprite logo = new Sprite(region);
        logo.setSize(logo.getRegionWidth() * bgScale, logo.getRegionHeight() * bgScale);
        logo.setOriginCenter();

        return logo;
    }
}
