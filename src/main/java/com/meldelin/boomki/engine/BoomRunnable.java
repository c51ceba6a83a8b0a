/*
 * Empty abstract base; subclasses supply the run() that Runnable requires.
 */
package com.meldelin.boomki.engine;

public abstract class BoomRunnable implements Runnable {
}
