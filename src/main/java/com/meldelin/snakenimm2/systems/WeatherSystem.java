/*
 * Alternates the weather between DAY and NIGHT each time 20 seconds of frame time add up, and
 * passes each new value to WeatherController along with the engine, which must be a PooledEngine.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.PooledEngine;
import com.meldelin.snakenimm2.enums.Weather;

import unnamed.WeatherController;

public class WeatherSystem extends EntitySystem {

	public Weather weather = Weather.DAY;
	public float elapsedTime;

	@Override
	public void update(float deltaTime) {
		// switch the weather every 20 seconds
		elapsedTime += deltaTime;
		if(elapsedTime >= 20) {
			cycleWeather();
			elapsedTime = 0;
		}
	}
	
	public void cycleWeather() {
		switch(weather) {
		case DAY: weather = Weather.NIGHT;
			break;
		case NIGHT: weather = Weather.DAY;
			break;
		}
		WeatherController.setWeather((PooledEngine)getEngine(), weather);
	}
}
