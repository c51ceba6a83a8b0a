package unnamed;

import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.MegaAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.conf.ModuleThresholds;

public class StarRatingPanel extends GameTitle {

    final TextLabel scoreLabel;
    final TextLabel starCountLabel;
    TextLabel nextGoalLabel;

    public StarRatingPanel(ModuleIdent ident, int stars) {
        super(ident);

        String starCount = stars + " GWIAZDKI";

        this.title = new ScrollableModule(ident, MegaAssets.atlas.c("game_" + ident.getIdent()), stars);

        this.scoreLabel = new TextLabel(MegaAssets.scoreFont, "ZDOBY\u0141E\u015a");
        // Only counts above 1 take "GWIAZDKI". Both 0 and 1 take "GWIAZDKĘ".
        this.starCountLabel = new TextLabel(MegaAssets.starsFont, "" + stars + (stars > 1 ? " GWIAZDKI" : " GWIAZDK\u0118"));

        // Shown only below three stars. thresholds[stars] is the score for star stars+1, so each
        // ident needs at least three entries.
        if (stars < 3) {
            int currentScore = stars + 1;
            this.nextGoalLabel = new TextLabel(MegaAssets.goalFont,
                    currentScore + " GWIAZDKI ZA " + ModuleThresholds.thresholds.get(ident)[stars] + " PKT");
        }

        title.badge.d(
                title.badge.L() * 1.5f,
                title.badge.E() * 1.5f);

        scoreLabel.e(0);
        starCountLabel.e(0);

        // Calling resize lays out the labels and also queues the reveal animation.
        resize(Gdx.b.c(), Gdx.b.a());
    }


    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.a batch) {
        super.draw(batch);
        batch.a(770, 771);
        scoreLabel.a(batch);
        starCountLabel.a(batch);
        if (nextGoalLabel != null) {
            nextGoalLabel.drawWrapped(batch, frame.L(), 1, false);
        }
        batch.a(1, 771);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // scoreLabel is placed before starCountLabel because starCountLabel's y is derived from
        // scoreLabel's new position.
        this.title.badge.i(this.title.badge.N() - this.frame.E() * 0.47f);
        this.scoreLabel.b(width * 0.5f - this.scoreLabel.L() * 0.5f,
                this.frame.N() + this.frame.E() * 0.65f);

        if (nextGoalLabel != null) {
            this.nextGoalLabel.b(this.frame.M(),
                    this.frame.N() + this.frame.E() * 0.10f + this.nextGoalLabel.E());
        }

        this.starCountLabel.b(width * 0.5f - this.starCountLabel.L() * 0.5f,
                this.scoreLabel.N() - this.starCountLabel.E() * 1.35f);

        // Every resize builds a fresh animation whose constructor resets all parts, so the reveal
        // replays from the start.
        Gdx.a.a(new StarsRevealAnimation(this));
    }



}
