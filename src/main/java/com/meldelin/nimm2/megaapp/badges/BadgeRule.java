/*
 * Mutates the state if a badge is earned; returns that badge, else null.
 */
package com.meldelin.nimm2.megaapp.badges;

import unnamed.ModuleRecord;

public interface BadgeRule {
    Badge award(BadgeState state, ModuleRecord record);
}
