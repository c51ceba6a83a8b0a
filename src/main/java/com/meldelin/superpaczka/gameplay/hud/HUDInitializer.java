package com.meldelin.superpaczka.gameplay.hud;

import com.artemis.annotations.b;
import com.artemis.annotations.h;
import com.artemis.i;
import com.artemis.r;
import com.meldelin.superpaczka.gameplay.components.Packshot;
import com.meldelin.superpaczka.gameplay.components.Weather;
import com.meldelin.superpaczka.gameplay.engine.TweenManagerSystem;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Initializable;

/**
 * Listed in HUD.beans(). It holds the texture, renderable and transform mappers, the renderers and
 * the tween system, and init() leaves them all untouched.
 */
class HUDInitializer implements Initializable {

    @b(all = {StickyCamera.class, Texture.class}, exclude = Weather.class) private r subscription;

    private i<Texture> textures;
    private i<Renderable> renderables;
    private i<Transform> transforms;

    @h private GameTimerRenderer gameTimerRenderer;
    private Packshot packshot;
    @h private ScoreRenderer scoreRenderer;
    @h private TweenManagerSystem tweenManagerSystem;

    @Override public void init() {
    }

}
