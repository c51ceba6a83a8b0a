/*
 * Abstract hook whose single onDone method subclasses implement to receive a completion notice.
 */
package com.meldelin.boomki.effects;

public abstract class Callback {

    public abstract void onDone();

}
