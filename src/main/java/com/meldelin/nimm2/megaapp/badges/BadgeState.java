/*
 * Holds badge progress and stores it as JSON in the ScoreStorage preferences under one key. Every
 * load() parses a new instance, so a change persists only when that same instance is saved; the
 * rules change the collections returned by the getters in place. The collection getters fill in
 * missing fields lazily, and the per-game map is keyed by ModuleIdent name.
 */
package com.meldelin.nimm2.megaapp.badges;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.HashSet;
import java.util.Set;

import unnamed.ScoreStorage;

public class BadgeState {
    private static final Json json = new Json();
    private static final String DATA_PREF = "badges_data";

    /**
     * Games granted FIRST_PLAY at launch by grantFirstPlayToAll.
     */
    private Set<ModuleIdent> gameIdents;
    /**
     * Games that already produced HIGH_SCORE, so HighScoreRule grants it only once per game.
     */
    private Set<ModuleIdent> highScoreIdents;
    private Set<Badge> badges;

    private ObjectMap<String, Set<Badge>> badgesByGame;
    private Integer points = 0;
    private Integer appLaunches = 0;

    public static BadgeState load() {
        // An absent key yields {}, an instance with null collections and zero points and launches.
        String content = ScoreStorage.getPreferences().getString(DATA_PREF, "{}");
        BadgeState raw = json.fromJson(BadgeState.class, content);
        return raw;
    }

    public void setAppLaunches(Integer appLaunches) {
        this.appLaunches = appLaunches;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    void save() {
        // Locks on the class so saves from separate instances cannot interleave their put and
        // flush.
        synchronized (BadgeState.class) {
            ScoreStorage.getPreferences().putString(DATA_PREF, json.toJson(this));
            ScoreStorage.getPreferences().flush();
        }
    }

    /** Czy w danej grze miał wyśrubowany highscore? */
    public Set<ModuleIdent> getHighScoreIdents() {
        if (this.highScoreIdents == null)
            this.highScoreIdents = new HashSet<ModuleIdent>();
        return this.highScoreIdents;
    }

    public Integer getAppLaunches() {
        return appLaunches;
    }

    public Set<Badge> getBadges() {
        if (this.badges == null)
            this.badges = new HashSet<Badge>();
        return this.badges;
    }

    public Set<ModuleIdent> getGameIdents() {
        // Returns a new empty set without storing it when the field is null.
        if (this.gameIdents == null)
            return new HashSet<ModuleIdent>();
        else
            return this.gameIdents;
    }

    public ObjectMap<String, Set<Badge>> getBadgesByGame() {
        // On first access this builds an empty set for every game and saves at once.
        if (badgesByGame == null) {
            badgesByGame = new ObjectMap<String, Set<Badge>>();
            for (ModuleIdent game : ModuleIdent.games())
                badgesByGame.put(game.name(), new HashSet<Badge>());
            save();
        }
        return badgesByGame;
    }

    public Integer getPoints() {
        return points;
    }

    public Set<Badge> badgesFor(ModuleIdent game) {
        // Null for a game the loaded map lacks, until addMissingGameEntries adds it.
        return getBadgesByGame().get(game.name());
    }

    public void addMissingGameEntries() {
        boolean saveNeeded = false;
        ModuleIdent[] games = ModuleIdent.games();
        for (ModuleIdent game : games) {
            if (!getBadgesByGame().containsKey(game.name())) {
                // The field is non-null here because getBadgesByGame in the condition created it.
                badgesByGame.put(game.name(), new HashSet<Badge>());
                saveNeeded = true;
            }
        }
        if (saveNeeded) {
            save();
        }
    }

    public void grantFirstPlayToAll() {
        boolean saveNeeded = false;
        for (ModuleIdent game : getGameIdents()) {
            if (!badgesFor(game).contains(Badge.FIRST_PLAY)) {
                badgesFor(game).add(Badge.FIRST_PLAY);
                saveNeeded = true;
            }
        }
        if (saveNeeded) {
            save();
        }
    }
}
