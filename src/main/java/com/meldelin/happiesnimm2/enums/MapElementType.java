/*
 * Two map element categories: NORMAL_STATIC and OBSTACLE.
 */
package com.meldelin.happiesnimm2.enums;

public enum MapElementType {NORMAL_STATIC,OBSTACLE}
