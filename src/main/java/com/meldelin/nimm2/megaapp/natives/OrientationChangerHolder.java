/*
 * Package-private mutable slot where getInstance caches the shared OrientationChanger.
 */
package com.meldelin.nimm2.megaapp.natives;

class OrientationChangerHolder {
	static OrientationChanger instance;
}
