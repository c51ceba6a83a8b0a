package com.mk.libgdx.core.models;

import com.esotericsoftware.spine.j;

/**
 * The skeleton field is public and reassignable, and assigning it shares the instance without
 * copying it.
 */
public class SkeletonHolder {
    public j skeleton;
}
