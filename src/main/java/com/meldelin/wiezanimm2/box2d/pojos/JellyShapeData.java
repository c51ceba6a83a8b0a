/*
 * Holds no state; its constructor takes a shape point and stores nothing.
 */
package com.meldelin.wiezanimm2.box2d.pojos;

import unnamed.Point2;

public class JellyShapeData {
	public JellyShapeData(Point2 shape) {
		
	}
}
