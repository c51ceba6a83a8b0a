/*
 * Grants FIRST_PLAY for a record's game the first time a positive index arrives for that game; a
 * null record, as at launch, gives nothing.
 */
package com.meldelin.nimm2.megaapp.badges;

import unnamed.ModuleRecord;

class FirstPlayRule implements BadgeRule {

    @Override
    public Badge award(BadgeState state, ModuleRecord record) {
        if (record == null) {
            return null;
        } else if (record.getIndex() > 0 && !state.badgesFor(record.getModule()).contains(Badge.FIRST_PLAY)) {
            state.badgesFor(record.getModule()).add(Badge.FIRST_PLAY);
            return Badge.FIRST_PLAY;
        } else {
            return null;
        }
    }
}
