package com.meldelin.mlekoduszki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.nimm2.megaapp.FileResolvers;

import my.altenor.App;
import my.altenor.renderers.UserInterfaceRenderer;

import unnamed.m1;

public class RulesStateRenderer extends UserInterfaceRenderer<RulesState> {
    /**
     * A dedicated asset manager, so the rules atlas is loaded when this screen opens and freed in
     * dispose.
     */
    public m1 assetManager = new m1(FileResolvers.getDefault());
    public n atlas;
    
    public RulesStateRenderer(RulesState state) {
        super(state);
    
        assetManager.c(MlekoduszkiAssets.resolvePath("rules.txt"), n.class);
        assetManager.t();
        atlas = assetManager.a(MlekoduszkiAssets.resolvePath("rules.txt"), n.class);
        buildLayout();
    }
    
    private void buildLayout() {
        o rulesTexture01 = atlas.c("rules01");
        o rulesTexture02 = atlas.c("rules02");
        o closeTexture = atlas.c("rules_btn_close");
        
        // shrink the rules images when the screen is narrower than them
        float _userTabPaddingScale = 1;
        // The scale only ever shrinks: it stays 1 unless Gdx.graphics.c() is below the texture's
        // t(). For example, 540 and 720 give 0.75. The close button uses the same scale.
        if(Gdx.graphics.c() < rulesTexture01.t()) {
            _userTabPaddingScale = (float)Gdx.graphics.c() / rulesTexture01.t();
        }
        
        Image rulesImage01 = new Image(rulesTexture01);
        Image rulesImage02 = new Image(rulesTexture02);
        Table table = new Table();
        table.add(rulesImage01).size(f.a(rulesTexture01.t() * _userTabPaddingScale), f.a(rulesTexture01.s() * _userTabPaddingScale));
        table.row();
        table.add(rulesImage02).size(f.a(rulesTexture02.t() * _userTabPaddingScale), f.a(rulesTexture02.s() * _userTabPaddingScale));
        
        ScrollPane scrollPane = new ScrollPane(table);
        // Horizontal scrolling is disabled and vertical scrolling allowed, so the stacked images
        // scroll up and down only.
        scrollPane.setScrollingDisabled(true, false);
        
        Table tableRoot = new Table();
        tableRoot.setFillParent(true);
        tableRoot.add(scrollPane).center();
        
        Image closeImage = new Image(closeTexture);
        closeImage.setSize(closeTexture.t() * _userTabPaddingScale, closeTexture.s() * _userTabPaddingScale);
        // Placed 1.2 times its scaled size in from Gdx.graphics.c() and a(). For example, a scaled
        // t() of 80 gives x = c() - 96.
        closeImage.setPosition(Gdx.graphics.c() - closeTexture.t() * _userTabPaddingScale * 1.2f, Gdx.graphics.a() - closeTexture.s() * _userTabPaddingScale * 1.2f);
        closeImage.setWidth(closeTexture.t() * _userTabPaddingScale);
        closeImage.setHeight(closeTexture.s() * _userTabPaddingScale);
        closeImage.addCaptureListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Matches the event by its toString value, so only "touchDown" plays the click and
                // returns to the main menu. It returns false, so the event is never marked
                // handled.
                if(event.toString().equals("touchDown")) {
                    MlekoduszkiAssets.soundEffects.clickSound.play();
                    App
                    .getInstance()
                    .getStateManager()
                    .changeState(MainMenuState.class);
                }
                return false;
            }
        });
        
        stage.addActor(tableRoot);
        stage.addActor(closeImage);
    }
    
    @Override
    public void render(a batch) {
        stage.draw();
    }
    
    @Override
    public void resize2(int width, int height) {}

    @Override
    public void dispose() {
        Gdx.app.b("RulesState", "unload rules assets...");
        // Actors are removed before the atlas and its manager are disposed, because the images
        // hold regions from that atlas.
        stage.clear();
        atlas.dispose();
        assetManager.dispose();
    }
}
