/*
 * A score board shows the current and best score as two labels on a background sprite. Both
 * numbers are read from ScoreManager when the board is built, and refreshScore later re-reads only
 * the current score. dispose releases the labels and sets them to null, after which draw shows
 * just the background.
 */
package com.meldelin.boomki.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.ScoreManager;

import unnamed.BitmapLabel;
import unnamed.FontManager;
import unnamed.BoomkiSpriteFactory;

public class ScoreBoard implements Disposable {

	private int score = 0;
	private int bestScore = 0;
	private Sprite background;
	private BitmapLabel scoreLabel;
    private BitmapLabel bestScoreLabel;

    private Vector2 scoreLabelPosition;
    private Vector2 bestScoreLabelPosition;


	public ScoreBoard (float x, float y) {
        score = ScoreManager.getInstance().getScore();
        bestScore = ScoreManager.getInstance().loadHighScore();

        TextureAtlas.AtlasRegion boardRegion = Assets.textureAtlas1.findRegion("game-scores-board");
        background = BoomkiSpriteFactory.createSprite(boardRegion);
        // The board is sized at 80% of the region times the asset scale factor, before any
        // position or font size is derived from it.
        background.setSize(boardRegion.getRegionWidth() * Assets.getScaleFactor() * 0.8f, boardRegion.getRegionHeight() * Assets.getScaleFactor() * 0.8f);
        background.setPosition(x, y);

        // The font size is 24% of the board's getHeight(), so this must come after the background is sized
        // on the previous lines.
        scoreLabel = new BitmapLabel(FontManager.getFont("dosis",
                                                         Color.WHITE,
                                                         background.getHeight() * 0.24f));
        background.getRegionWidth();
        scoreLabel.getFont().getData().setLineHeight(MathUtils.round(scoreLabel.getFont().getLineHeight()));

        // Label spots are fractions of the board: a 500 by 200 board at 0,0 puts the score at 265,
        // 164 and the best score at 225, 74, each with a font size of 48.
        scoreLabelPosition = new Vector2(background.getX() + background.getWidth() * 0.53f, background.getY() + background.getHeight() * 0.82f);

        scoreLabel.setPosition(scoreLabelPosition.x, scoreLabelPosition.y);

        bestScoreLabel = new BitmapLabel(FontManager.getFont("dosis",
                                                         Color.WHITE,
                                                         background.getHeight() * 0.24f));
        bestScoreLabel.getFont().getData().setLineHeight(MathUtils.round(bestScoreLabel.getFont().getLineHeight()));
        bestScoreLabelPosition = new Vector2(background.getX() + background.getWidth() * 0.45f, background.getY() + background.getHeight() * 0.37f);
        bestScoreLabel.setPosition(bestScoreLabelPosition.x, bestScoreLabelPosition.y);

	}

    /**
     * The numbers are turned into text on every draw, so a changed score shows on the next frame.
     */
    public void draw(Batch batch) {
		background.draw(batch);
        if (scoreLabel != null)
        {
            scoreLabel.drawText(batch, score + "");
        }
        if (bestScoreLabel != null)
        {
            bestScoreLabel.drawText(batch, bestScore + "");
        }
	}

	@Override
	public void dispose() {
        // The null checks make a second dispose do nothing.
        if (scoreLabel != null)
        {
            scoreLabel.dispose();
            scoreLabel = null;
        }
        if (bestScoreLabel != null)
        {
            bestScoreLabel.dispose();
            bestScoreLabel = null;
        }
	}

    /**
     * A new array is built on each call, with the best score label first; after dispose both
     * entries are null.
     */
    public Array<BitmapLabel> getLabels()
    {
        Array<BitmapLabel> labels = new Array<BitmapLabel>();
        labels.add(bestScoreLabel);
        labels.add(scoreLabel);
        return labels;
    }

    public Sprite getBackground()
    {
        return background;
    }

    public void refreshScore()
    {
        // bestScore keeps the value read at construction.
        score = ScoreManager.getManager().getScore();
    }

}
