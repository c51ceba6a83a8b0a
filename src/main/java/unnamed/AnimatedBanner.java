package unnamed;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.meldelin.snakenimm2.factories.MenuFactory;

public class AnimatedBanner {

    private com.badlogic.gdx.graphics.g2d.Sprite[] letters;
    private Rectangle bounds;

    private AnimatedBanner() {

    }

    public static AnimatedBanner create(Rectangle lowerBound) {
        AnimatedBanner banner = new AnimatedBanner();
        banner.letters = new com.badlogic.gdx.graphics.g2d.Sprite[9];
        // The 9 characters match the length of letters. It holds exactly two 'i's, matching
        // iconNames; a third would run past the array.
        char[] word = "lapminki!".toCharArray();
        banner.bounds = new Rectangle();
        Rectangle firstRowBounds = new Rectangle();

        // Each 'i' uses its own sprite, the other characters are looked up by name.
        String[] iconNames = {"i1", "i2"};
        int nextIcon = 0;

        for (int i = 0; i < banner.letters.length; i++) {
            String name;
            if (word[i] != 'i') {
                name = word[i] + "";
            } else {
                name = iconNames[nextIcon];
                nextIcon++;
            }
            banner.letters[i] = MenuFactory.createSprite(name);
        }

        // The first three letters form the upper row, the rest the lower one.
        for (int i = 3; i < banner.letters.length; i++) {
            banner.bounds.width += banner.letters[i].getWidth();
        }
        firstRowBounds.width = banner.letters[0].getWidth() + banner.letters[1].getWidth() + banner.letters[2].getWidth();
        // The height stacks the getHeight() of letters[0] and letters[3], one letter from each row.
        banner.bounds.height = banner.letters[0].getHeight() + banner.letters[3].getHeight();

        // For a Gdx.graphics.getWidth() of 1080 and a lower row width of 600, x = 540 - 300 = 240.
        banner.bounds.x = Gdx.graphics.getWidth() * 0.5f - banner.bounds.width * 0.5f;
        // For a lowerBound at y 100 with height 200, the banner starts at 100 + 222 = 322.
        banner.bounds.y = lowerBound.getY() + lowerBound.height * 1.11f;
        final float startX = banner.bounds.x;
        final float startY = banner.bounds.y;

        float x = Gdx.graphics.getWidth() * 0.5f - firstRowBounds.width * 0.5f;
        // The upper row sits on top of the lower row, raised by the getHeight() of letters[3].
        float y = banner.bounds.y + banner.letters[3].getHeight();
        for (int i = 0; i < 3; i++) {
            banner.letters[i].setPosition(x, y);
            x += banner.letters[i].getWidth();
        }

        // The lower row starts at the same x as bounds.x.
        x = Gdx.graphics.getWidth() * 0.5f - banner.bounds.width * 0.5f;
        y = banner.bounds.y;
        for (int i = 3; i < banner.letters.length; i++) {
            banner.letters[i].setPosition(x, y);
            x += banner.letters[i].getWidth();
        }

        return banner;
    }

    public Rectangle getBounds() {
        // Returns a copy, so callers cannot move the banner's stored bounds.
        return new Rectangle(bounds);
    }

    public Timeline createTimeline() {
        Timeline timeline = Timeline.createParallel().beginParallel();
        addTweens(timeline);
        return timeline.end();
    }

    private void addTweens(Timeline timeline) {
        Elastic easing = TweenEquations.easeOutElastic;
        for (int i = 0; i < letters.length; i++) {
            // Each letter starts 0.1s after the previous one, so the last starts at 0.8s and the
            // whole timeline lasts 1.6s.
            timeline.push(Tween.to(letters[i], 6, .8f)
                    .ease(easing)
                    .delay(0.1f * i)
                    .target(1));
            letters[i].setScale(0f);
        }
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        for (com.badlogic.gdx.graphics.g2d.Sprite letter : letters) {
            letter.draw(batch);
        }
    }
}
