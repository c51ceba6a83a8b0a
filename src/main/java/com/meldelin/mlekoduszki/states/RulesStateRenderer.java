/*
 * Builds and draws the rules screen with scene2d. The constructor loads the rules texture atlas
 * synchronously through its own AssetManager. It then stacks two rules images in a vertically
 * scrolling pane centered on screen, and places a close button in the top-right corner that
 * returns to the main menu. render only draws the stage, while the controller advances it; dispose
 * clears the stage and releases the atlas and the manager.
 */
package com.meldelin.mlekoduszki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;

import my.altenor.App;
import my.altenor.renderers.UserInterfaceRenderer;


public class RulesStateRenderer extends UserInterfaceRenderer<RulesState> {
    /**
     * The LocalFileHandleResolver makes the path from resolvePath be looked up as a local file
     * rather than an internal asset.
     */
    public AssetManager assetManager = new AssetManager(new LocalFileHandleResolver());
    public TextureAtlas atlas;
    
    public RulesStateRenderer(RulesState state) {
        super(state);
    
        assetManager.load(MlekoduszkiAssets.resolvePath("rules.txt"), TextureAtlas.class);
        // finishLoading blocks until the atlas is loaded, so get can return it and buildLayout can
        // read its regions.
        assetManager.finishLoading();
        atlas = assetManager.get(MlekoduszkiAssets.resolvePath("rules.txt"), TextureAtlas.class);
        buildLayout();
    }
    
    private void buildLayout() {
        // findRegion returns null when the atlas has no region of that name. All three names must
        // exist for the size calls below.
        TextureRegion rulesTexture01 = atlas.findRegion("rules01");
        TextureRegion rulesTexture02 = atlas.findRegion("rules02");
        TextureRegion closeTexture = atlas.findRegion("rules_btn_close");
        
        // shrink the rules images when the screen is narrower than them
        float _userTabPaddingScale = 1;
        // The scale only ever shrinks: it stays 1 unless Gdx.graphics.getWidth() is below the texture's
        // getRegionWidth(). For example, 540 and 720 give 0.75. The close button uses the same scale.
        if(Gdx.graphics.getWidth() < rulesTexture01.getRegionWidth()) {
            _userTabPaddingScale = (float)Gdx.graphics.getWidth() / rulesTexture01.getRegionWidth();
        }
        
        Image rulesImage01 = new Image(rulesTexture01);
        Image rulesImage02 = new Image(rulesTexture02);
        Table table = new Table();
        // Sizes are scaled and then rounded up with ceil. For example, a 720 by 1000 region at
        // scale 0.75 gets a 540 by 750 cell.
        table.add(rulesImage01).size(MathUtils.ceil(rulesTexture01.getRegionWidth() * _userTabPaddingScale), MathUtils.ceil(rulesTexture01.getRegionHeight() * _userTabPaddingScale));
        table.row();
        table.add(rulesImage02).size(MathUtils.ceil(rulesTexture02.getRegionWidth() * _userTabPaddingScale), MathUtils.ceil(rulesTexture02.getRegionHeight() * _userTabPaddingScale));
        
        ScrollPane scrollPane = new ScrollPane(table);
        // Horizontal scrolling is disabled and vertical is left enabled, so the stacked images
        // scroll only up and down.
        scrollPane.setScrollingDisabled(true, false);
        
        Table tableRoot = new Table();
        tableRoot.setFillParent(true);
        // tableRoot fills the stage, and the scroll pane is centered in its single cell.
        tableRoot.add(scrollPane).center();
        
        Image closeImage = new Image(closeTexture);
        closeImage.setSize(closeTexture.getRegionWidth() * _userTabPaddingScale, closeTexture.getRegionHeight() * _userTabPaddingScale);
        // Placed 1.2 times its scaled size in from Gdx.graphics.getWidth() and
        // Gdx.graphics.getHeight(). For example, a scaled getRegionWidth() of 80 gives x =
        // Gdx.graphics.getWidth() - 96.
        closeImage.setPosition(Gdx.graphics.getWidth() - closeTexture.getRegionWidth() * _userTabPaddingScale * 1.2f, Gdx.graphics.getHeight() - closeTexture.getRegionHeight() * _userTabPaddingScale * 1.2f);
        closeImage.setWidth(closeTexture.getRegionWidth() * _userTabPaddingScale);
        closeImage.setHeight(closeTexture.getRegionHeight() * _userTabPaddingScale);
        closeImage.addCaptureListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // A capture listener sees the event before the target does. For input events the
                // string form is the type name, so only a touch down plays the click and switches
                // to the main menu. Returning false leaves the event unhandled.
                if(event.toString().equals("touchDown")) {
                    MlekoduszkiAssets.SoundEffects.clickSound.play();
                    App
                    .getInstance()
                    .getStateManager()
                    .setState(MainMenuState.class);
                }
                return false;
            }
        });
        
        // The close image is added after the table, so it is drawn over the scrolling rules and is
        // hit-tested before them.
        stage.addActor(tableRoot);
        stage.addActor(closeImage);
    }
    
    @Override
    public void render(Batch batch) {
        stage.draw();
    }
    
    @Override
    public void resize2(int width, int height) {}

    @Override
    public void dispose() {
        Gdx.app.log("RulesState", "unload rules assets...");
        // The stage's images draw regions from this atlas, so the stage is cleared before the
        // atlas is released.
        stage.clear();
        atlas.dispose();
        assetManager.dispose();
    }
}
