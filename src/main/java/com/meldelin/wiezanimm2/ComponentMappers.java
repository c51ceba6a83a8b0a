/*
 * Extends ComponentMappers2 with one Artemis ComponentMapper per game-specific component type. A
 * ComponentMapper gives fast per-entity access to one component class. No field is assigned in
 * this class, so each mapper stays null until code elsewhere fills it, and callers must not read
 * them before then.
 */
package com.meldelin.wiezanimm2;

import com.artemis.ComponentMapper;
import com.meldelin.wiezanimm2.components.CloudComponent;
import com.meldelin.wiezanimm2.components.GameOverElementComponent;
import com.meldelin.wiezanimm2.components.HangingJellyComponent;
import com.meldelin.wiezanimm2.components.JelliesShadowComponent;
import com.meldelin.wiezanimm2.components.LogoComponent;
import com.meldelin.wiezanimm2.components.NightSkyBackgroundComponent;
import com.meldelin.wiezanimm2.components.NightStarComponent;
import com.meldelin.wiezanimm2.components.Nimm2PlaneComponent;
import com.meldelin.wiezanimm2.components.ShadowBodyComponent;
import com.meldelin.wiezanimm2.components.SwingSeatComponent;
import com.meldelin.wiezanimm2.components.TowerJellyComponent;
import com.meldelin.wiezanimm2.components.TutorialComponent;
import com.meldelin.wiezanimm2.factories.GameplayLogoComponent;

import unnamed.ComponentMappers2;

public class ComponentMappers extends ComponentMappers2
{

	public ComponentMapper<TutorialComponent> tutorialMapper;
	
	/**
	 * Mappers for the menu, logo and game-over component types.
	 */
	public ComponentMapper<GameOverElementComponent> gameOverElementMapper;
	public ComponentMapper<GameplayLogoComponent> gameplayLogoMapper;
	public ComponentMapper<LogoComponent> logoMapper;

	/**
	 * The type parameter alone decides which component class a field maps; the field name plays no
	 * part in that.
	 */
	public ComponentMapper<SwingSeatComponent> swingSeatMapper;
	public ComponentMapper<HangingJellyComponent> hangingJellyMapper;
	public ComponentMapper<TowerJellyComponent> towerJellyMapper;
	public ComponentMapper<ShadowBodyComponent> shadowBodyMapper;

	/**
	 * Each field here is public and non-final, so anything holding this object can read or replace
	 * a mapper.
	 */
	public ComponentMapper<CloudComponent> cloudMapper;
	public ComponentMapper<Nimm2PlaneComponent> nimm2PlaneMapper;
	public ComponentMapper<NightSkyBackgroundComponent> nightSkyBackgroundMapper;
	public ComponentMapper<NightStarComponent> nightStarMapper;
	public ComponentMapper<JelliesShadowComponent> jelliesShadowMapper;

}
