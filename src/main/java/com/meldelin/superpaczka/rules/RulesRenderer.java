/*
 * Builds and draws the rules screen: five page images from the rules atlas sit in a vertically
 * scrolling column, each scaled to the screen width, with a close button sprite drawn above them
 * near the top-right corner. The constructor loads the atlas before either builder runs. A click
 * on the fifth page starts gameplay. The button is only drawn here, while RulesController
 * hit-tests it through the public field.
 */
package com.meldelin.superpaczka.rules;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.GameplayState;

import my.altenor.App;
import my.altenor.renderers.UserInterfaceRenderer;

public class RulesRenderer extends UserInterfaceRenderer<RulesState2>
{
    /**
     * Read by RulesController for hit testing; assigned once in the constructor.
     */
    public Sprite closeButton;

    public RulesRenderer(RulesState2 state)
    {

        super(state);

        Gdx.app.log("Load Rules", "...");

        // Must come before the builders, which look regions up in GameAssets.rules.
        GameAssets.loadRules();
        buildRulesPages();
        closeButton = createCloseButton();
    }

    @Override
    public void render(Batch batch)
    {

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // GL_ONE, GL_ONE_MINUS_SRC_ALPHA
        batch.setBlendFunction(1, 771);
        // Drawing the stage root inside this batch pass and the sprite after it puts the button on
        // top of the pages.
        stage.getRoot().draw(batch, 1.0f);
        closeButton.draw(batch);

        batch.end();
    }

    @Override
    public void resize2 (int width, int height)
    {
    }

    @Override
    public void dispose()
    {
        stage.dispose();
    }

    protected void buildRulesPages()
    {
        TextureRegion ref = GameAssets.rules.findRegion("rules1");
        // One factor for all five pages, taken from the first page's width: a 1080-wide region on
        // a 540-pixel screen gives 0.5.
        float scaling = (float)Gdx.graphics.getWidth() / ref.getRegionWidth();

        Table scrolledTable = new Table();

        for (int i = 1; i <= 5; i++)
        {
            TextureRegion region = GameAssets.rules.findRegion("rules" + i);
            Actor image = new Image(region);
            // Sizes are floored to whole pixels, so at 0.5 a 1080x1521 region becomes 540x760.
            scrolledTable.add(image).size(MathUtils.floor(region.getRegionWidth() * scaling),
                    MathUtils.floor( region.getRegionHeight() * scaling)).padTop(0f).top();

            // the last page starts the game when clicked
            if (i == 5)
            {
                image.addCaptureListener(new ClickListener()
                {
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        App.getInstance().getStateManager().setState(GameplayState.class);
                    }
                });
            }

            scrolledTable.row();
        }

        ScrollPane scrollPane = new ScrollPane(scrolledTable);
        scrollPane.setScrollingDisabled(true, false);

        Table container = new Table();
        container.setFillParent(true);
        // Align.top
        container.add(scrollPane).align(2);
        stage.addActor(container);
    }

    protected Sprite createCloseButton()
    {
        TextureRegion ref = GameAssets.rules.findRegion("btn_close");

        Sprite btnClose = new Sprite(ref);

        // Half the page factor: 540 * 0.5 / 1080 gives 0.25, so a 200-pixel-wide button region is
        // drawn 50 pixels wide.
        float scale = (Gdx.graphics.getWidth() * 0.5f) / GameAssets.rules.findRegion("rules1").getRegionWidth();
        btnClose.setSize(ref.getRegionWidth() * scale, ref.getRegionHeight() * scale);
        // Right and top edges end at 98% of the screen, in the bottom-left origin that the
        // controller converts touches into.
        btnClose.setPosition(Gdx.graphics.getWidth() * 0.98f - btnClose.getWidth(),
                Gdx.graphics.getHeight() * 0.98f - btnClose.getHeight());

        return btnClose;

    }
}
