/*
 * Builds the rules screen as a vertical, scrollable stack of five atlas images, with a close
 * button sprite drawn over the stage. The fourth image toggles the joystick option, which is
 * stored in preferences, and the fifth starts gameplay. The button is hit-tested by the controller
 * through the public field.
 */
package com.meldelin.snakenimm2.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.configs.PreferencesHolder;

import my.altenor.App;
import my.altenor.renderers.UserInterfaceRenderer;

import unnamed.RoundingUtils;

public class RulesRenderer extends UserInterfaceRenderer<RulesState>{
	
	/**
	 * Drawn by render after the stage and hit-tested by the controller; it is not part of the
	 * stage.
	 */
	public Sprite closeButton;
	/**
	 * Kept so toggleJoystick can swap the region shown by the fourth image.
	 */
	public Image joystickButton;
	
	public RulesRenderer(RulesState state) {
		super(state);
		buildRules();
		closeButton = createCloseButton();
	}

	@Override
	public void render(Batch batch) {
		stage.draw();
		batch.begin();
		closeButton.draw(batch);
		batch.end();
	}

	@Override
	public void resize2(int width, int height) {
		
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	protected void buildRules() {
		TextureRegion rule = SnakeAssets.rulesAtlas.findRegion("rules1");
		Table rulesTable = new Table();
		
		// Chooses the starting image for the toggle so it matches the stored setting.
		boolean joystickEnabled = PreferencesHolder.getPreferences().getBoolean("joystick", false);
		
		// Scale stays 1 unless the screen is narrower than a region; once set, it is not reset for
		// the images that follow.
		float scale = 1f;
		for(int i=1; i<=5; i++){
			rule = SnakeAssets.rulesAtlas.findRegion("rules"+i);
			final Image rulesImage = new Image(rule);
			
			if(Gdx.graphics.getWidth() < rule.getRegionWidth()){
				scale = RoundingUtils.roundTo(Gdx.graphics.getWidth(), (float)Gdx.graphics.getWidth()/rule.getRegionWidth());
			}
			// Cell size is the region size times scale, rounded up: a 1200x400 region with a scale
			// of 0.9 takes a 1080x360 cell.
			rulesTable.add(rulesImage).size(MathUtils.ceil(rule.getRegionWidth()*scale), MathUtils.ceil(rule.getRegionHeight()*scale)).padTop(0f).top();
			
			// Images 1 to 4 each end their row, so all five stack in one column; image 5 is last
			// and needs no new row.
			if(i<4){
				rulesTable.row();
			}else if(i==4){
				if(joystickEnabled){
					((TextureRegionDrawable)rulesImage.getDrawable()).setRegion(SnakeAssets.rulesAtlas.findRegion("rules4_on"));
				}
				joystickButton = rulesImage;
				rulesImage.addCaptureListener(new ClickListener(){
					@Override
					public void clicked (InputEvent event, float x, float y) {
						try {
							toggleJoystick();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				rulesTable.row();
			}else{
				rulesImage.addCaptureListener(new ClickListener(){
					@Override
					public void clicked (InputEvent event, float x, float y) {
						App.getInstance().getStateManager().setState(GamePlayState.class);
					}
				});
			}
		}
		final ScrollPane pane = new ScrollPane(rulesTable);
		// Horizontal scrolling is disabled, so the pane only scrolls vertically through the
		// stacked images.
		pane.setScrollingDisabled(true, false);
		Table rootTable = new Table();
		rootTable.setFillParent(true);
		rootTable.add(pane).align(Align.top);
		stage.addActor(rootTable);
	}
	
	protected Sprite createCloseButton(){
		TextureRegion closeButtonTexture = SnakeAssets.rulesAtlas.findRegion("btn_close");
		Sprite newCloseButton = new Sprite(closeButtonTexture);
		// Sets the button width to 13% of the screen width: on a 1080 px wide screen it is about
		// 140 px wide, keeping its aspect ratio.
		float scale = Gdx.graphics.getWidth()*0.13f/closeButtonTexture.getRegionWidth();
		newCloseButton.setSize(closeButtonTexture.getRegionWidth()*scale, closeButtonTexture.getRegionHeight()*scale);
		// Places the top-right corner of the button 2% in from the top and right edges.
		newCloseButton.setPosition(Gdx.graphics.getWidth()*0.98f-newCloseButton.getWidth(), Gdx.graphics.getHeight()*0.98f-newCloseButton.getHeight());
		return newCloseButton;
	}
	
	/**
	 * Flips the stored joystick flag and keeps the image, the joystick assets and the preference
	 * in step: turning it on shows "rules4_on" and loads the assets, while turning it off shows
	 * "rules4" and disposes them.
	 */
	protected void toggleJoystick(){
		SnakeAssets.SoundLibrary.clickSound.play();
		if(!PreferencesHolder.getPreferences().getBoolean("joystick", false)){
			((TextureRegionDrawable)joystickButton.getDrawable()).setRegion(SnakeAssets.rulesAtlas.findRegion("rules4_on"));
			joystickButton.layout();
			joystickButton.invalidate();
			PreferencesHolder.getPreferences().putBoolean("joystick", true);
			SnakeAssets.loadJoystick();
		}else{
			((TextureRegionDrawable)joystickButton.getDrawable()).setRegion(SnakeAssets.rulesAtlas.findRegion("rules4"));
			joystickButton.layout();
			joystickButton.invalidate();
			PreferencesHolder.getPreferences().putBoolean("joystick", false);
			SnakeAssets.disposeJoystick();
		}
		// Flushes once, so either branch's change is written to storage.
		PreferencesHolder.getPreferences().flush();
	}
	
}
