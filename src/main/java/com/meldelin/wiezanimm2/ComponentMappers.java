package com.meldelin.wiezanimm2;

import com.artemis.i;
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

/**
 * Holds one field per component type. None is assigned in this class, so reading one before it is
 * set from outside gives a NullPointerException.
 */
public class ComponentMappers extends ComponentMappers2
{

	public i<TutorialComponent> tutorialMapper;
	
	public i<GameOverElementComponent> gameOverElementMapper;
	/**
	 * GameplayLogoComponent lives in the factories package, unlike the other components.
	 */
	public i<GameplayLogoComponent> gameplayLogoMapper;
	public i<LogoComponent> logoMapper;

	public i<SwingSeatComponent> swingSeatMapper;
	public i<HangingJellyComponent> hangingJellyMapper;
	public i<TowerJellyComponent> towerJellyMapper;
	public i<ShadowBodyComponent> shadowBodyMapper;

	public i<CloudComponent> cloudMapper;
	public i<Nimm2PlaneComponent> nimm2PlaneMapper;
	public i<NightSkyBackgroundComponent> nightSkyBackgroundMapper;
	public i<NightStarComponent> nightStarMapper;
	public i<JelliesShadowComponent> jelliesShadowMapper;

}
