/*
 * Bundles the airplane feature for registration: beans() supplies a new activator and creator on
 * each call, and systems() supplies the airplane system.
 */
package com.meldelin.superpaczka.gameplay.airplane;

import com.artemis.BaseSystem;

import unnamed.BeanProvider;

public class Airplane {

  public static BeanProvider beans() {
    return () -> new Object[] {
        new AirplaneActivator(),
        new AirplaneCreator()
    };
  }

  public static BaseSystem[] systems() {
    return new BaseSystem[] {
        new AirplaneSystem()
    };
  }
}
