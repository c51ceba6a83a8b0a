/*
 * Builds the entities of the game-over screen in the gameplay world and returns their ids. A
 * background is centred in the virtual view, and the logo, score label, "again" button and "back"
 * button are placed relative to the background region's size converted to world units with MPP. A
 * record row of a label image and the high-score number is added only when a positive high score
 * exists and the current count is not below it. Each created entity is then tagged with the
 * game-over element component and a hud component, so callers get one id array for the whole
 * screen.
 */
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
     * Returns 5 ids, or 7 when the record row is shown; in that case the two record ids come
     * first, followed by background, score, logo, again and back.
     */
    public int[] createGameOverScreen(){
        IntArray entities = new IntArray();

        //background
        int bgEntity = gameplay.getWorld().create();

        TextureRegion bgRegion = GameAssets.gameAtlas.findRegion("gameover_bg");
        Vector2 bgPos = mappers.transforms.create(bgEntity).position;
        // The background centre sits at the middle of the virtual view.
        bgPos.set(virtual.x * 0.5f, virtual.y * 0.5f);
        mappers.textures.create(bgEntity).region = bgRegion;

        //logo
        int logoEntity = gameplay.getWorld().create();

        Vector2 logoPos = mappers.transforms.create(logoEntity).position;
        // The logo is shifted left by 20% of the background width and placed on the background's
        // top edge; a 500x400 px background gives (centre.x - 100*MPP, centre.y + 200*MPP).
        logoPos.set(virtual.x * 0.5f - bgRegion.getRegionWidth() * 0.2f * MPP, virtual.y * 0.5f + bgRegion.getRegionHeight() * 0.5f * MPP);
        mappers.textures.create(logoEntity).region =  GameAssets.gameAtlas.findRegion("logo");
        mappers.logoMapper.create(logoEntity);

        //score label
        int scoreEntity = gameplay.getWorld().create();

        BitmapFontComponent c = mappers.bitmapFonts.create(scoreEntity);
        // The score font is sized from 30% of the background height in world units.
        BitmapFont font = FontManager.getFont("chalkduster", Color.RED, bgRegion.getRegionHeight() * MPP * 0.3f);
        Vector2 scorePos = mappers.transforms.create(scoreEntity).position;
        // The label box starts at the background's left edge and gets a targetWidth equal to the
        // background width, so the text is laid out across the background's width.
        scorePos.set(virtual.x * 0.5f - bgRegion.getRegionWidth() * 0.5f * MPP, virtual.y * 0.5f + font.getLineHeight() * 0.3f);
        // World units from MPP are small, so glyphs must be placed at fractional positions instead
        // of being snapped to whole numbers.
        font.setUseIntegerPositions(false);
        c.bitmapFont = font;
        c.text = "" + gameplay.model.count;
        c.targetWidth = bgRegion.getRegionWidth() * MPP;
        c.halign = 1;

        //btn again
        int againEntity = gameplay.getWorld().create();

        Vector2 pos = mappers.transforms.create(againEntity).position;
        // Places the button below the centre by 65% of the background height.
        pos.set(virtual.x * 0.5f, virtual.y * 0.5f - bgRegion.getRegionHeight() * 0.65f * MPP);

        mappers.textures.create(againEntity).region =  GameAssets.gameAtlas.findRegion("btn_again");
        mappers.bounds.create(againEntity);
        mappers.touchDowns.create(againEntity).action = new ReturnToGameplayAction(true);

        //btn back
        int backEntity = gameplay.getWorld().create();
        TextureRegion backRegion = GameAssets.menuAtlas.findRegion("btn_back2");
        mappers.textures.create(backEntity).region = backRegion;
        pos = mappers.transforms.create(backEntity).position;
        // Unlike the other elements, this offset scales with the back button's own region height
        // (1.95 times it).
        pos.set(virtual.x * 0.5f, virtual.y * 0.5f - backRegion.getRegionHeight() * 1.95f * MPP);

        mappers.bounds.create(backEntity);

        // On touch, plays the click sound and then switches the app to MenuState.
        mappers.touchDowns.create(backEntity).action = () -> {
            GameAssets.Sounds.clickSound.play();
            App.getInstance().getStateManager().setState(MenuState.class);
        };

        //record score
        int rm = GameModel.getHighScore();

        // Both stay -1 unless the record row is built below.
        int recordEntity = -1, recordTextEntity = -1;

        // A zero or negative high score skips the row, as does a current count that GameModel
        // reports as below the record.
        if(rm > 0 && !GameModel.isScoreBelow(gameplay.model.count)) {
            recordEntity = gameplay.getWorld().create();

            TextureRegion recordRegion = GameAssets.gameAtlas.findRegion("txt_rekord");
            BitmapFont rFont = FontManager.getFont("chalkduster", Color.valueOf("5AB3C8"), recordRegion.getRegionHeight() * MPP * 1.7f);
            rFont.setUseIntegerPositions(false);

            // Measures the record number's width and height so the label image and number can be
            // laid out as a pair.
            GlyphLayout layout = new GlyphLayout(rFont, "" + rm);
            float halfWidth = layout.width * 0.5f;

            Vector2 rPos = mappers.transforms.create(recordEntity).position;
            // x = centre - (labelWidth + 1.5*textWidth) * 0.25; a label 2 units wide and a number
            // 1 unit wide give centre - 0.875. y sits 27% of the background height below the
            // centre.
            rPos.set(virtual.x * 0.5f - (recordRegion.getRegionWidth()*MPP + layout.width + halfWidth) * 0.25f,
                    virtual.y * 0.5f - bgRegion.getRegionHeight() * 0.27f * MPP);

            mappers.textures.create(recordEntity).region = recordRegion;


            recordTextEntity = gameplay.getWorld().create();
            BitmapFontComponent rc = mappers.bitmapFonts.create(recordTextEntity);
            // The number goes to the right of the label, at half the text width plus half the
            // label width, and is raised by 1.05 times the text height from the label's bottom
            // edge.
            mappers.transforms.create(recordTextEntity).position.set(rPos.x + halfWidth + recordRegion.getRegionWidth() * 0.5f * MPP, rPos.y - recordRegion.getRegionHeight() * 0.5f * MPP + layout.height * 1.05f);
            font.setUseIntegerPositions(false);
            rc.bitmapFont = rFont;
            rc.text = "" + rm;
            rc.halign = 8;

            // Record ids are added first, ahead of the fixed elements.
            entities.addAll(new int[] {recordEntity, recordTextEntity});
        }

        entities.addAll(bgEntity, scoreEntity, logoEntity,
                againEntity, backEntity);

        // Every id gathered above, including the record ones, gets both the game-over tag and a
        // hud component.
        for(int i = 0; i < entities.size; i++){
            int e = entities.get(i);
            mappers.gameOverElementMapper.create(e);
            mappers.huds.create(e);
        }

        return entities.toArray();
    }
}
