package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import unnamed.i;

public final class zak extends i<Object, Drawable> {
    public zak() {
        // Every instance passes the same value, 10, to the superclass constructor.
        super(10);
    }
}
