/*
 * Screen state for the map; its annotations bind MapController, MapGestureListener,
 * MapInputProcessor and MapRenderer to it. The constructor starts the map music loop and reports
 * the screen name "Mapa" to Firebase analytics. It posts a runnable that later shows the home and
 * sound buttons and reports each badge earned on launch. resume forwards to the renderer's post
 * processing, and dispose sets the Android back-key catch flag.
 */
package com.meldelin.nimm2.megaapp.map.mapstates;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.meldelin.nimm2.megaapp.badges.Badge;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.map.input.MapGestureListener;
import com.meldelin.nimm2.megaapp.map.input.MapInputProcessor;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.App;
import my.altenor.states.AppState;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

import unnamed.BadgeListener;
import unnamed.BindGestureListener;
import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.MusicManager;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(MapController.class)
@BindGestureListener(MapGestureListener.class)
@InputProcessorBinding(MapInputProcessor.class)
@RenderWith(MapRenderer.class)
public class MapState extends AppState<MapRenderer, MapController> {
    @Override
    public void dispose() {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // back key
            Gdx.input.setCatchKey(4, true);
        }
    }

    public MapState() {
        // Posting defers this work to a later frame, after the constructor has returned, so that
        // controller is read then.
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                ((UiScreen) Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
                ((UiScreen) Gdx.app.getApplicationListener()).showPage(GeneralUI.BTN_SOUND, 16);

                // Each badge earned on launch goes to the app's BadgeListener with a null second
                // argument.
                Array<Badge> list = controller.badges.onAppLaunch();
                for (int i = 0; i < list.size; ++i) {
                    Badge badge = list.get(i);
                    ((BadgeListener) App.getInstance()).onBadgeAwarded(badge, null);
                }
            }
        });

        MusicManager.playLoop(ModuleIdent.MAP);

        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // back key
            Gdx.input.setCatchKey(4, false);
        }

        GdxFIRAnalytics.inst().setScreen("Mapa", MapState.class);
    }

    @Override
    public void resume() {
        renderer.postProcessing.resume();
    }
}
