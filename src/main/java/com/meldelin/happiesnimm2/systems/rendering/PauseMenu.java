/*
 * Shows a pause screen in virtual-world units: a dimmed full-screen overlay with an end button and
 * a play button side by side in the centre. The constructor and resize compute the same layout.
 * Each draw call handles touches before drawing. A new touch is unprojected through hudCamera and
 * hit-tested against the button rectangles: the end button switches to MenuState, and the play
 * button calls unlockSystems on the current GameplayState.
 */
package com.meldelin.happiesnimm2.systems.rendering;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.states.GameplayState;
import com.meldelin.happiesnimm2.states.MenuState;

import my.altenor.App;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.Resizable;
import unnamed.SpriteFactory2;

public class PauseMenu implements Resizable {
    private RenderSystem renderSystem;

    /**
     * The white pixel texture, tinted black at 0.7 alpha and stretched over the whole virtual
     * area, darkens whatever the batch drew before this menu.
     */
    private Sprite overlay;
    private Sprite playButton;
    private Sprite endButton;
    private Vector3 touchPoint = new Vector3();

    public PauseMenu(RenderSystem renderSystem) {
        this.renderSystem = renderSystem;

        overlay = new Sprite(HappiesAssets.whitePixelTexture);
        overlay.setSize(OrthographicRenderingSystem.virtual.x, OrthographicRenderingSystem.virtual.y);
        // cpy() is needed because Color.BLACK is a shared mutable constant; setting alpha on it
        // directly would change black for every other user.
        Color color = Color.BLACK.cpy();
        color.a = 0.7f;
        overlay.setColor(color);

        // The layout below reads getWidth() and getHeight() from these sprites, so the sizes that
        // SpriteFactory2 produces decide the spacing.
        playButton = SpriteFactory2.createSprite(
                HappiesAssets.mapAtlas, "btn_play", OrthographicRenderingSystem.MPP);
        endButton = SpriteFactory2.createSprite(
                HappiesAssets.mapAtlas, "btn_end", OrthographicRenderingSystem.MPP);

        // The button layout is repeated in resize; the two copies must stay identical. Example
        // with virtual.x 10 and getWidth() 2 for each button: w is 4.3, the end button gets 2.85 and the
        // play button gets 2.85 + 2 + 0.3 = 5.15.
        float w = playButton.getWidth() + endButton.getWidth() + 0.3f;
        endButton.setX(OrthographicRenderingSystem.virtual.x * 0.5f - w * 0.5f);
        playButton.setX(endButton.getX() + endButton.getWidth() + 0.3f);
        // Vertical centring: y = virtual.y / 2 - height / 2, so with virtual.y 16 and a button
        // height of 2 both buttons sit at y 7.
        endButton.setY(
                OrthographicRenderingSystem.virtual.y * 0.5f - endButton.getHeight() * 0.5f
        );
        playButton.setY(
                OrthographicRenderingSystem.virtual.y * 0.5f - playButton.getHeight() * 0.5f
        );
    }

    public void draw(Batch batch) {
        if (Gdx.input.justTouched()) {
            // touchPoint is reused every frame instead of being allocated per touch. The hit tests
            // below read it after hudCamera.unproject has been given it.
            renderSystem.hudCamera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            // The end button is tested first, so if the two rectangles ever overlapped, a touch in
            // the shared area would go to the menu and not resume.
            if (endButton.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
                // The else branch needs the current state to be a GameplayState; the cast throws
                // ClassCastException otherwise.
                App.getInstance().getStateManager().setState(MenuState.class);
            } else if (playButton.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
                ((GameplayState) App.getInstance().getStateManager().getCurrentState()).unlockSystems();
            }
        }

        // Overlay first, then the buttons, so the buttons are drawn on top of the dimming.
        overlay.draw(batch);
        endButton.draw(batch);
        playButton.draw(batch);
    }

    @Override
    public void resize(int width, int height) {
        // The width and height arguments are ignored. Only the virtual size is used, so the
        // overlay and the button positions follow virtual, not the window pixels.
        overlay.setSize(OrthographicRenderingSystem.virtual.x, OrthographicRenderingSystem.virtual.y);

        float w = playButton.getWidth() + endButton.getWidth() + 0.3f;
        endButton.setX(OrthographicRenderingSystem.virtual.x * 0.5f - w * 0.5f);
        playButton.setX(endButton.getX() + endButton.getWidth() + 0.3f);
        endButton.setY(
                OrthographicRenderingSystem.virtual.y * 0.5f - endButton.getHeight() * 0.5f
        );
        playButton.setY(
                OrthographicRenderingSystem.virtual.y * 0.5f - playButton.getHeight() * 0.5f
        );
    }
}
