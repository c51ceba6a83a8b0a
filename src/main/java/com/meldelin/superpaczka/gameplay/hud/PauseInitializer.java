/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meldelin.superpaczka.gameplay.hud;

class PauseInitializer {
}
