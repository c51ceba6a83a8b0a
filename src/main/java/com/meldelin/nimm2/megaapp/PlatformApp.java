package com.meldelin.nimm2.megaapp;

/**
 * What the phone's Application offers the download step. Desktop skips the download and never
 * casts to it.
 */
public interface PlatformApp {

	String getVersionPath();

	boolean isOnline();

	boolean hasFreeSpace(long megabytes);
}
