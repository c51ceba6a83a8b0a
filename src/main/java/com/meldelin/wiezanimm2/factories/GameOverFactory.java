package com.meldelin.wiezanimm2.factories;

import static my.altenor.artemis.systems.OrthographicRenderingSystem.MPP;
import static my.altenor.artemis.systems.OrthographicRenderingSystem.virtual;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntArray;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.actions.ReturnToGameplayAction;
import com.meldelin.wiezanimm2.models.GameModel;
import com.meldelin.wiezanimm2.states.GameplayState;
import com.meldelin.wiezanimm2.states.MenuState;

import my.altenor.App;
import my.altenor.artemis.components.BitmapFontComponent;

import unnamed.FontManager;

public class GameOverFactory {

    @Wire
    private GameplayState gameplay;

    @Wire
    private ComponentMappers mappers;

    /**
     * Builds the game-over screen and returns every created entity id. Each id is tagged with the
     * game-over and HUD components.
     */
    public int[] createGameOverScreen(){
        IntArray entities = new IntArray();

        //background
        int bgEntity = gameplay.getWorld().a();

        TextureRegion bgRegion = GameAssets.gameAtlas.c("gameover_bg");
        Vector2 bgPos = mappers.transforms.c(bgEntity).position;
        bgPos.set(virtual.x * 0.5f, virtual.y * 0.5f);
        mappers.textures.c(bgEntity).region = bgRegion;

        //logo
        int logoEntity = gameplay.getWorld().a();

        Vector2 logoPos = mappers.transforms.c(logoEntity).position;
        // The logo, score and buttons are placed relative to the background region, converted with
        // MPP, so they follow its size.
        logoPos.set(virtual.x * 0.5f - bgRegion.t() * 0.2f * MPP, virtual.y * 0.5f + bgRegion.s() * 0.5f * MPP);
        mappers.textures.c(logoEntity).region =  GameAssets.gameAtlas.c("logo");
        mappers.logoMapper.c(logoEntity);

        //score label
        int scoreEntity = gameplay.getWorld().a();

        BitmapFontComponent c = mappers.bitmapFonts.c(scoreEntity);
        // The score font size comes from a background region dimension times 0.3, so the text
        // scales with the artwork.
        BitmapFont font = FontManager.getFont("chalkduster", Color.RED, bgRegion.s() * MPP * 0.3f);
        Vector2 scorePos = mappers.transforms.c(scoreEntity).position;
        scorePos.set(virtual.x * 0.5f - bgRegion.t() * 0.5f * MPP, virtual.y * 0.5f + font.getLineHeight() * 0.3f);
        font.setUseIntegerPositions(false);
        c.bitmapFont = font;
        // The score text is captured once here, so later changes to count are not shown.
        c.text = "" + gameplay.model.count;
        c.targetWidth = bgRegion.t() * MPP;
        c.halign = 1;

        //btn again
        int againEntity = gameplay.getWorld().a();

        Vector2 pos = mappers.transforms.c(againEntity).position;
        // Both buttons sit below the centre. The again offset uses the background region, while
        // the back offset uses its own region.
        pos.set(virtual.x * 0.5f, virtual.y * 0.5f - bgRegion.s() * 0.65f * MPP);

        mappers.textures.c(againEntity).region =  GameAssets.gameAtlas.c("btn_again");
        mappers.bounds.c(againEntity);
        mappers.touchDowns.c(againEntity).action = new ReturnToGameplayAction(true);

        //btn back
        int backEntity = gameplay.getWorld().a();
        TextureRegion backRegion = GameAssets.menuAtlas.c("btn_back2");
        mappers.textures.c(backEntity).region = backRegion;
        pos = mappers.transforms.c(backEntity).position;
        pos.set(virtual.x * 0.5f, virtual.y * 0.5f - backRegion.s() * 1.95f * MPP);

        mappers.bounds.c(backEntity);

        // The back button's action hands MenuState.class to the app's state manager.
        mappers.touchDowns.c(backEntity).action = () -> {
            GameAssets.Sounds.clickSound.b();
            App.getInstance().getStateManager().b(MenuState.class);
        };

        //record score
        int rm = GameModel.getHighScore();

        // These stay -1 when the record row is not built.
        int recordEntity = -1, recordTextEntity = -1;

        // The record row appears only when a high score exists and the current count is not below
        // it.
        if(rm > 0 && !GameModel.isScoreBelow(gameplay.model.count)) {
            recordEntity = gameplay.getWorld().a();

            TextureRegion recordRegion = GameAssets.gameAtlas.c("txt_rekord");
            BitmapFont rFont = FontManager.getFont("chalkduster", Color.valueOf("5AB3C8"), recordRegion.s() * MPP * 1.7f);
            rFont.setUseIntegerPositions(false);

            GlyphLayout layout = new GlyphLayout(rFont, "" + rm);
            float halfWidth = layout.b_3 * 0.5f;

            Vector2 rPos = mappers.transforms.c(recordEntity).position;
            rPos.set(virtual.x * 0.5f - (recordRegion.t()*MPP + layout.b_3 + halfWidth) * 0.25f,
                    virtual.y * 0.5f - bgRegion.s() * 0.27f * MPP);

            mappers.textures.c(recordEntity).region = recordRegion;


            recordTextEntity = gameplay.getWorld().a();
            BitmapFontComponent rc = mappers.bitmapFonts.c(recordTextEntity);
            mappers.transforms.c(recordTextEntity).position.set(rPos.x + halfWidth + recordRegion.t() * 0.5f * MPP, rPos.y - recordRegion.s() * 0.5f * MPP + layout.c * 1.05f);
            font.setUseIntegerPositions(false);
            rc.bitmapFont = rFont;
            rc.text = "" + rm;
            rc.halign = 8;

            entities.a(new int[] {recordEntity, recordTextEntity});
        }

        entities.a(bgEntity, scoreEntity, logoEntity,
                againEntity, backEntity);

        for(int i = 0; i < entities.b; i++){
            int e = entities.d(i);
            // Every collected entity, record ones included, gets the game-over and HUD components.
            mappers.gameOverElementMapper.c(e);
            mappers.huds.c(e);
        }

        return entities.f();
    }
}
