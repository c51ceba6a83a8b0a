/*
 * Menu controller whose update does nothing on each frame.
 */
package com.meldelin.happiesnimm2.states;

import my.altenor.states.AppController;

public class MenuController extends AppController<MenuState> {

  public MenuController(MenuState state) {
    super(state);
  }

  @Override
  public void update(float deltaTime) {

  }
}
