/*
 * Builds and draws a full-screen backdrop: a gradient stage, a ground strip scaled to screen
 * width, two logos, a packshot, six atlas sprites collected in fruits, and eight clouds. The
 * constructor runs layoutScene and then createClouds, filling the public sprite fields and the two
 * arrays, and draw() paints them in a fixed back-to-front order. Sizes come from
 * FitScaleUtils.getFitScale() passed to SpriteFactory2, and positions from fractions of the screen
 * size or of sprites placed earlier.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.happiesnimm2.HappiesAssets;

/**
 * Layout is computed once, in the constructor, from com.badlogic.gdx.Gdx.graphics.getWidth() and
 * getHeight(). Nothing here recomputes it later.
 */
public class SceneBackground {

    /**
     * Backdrop sized to the full screen; drawn first, under its own blend setting.
     */
    public GradientSprite stage;

    public com.badlogic.gdx.graphics.g2d.Sprite ground;

    public com.badlogic.gdx.graphics.g2d.Sprite appLogo;

    public com.badlogic.gdx.graphics.g2d.Sprite nimmLogo;

    public com.badlogic.gdx.graphics.g2d.Sprite packshot;

    /**
     * Six sprites placed by layoutScene, drawn after the ground in insertion order.
     */
    public com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.Sprite> fruits = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.Sprite>();

    /**
     * Filled by createClouds with eight sprites, drawn right after the stage and before the
     * ground.
     */
    public com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.Sprite> clouds = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.Sprite>();

    public SceneBackground() {
        layoutScene();
        createClouds();
    }

    private void layoutScene() {

        stage = BackdropFactory.createBackdrop();
        stage.setSize(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());

        ground = new com.badlogic.gdx.graphics.g2d.Sprite(HappiesAssets.screensAtlas.findRegion("ground"));
        // The cast keeps the division in float. Example: Gdx.graphics.getWidth() 1080 over
        // getRegionWidth() 540 gives 2, so the first argument to setSize becomes 1080 and the
        // second is twice getRegionHeight().
        float groundScale = (float)com.badlogic.gdx.Gdx.graphics.getWidth() / ground.getRegionWidth() ;
        ground.setSize(ground.getRegionWidth() * groundScale, ground.getRegionHeight() * groundScale);
        appLogo = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "app_logo", FitScaleUtils.getFitScale());
        // Example: Gdx.graphics.getHeight() 800 and getHeight() 100 pass 600 - 50 = 550.
        appLogo.setY(com.badlogic.gdx.Gdx.graphics.getHeight() * 0.75f - appLogo.getHeight() * 0.5f);

