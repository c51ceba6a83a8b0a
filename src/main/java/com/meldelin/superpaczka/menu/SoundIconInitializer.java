/*
 * Builds the menu entities from the menu.json layout into the wired world, then on the next loop
 * pass sets the sound button's texture to match the current sound setting. The button keeps the
 * name screen_btn_sound_on whichever texture it gets, and MenuSystem relies on that name to find
 * it.
 */
package com.meldelin.superpaczka.menu;

import com.artemis.Aspect;
import com.artemis.AspectSubscriptionManager;
import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.meldelin.superpaczka.GameAssets;

import my.altenor.SoundManager;

import pl.mk5.gdx.arranger.runtime.Arranger;
import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.Texture;

import unnamed.Initializable;
import unnamed.WorldHolder;

class SoundIconInitializer implements Initializable {
    private ComponentMapper<Renderable> renderableMapper;
    private ComponentMapper<Texture> textureMapper;
    @Wire
    private WorldHolder world;

    @Override
    public void init() {
        Arranger.createWorld(world.getWorld(), Gdx.files.internal("games/super-paczka-nimm2/data/menu.json"));

        // Deferred so the newly created entities can show up in the Texture subscription, which
        // may not list them right after createWorld.
        Gdx.app.postRunnable(() -> {
            AspectSubscriptionManager manager = world.getWorld().getAspectSubscriptionManager();
            IntBag entities = manager.get(Aspect.all(Texture.class)).getEntities();
            int size = entities.size();
            for (int i = 0; i < size; i++) {
                int entity = entities.getData()[i];
                // Each entity with a Texture is expected to also carry a Renderable, since its
                // name is read without a check.
                Renderable renderable = renderableMapper.get(entity);
                if (renderable.name.equals("screen_btn_sound_on")) {
                    textureMapper.get(entity).region = GameAssets.textures.findRegion(SoundManager.isSoundOn() ? "screen_btn_sound_on" : "screen_btn_sound_off");
                }
            }
        });
    }
}
