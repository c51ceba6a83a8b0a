/*
 * withShape keeps nothing of the given point and returns the same builder.
 */
package com.meldelin.wiezanimm2.box2d.pojos;

import unnamed.Point2;

public class JellyBuilder {

	public JellyBuilder withShape(Point2 point) {
		return this;
	}

}
