/*
 * Declares a subscription to sticky-camera textures, component mappers, and references to the HUD
 * renderers, packshot and tween manager. Its init() takes no action, so this class itself reads
 * none of them.
 */
package com.meldelin.superpaczka.gameplay.hud;

import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.meldelin.superpaczka.gameplay.components.Packshot;
import com.meldelin.superpaczka.gameplay.components.Weather;
import com.meldelin.superpaczka.gameplay.engine.TweenManagerSystem;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Initializable;

class HUDInitializer implements Initializable {

    /**
     * Matches entities that have both StickyCamera and Texture and leaves out any with Weather.
     * This is HUDRenderer's texture filter without its Transform requirement.
     */
    @AspectDescriptor(all = {StickyCamera.class, Texture.class}, exclude = Weather.class) private EntitySubscription subscription;

    private ComponentMapper<Texture> textures;
    private ComponentMapper<Renderable> renderables;
    private ComponentMapper<Transform> transforms;

    @Wire private GameTimerRenderer gameTimerRenderer;
    private Packshot packshot;
    @Wire private ScoreRenderer scoreRenderer;
    @Wire private TweenManagerSystem tweenManagerSystem;

    @Override public void init() {
    }

}