        nimmLogo = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "nimm2_logo", FitScaleUtils.getFitScale());
        // Example: Gdx.graphics.getWidth() 1000 and getWidth() 200 pass 980 - 200 = 780.
        nimmLogo.setX(com.badlogic.gdx.Gdx.graphics.getWidth() * 0.98f - nimmLogo.getWidth());
        // Same 98% inset vertically: height 800 and sprite height 100 give 684.
        nimmLogo.setY(com.badlogic.gdx.Gdx.graphics.getHeight() * 0.98f - nimmLogo.getHeight());

        packshot = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "packshot", FitScaleUtils.getFitScale());

        // ground must already be sized, since its scaled height is read here. Example: width 1000
        // and ground height 300 put the packshot at (50, 42).
        packshot.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth() * 0.05f, ground.getHeight() * 0.14f);

        packshot.setRotation(-2);

        CameraUtils2.centerHorizontally(ground);

        // This must stay above the zelekRozowy placement, which reads appLogo's getX() after this
        // call. Each later zelek is placed from earlier ones, so the whole chain moves with it.
        CameraUtils2.centerHorizontally(appLogo);


        com.badlogic.gdx.graphics.g2d.Sprite zelekZielony = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "zelek_zielony", FitScaleUtils.getFitScale());
        // Placed independently of the logos, centred on 28% of the width at 54% of the height.
        // Example: width 1000 and sprite width 80 give x 240.
        zelekZielony.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth() * 0.28f - zelekZielony.getWidth() * 0.5f, com.badlogic.gdx.Gdx.graphics.getHeight() * 0.54f);


        com.badlogic.gdx.graphics.g2d.Sprite zelekRozowy = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "zelek_rozowy", FitScaleUtils.getFitScale());
        // Anchored to appLogo's right edge, overlapping it by 16% of its own width, and lowered by
        // 22% of its own height below the logo's y. Example: logo x 300, logo width 400 and sprite
        // width 50 give x 692.
        zelekRozowy.setPosition(appLogo.getX() + appLogo.getWidth() - zelekRozowy.getWidth() * 0.16f, appLogo.getY() - zelekRozowy.getHeight() * 0.22f);

        com.badlogic.gdx.graphics.g2d.Sprite zelekZolty = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "zelek_zolty", FitScaleUtils.getFitScale());
        // zelekRozowy's getWidth() appears twice, netting getX() + 0.85 × getWidth(). Example:
        // getX() 100 and getWidth() 40 give 134.
        zelekZolty.setPosition(zelekRozowy.getX() + zelekRozowy.getWidth() - zelekRozowy.getWidth() * 0.15f, zelekRozowy.getY() + zelekRozowy.getHeight() * 0.75f);

        com.badlogic.gdx.graphics.g2d.Sprite zelekCzerwony = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "zelek_czerwony", FitScaleUtils.getFitScale());
        // Example: zelekRozowy at x 100 with width 40 gives x 156.4.
        zelekCzerwony.setPosition(zelekRozowy.getX() + zelekRozowy.getWidth() * 1.41f, zelekRozowy.getY() - zelekRozowy.getHeight() * 0.78f);

        com.badlogic.gdx.graphics.g2d.Sprite zelekPomaranczowy = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "zelek_pomaranczowy", FitScaleUtils.getFitScale());
        // Takes x from zelekZolty and y from zelekCzerwony, so both must be placed first.
        zelekPomaranczowy.setPosition(zelekZolty.getX() + zelekZolty.getWidth() * 1.25f, zelekCzerwony.getY() - zelekCzerwony.getHeight() * 0.35f);

        com.badlogic.gdx.graphics.g2d.Sprite zelekZielony2 = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "zelek_zielony2", FitScaleUtils.getFitScale());
        // Placed relative to zelekCzerwony: 80% of its width to the right and 73% of its height
        // up.
        zelekZielony2.setPosition(zelekCzerwony.getX() + zelekCzerwony.getWidth() * 0.8f, zelekCzerwony.getY() + zelekCzerwony.getHeight() * 0.73f);

        // Insertion order is drawing order, so later sprites in this list overlap earlier ones.
        fruits.addAll(zelekZielony, zelekRozowy, zelekZolty, zelekCzerwony, zelekPomaranczowy, zelekZielony2);
    }

    /**
     * Drawing order fixes the layering: stage, clouds, ground, fruits, packshot, then the logos on
     * top. The blend function is switched right after the stage, so every later sprite uses the
     * second setting, and it stays in effect after draw returns.
     */
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        batch.setBlendFunction(770,771);
        stage.draw(batch);
        batch.setBlendFunction(1 ,771);
        for(com.badlogic.gdx.graphics.g2d.Sprite cloud : clouds) {
            cloud.draw(batch);
        }
        ground.draw(batch);
        for(com.badlogic.gdx.graphics.g2d.Sprite fruit : fruits) {
            fruit.draw(batch);
        }
        packshot.draw(batch);
        if(appLogo != null) {
            appLogo.draw(batch);
        }
        if(nimmLogo != null) {
            nimmLogo.draw(batch);
        }
    }

    /**
     * Each cloud gets a rotation and a Vector2 built from fractions of sw and sh, which are read
     * once. Fractions such as 1.02 give values beyond sw. Example: sw 1000 and sh 800 make the
     * first cloud's vector (50, 640).
     */
    private void createClouds() {
        final int sw = com.badlogic.gdx.Gdx.graphics.getWidth();
        final int sh = com.badlogic.gdx.Gdx.graphics.getHeight();

        clouds.addAll(
                // top left
                SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "chmura1", FitScaleUtils.getFitScale(), new Vector2(sw * 0.05f, sh * 0.8f), -17f),
                // top right
                SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "chmura1", FitScaleUtils.getFitScale(), new Vector2(sw * 0.94f, sh * 0.83f), 25f),
                // middle left
                SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "chmura2", FitScaleUtils.getFitScale(), new Vector2(sw * 0.01f, sh * 0.56f), 15f),
                // small left
                SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "chmura2", FitScaleUtils.getFitScale() * 0.5f, new Vector2(sw * 0f, sh * 0.36f), 15f),
                // small middle 1
                SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "chmura2", FitScaleUtils.getFitScale() * 0.5f, new Vector2(sw * 0.18f, sh * 0.45f), 15f),

                // right side
                // middle right
                SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "chmura2", FitScaleUtils.getFitScale(), new Vector2(sw * 1.02f, sh * 0.56f), -15f),
                // small right
                SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "chmura2", FitScaleUtils.getFitScale() * 0.4f, new Vector2(sw * 1.01f, sh * 0.36f), -15f),
                // small middle 2
                SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "chmura2", FitScaleUtils.getFitScale() * 0.4f, new Vector2(sw * 0.86f, sh * 0.32f), -15f)

        );
    }
}
