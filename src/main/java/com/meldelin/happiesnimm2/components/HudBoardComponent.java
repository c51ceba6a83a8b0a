/*
 * Plain, non-pooled component that bundles the sprites, nine-patch, fonts, glyph layouts and
 * anchor positions a HUD score board needs. The Vector2 and GlyphLayout fields are allocated once
 * here, so callers can set and reuse them without new allocations. The sprite, font, nine-patch
 * and size fields start null and must be assigned before anything reads them. It extends Component
 * rather than PooledComponent, so it has no reset.
 */
package com.meldelin.happiesnimm2.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import unnamed.Point2;

public class HudBoardComponent extends Component {
    public com.badlogic.gdx.graphics.g2d.Sprite timerBg;
    public com.badlogic.gdx.graphics.g2d.Sprite jelly;
    public NinePatch ninePatch;
    public BitmapFont pointsFont;
    public BitmapFont timerFont;
    public Vector2 position = new Vector2();
    public Vector2 scoreBoardPosition = new Vector2();
    public Vector2 pointsFontPosition = new Vector2();
    public Vector2 ninePatchPosition = new Vector2();
    public com.badlogic.gdx.graphics.g2d.Sprite divider;
    public Vector2 multiplierFontPosition = new Vector2();
    public Vector2 timerFontPosition = new Vector2();
    public GlyphLayout pointsGlyphLayout = new GlyphLayout();
    public Point2 regionSize;
    public Point2 scoreBoardSizeScreenUnits; //in screen units;
    public GlyphLayout followersGlyphLayout = new GlyphLayout();
    public GlyphLayout timerGlyphLayout = new GlyphLayout();
    /**
     * Default spacing of 0.05 between elements; with no reset, any change stays on this instance.
     */
    public float elementsMargin = 0.05f;

}
