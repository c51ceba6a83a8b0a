/*
 * Title panel that shows a module's star result. It builds the module graphic, the score and star
 * labels and, below three stars, a next-goal label. On resize it lays them out relative to the
 * background and queues a reveal animation each time. The labels start transparent;
 * StarsRevealAnimation animates them in.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.conf.ModuleThresholds;

public class StarRatingPanel extends GameTitle {

    final TextLabel scoreLabel;
    final TextLabel starCountLabel;
    TextLabel nextGoalLabel;

    public StarRatingPanel(ModuleIdent ident, int stars) {
        super(ident);

        String starCount = stars + " GWIAZDKI";

        this.title = new ScrollableModule(ident, MegaAppAssets.atlas.findRegion("game_" + ident.getIdent()), stars);

        this.scoreLabel = new TextLabel(MegaAppAssets.scoreFont, "ZDOBY\u0141E\u015a");
        // The suffix picks one form for more than one star; 0 and 1 both use the other form.
        this.starCountLabel = new TextLabel(MegaAppAssets.starsFont, "" + stars + (stars > 1 ? " GWIAZDKI" : " GWIAZDK\u0118"));

        if (stars < 3) {
            // The next goal is one more star, and its threshold is indexed by the current count: 1
            // star shows 2 stars and thresholds[1] points.
            int currentScore = stars + 1;
            this.nextGoalLabel = new TextLabel(MegaAppAssets.goalFont,
                    currentScore + " GWIAZDKI ZA " + ModuleThresholds.thresholds.get(ident)[stars] + " PKT");
        }

        title.starSprite.setSize(
                title.starSprite.getWidth() * 1.5f,
                title.starSprite.getHeight() * 1.5f);

        scoreLabel.setAlpha(0);
        starCountLabel.setAlpha(0);

        // Lays out once at the current screen size, which also queues the first reveal.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }


    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        super.draw(batch);
        // Switches the blend function only while the labels are drawn, then sets the second
        // function, which later draws with this batch keep.
        batch.setBlendFunction(770, 771);
        scoreLabel.draw(batch);
        starCountLabel.draw(batch);
        if (nextGoalLabel != null) {
            nextGoalLabel.drawWrapped(batch, background.getWidth(), 1, false);
        }
        batch.setBlendFunction(1, 771);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Moves down from the y that super.resize set, by 47% of the background height.
        this.title.starSprite.setY(this.title.starSprite.getY() - this.background.getHeight() * 0.47f);
        // Centered horizontally: width 800 and label width 200 give x 300.
        this.scoreLabel.setPosition(width * 0.5f - this.scoreLabel.getWidth() * 0.5f,
                this.background.getY() + this.background.getHeight() * 0.65f);

        if (nextGoalLabel != null) {
            this.nextGoalLabel.setPosition(this.background.getX(),
                    this.background.getY() + this.background.getHeight() * 0.10f + this.nextGoalLabel.getHeight());
        }

        this.starCountLabel.setPosition(width * 0.5f - this.starCountLabel.getWidth() * 0.5f,
                this.scoreLabel.getY() - this.starCountLabel.getHeight() * 1.35f);

        // Posted to run on the render thread; each resize resets the reveal now and replays it
        // when the runnable runs.
        Gdx.app.postRunnable(new StarsRevealAnimation(this));
    }



}
