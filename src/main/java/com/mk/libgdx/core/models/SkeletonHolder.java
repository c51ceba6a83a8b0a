/*
 * Mutable wrapper that holds one Spine skeleton in a public field.
 */
package com.mk.libgdx.core.models;

import com.esotericsoftware.spine.Skeleton;

public class SkeletonHolder {
    public Skeleton skeleton;
}
