/*
 * Registers the balloon feature: beans() supplies only a BalloonCreator, and systems() returns an
 * empty array.
 */
package com.meldelin.superpaczka.gameplay.baloon;

import com.artemis.BaseSystem;

import unnamed.BeanProvider;

public class Balloon {

  public static BeanProvider beans() {
    return () -> new Object[] {
        new BalloonCreator()
    };
  }

  public static BaseSystem[] systems() {
    return new BaseSystem[] {};
  }
}
