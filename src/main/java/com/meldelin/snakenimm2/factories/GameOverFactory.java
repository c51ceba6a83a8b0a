package com.meldelin.snakenimm2.factories;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.o;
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
     * The scale is the larger of Gdx.b.a()/s() and Gdx.b.c()/t(), so both extents are covered. For
     * example, 720 and 1600 against s() 1080 and t() 1920 give 0.667 first. That is raised to
     * 0.833 because 1920*0.667 = 1280 < 1600.
     */
    public static k createGameOverBg() {
        k bg = new k(SnakeAssets.gameoverAtlas.c("gameover_bg"));

        bg.b(0,0);
        float scale = (float) Gdx.b.a() / bg.s();
        if (bg.t() * scale < Gdx.b.c()) {
            scale = (float) Gdx.b.c()/ bg.t();
        }

        bgScale = scale;
        bg.d(bg.t() * scale, bg.s() * scale);
        // Centres the scaled background, so any excess is split evenly on both sides.
        bg.b(Gdx.b.c()*0.5f - bg.L()*0.5f, Gdx.b.a()*0.5f - bg.E()*0.5f);

        return bg;
    }

    public static k createBoard() {
        k board = createSprite(SnakeAssets.gameoverAtlas.c("board"));

        board.b(Gdx.b.c()*0.48f - board.L()*0.5f, Gdx.b.a()*0.5f - board.E()*0.3f);

        return board;
    }

    public static k createLogo() {
        k logo = createSprite(SnakeAssets.gameoverAtlas.c("logo"));
        
        logo.b(Gdx.b.c()*0.5f - logo.L()*0.5f, Gdx.b.a()*0.99f - logo.E());

        return logo;
    }

    public static k createPackshot() {
        k snakePackshot = createSprite(SnakeAssets.gameoverAtlas.c("packshot"));

        snakePackshot.b(Gdx.b.c()*0.5f - snakePackshot.L()*0.5f, Gdx.b.a()*0.02f);

        return snakePackshot;
    }

    public static k[] createHomeButtons(Vector2 packshotPosition) {
        k homeSprite = createSprite(SnakeAssets.gameoverAtlas.c("btn_home"));

        // The raw t() times bgScale equals the scaled sprite's size, so the gap is 0.8 of a home
        // button.
        float padding = SnakeAssets.gameoverAtlas.c("btn_home").t() * bgScale * 0.8f;
        homeSprite.b(packshotPosition.x + homeSprite.L() + padding, packshotPosition.y);

        k txtMenu = createSprite(SnakeAssets.gameoverAtlas.c("txt_menu"));
        txtMenu.b(homeSprite.M() + (homeSprite.L() - txtMenu.L()) * 0.5f,
                homeSprite.N() - txtMenu.E() * 1.05f);

        return new k[]{homeSprite, txtMenu};
    }

    public static TextLabel createScoreLabel(Rectangle txtResultRect) {
        // Font size is 14% of the rect height; a height of 200 gives 28.
        int size = MathUtils.a(txtResultRect.height * 0.14f);
        TextLabel scoreLabel = new TextLabel(FontManager.getFont("riffic_160", Color.WHITE, size));
        // Measured on the fixed sample "999999pkt", so the label's y depends only on
        // txtResultRect, not on the score shown.
        GlyphLayout layout = new GlyphLayout(scoreLabel.getFont(), "999999pkt");

        scoreLabel.setPosition(txtResultRect.x + txtResultRect.width * 0.05f,
                txtResultRect.y + (txtResultRect.height - layout.c) * 0.46f);
        scoreLabel.setOutlineWidth(txtResultRect.width);

        return scoreLabel;
    }

    public static k createResultLabel(Rectangle boundsRect, boolean isRecord) {
        k resultLabel = createSprite(SnakeAssets.gameoverAtlas.c(isRecord ? "txt_rekord" : "txt_twoj_wynik"));

        resultLabel.h(boundsRect.x + (boundsRect.width - resultLabel.L()) * 0.58f);
        if (isRecord)
            resultLabel.i(boundsRect.y + (boundsRect.width - resultLabel.L()) * 0.8f);
        else
            resultLabel.i(boundsRect.y + (boundsRect.height - resultLabel.E()) * 0.6f);

        return resultLabel;
    }

    public static k[] createAgainButtons(Vector2 homeButtonPos) {
        k buttonAgain = createSprite(SnakeAssets.gameoverAtlas.c("btn_again"));
        float padding = SnakeAssets.gameoverAtlas.c("btn_home").t() * bgScale * 0.8f;
        // This is the width of the again and home buttons plus the same gap used in
        // createHomeButtons. Starting at centre minus half of it centres that span.
        GridPoint sumWidth = new GridPoint(SnakeAssets.gameoverAtlas.c("btn_again").t() * bgScale +
                SnakeAssets.gameoverAtlas.c("btn_home").t() * bgScale + padding, 0);
        buttonAgain.b(Gdx.b.c() * 0.5f - sumWidth.x * 0.5f, homeButtonPos.y - buttonAgain.E());


        k txtAgain = createSprite(SnakeAssets.gameoverAtlas.c("txt_again"));
        txtAgain.b(buttonAgain.M() + (buttonAgain.L() - txtAgain.L()) * 0.5f,
                buttonAgain.N() - txtAgain.E() * 1.1f);

        return new k[]{buttonAgain, txtAgain};
    }

    /**
     * Faces 1 and 2 are placed against the board's left side and 3 and 4 against its right, each
     * offset down from the top edge.
     */
    public static k[] createFaces(Rectangle boardRect) {

        k snakeFace1 = createSprite(SnakeAssets.gameoverAtlas.c("face1"));
        k snakeFace2 = createSprite(SnakeAssets.gameoverAtlas.c("face2"));
        k snakeFace3 = createSprite(SnakeAssets.gameoverAtlas.c("face3"));
        k snakeFace4 = createSprite(SnakeAssets.gameoverAtlas.c("face4"));

        snakeFace1.b(boardRect.x - snakeFace1.L()*0.5f, boardRect.y +
                boardRect.height - snakeFace1.E()*1.3f);

        snakeFace2.b(boardRect.x + snakeFace2.L()*0.2f, boardRect.y +
                boardRect.height - snakeFace2.E()*0.4f);

        snakeFace3.b(boardRect.x + boardRect.width - snakeFace3.L()*0.95f,
                boardRect.y + boardRect.height - snakeFace3.E()*0.45f);

        snakeFace4.b(boardRect.x + boardRect.width - snakeFace4.L()*0.3f,
                boardRect.y + boardRect.height - snakeFace4.E()*0.9f);

        return new k[] {snakeFace1, snakeFace2, snakeFace3, snakeFace4};
    }

    /**
     * Throws until createGameOverBg has set bgScale. Every sprite is sized by that one factor, so
     * all of them stay in proportion to the background.
     */
    private static k createSprite(o region) {
        if (bgScale == -1f)
            throw new UnsupportedOperationException("Call GameOverFactory#factoryBg first");

        k logo = new k(region);
        logo.d(logo.t() * bgScale, logo.s() * bgScale);
        logo.O();

        return logo;
    }
}
