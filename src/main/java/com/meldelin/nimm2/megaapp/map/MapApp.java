/*
 * The map module as an App: it starts in MapState, borrows the running application listener's
 * batch, and turns badge callbacks into changes on the current MapState's renderer. Its config and
 * assets holder are nested here. The holder loads nothing and only reports the point 2048, 3641.
 */
package com.meldelin.nimm2.megaapp.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.meldelin.nimm2.megaapp.badges.Badge;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.map.mapstates.MapRenderer;
import com.meldelin.nimm2.megaapp.map.mapstates.MapState;

import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.CoreConfig;
import my.altenor.states.State;

import unnamed.BadgeListener;
import unnamed.BadgeAchievedPopup;
import unnamed.Point2;
import unnamed.UiScreen;

/**
 * The map module: starts in MapState, draws with the host's batch and shows the stars and badges
 * the loading steps award on the current map.
 */
public class MapApp extends App implements BadgeListener {

	@Override
	public void configure() {
	}

	@Override
	protected Batch createBatch() {
		// The cast requires the application listener to be a UiScreen, as MegaApp is, and the
		// module then draws with that shared batch.
		return ((UiScreen) Gdx.app.getApplicationListener()).getAtlas();
	}

	@Override
	public void dispose() {
		// the batch is the host's
		batch = null;
		super.dispose();
	}

	@Override
	public Class<? extends AssetsHolder> getAssetsHolderClass() {
		return MapAssetsHolder.class;
	}

	@Override
	public Class<? extends CoreConfig> getCoreConfigClass() {
		return MapConfig.class;
	}

	private MapRenderer mapRenderer() {
		// Valid only while the current state is a MapState; any other state makes the cast throw
		// ClassCastException.
		return ((MapState) stateManager.getCurrentState()).renderer;
	}

	@Override
	public void onBadgeCountChanged(int stars, ModuleIdent module) {
		mapRenderer().showModule(stars, module);
	}

	@Override
	public void onBadgeAwarded(Badge badge, ModuleIdent module) {
		mapRenderer().dialogs.add(new BadgeAchievedPopup(module, badge));
	}

	public static class MapConfig extends CoreConfig {

		@Override
		public String getPrefsName() {
			return "nimm2-przygody";
		}

		@Override
		public boolean isSoundEnabled() {
			return true;
		}

		@Override
		public boolean isLoggingEnabled() {
			return true;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Class<? extends State>[] getStateClasses() {
			// The list is empty; only getStartState names a state.
			return new Class[] {};
		}

		@Override
		public Class<? extends State> getStartState() {
			return MapState.class;
		}
	}

	/**
	 * The map's art is the host's (MegaAppAssets), loaded once by the host.
	 */
	public static class MapAssetsHolder extends AssetsHolder {

		@Override
		public Point2 provideConfig() {
			return new Point2(2048, 3641);
		}

		@Override
		public void loadAssets() {
		}
	}
}
