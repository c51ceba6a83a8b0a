/*
 * Lists the badges and gives each its Polish display text, with \n marking line breaks. The
 * achieveDescription methods give the goal as an instruction, for example to play all games, and
 * the description methods state it as done. The no-argument pair serves the global badges. The
 * ModuleIdent pair serves FIRST_PLAY, HIGH_SCORE and THREE_STARS, which have a separate text for
 * each game.
 */
package com.meldelin.nimm2.megaapp.badges;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

/**
 * Dla FIRST_PLAY, HIGH_SCORE, THREE_STARS przekazywać ModuleIdent, dla reszty nie.
 */
public enum Badge {
    /**
     * Per-game badges: the rules store them in BadgeState's set for the game, not in the global
     * set.
     */
    FIRST_PLAY, HIGH_SCORE, THREE_STARS,
    /**
     * Global badges from here on; the rules store them in BadgeState.getBadges().
     */
    ALL_GAMES,
    /**
     * Granted on the third and the tenth counted app launch.
     */
    THIRD_TIME_IN_APP, TEN_TIME_IN_APP,
    /**
     * Granted when the running points total first reaches 1000, 10000 or 100000.
     */
    MORE_THAN_1000_POINTS, MORE_THAN_10000_POINTS, MORE_THAN_100000_POINTS;

    /**
     * Falls back to description() for badges without a goal text here, so the three per-game
     * badges get null.
     */
    public String achieveDescription() {
        switch (this) {
        case ALL_GAMES:
            return "ZAGRAJ WE\nWSZYSTKIE GRY";
        case THIRD_TIME_IN_APP:
            return "URUCHOM\nAPLIKACJĘ\nTRZY RAZY";
        case TEN_TIME_IN_APP:
            return "URUCHOM\nAPLIKACJĘ\nDZIESIĘĆ RAZY";
        case MORE_THAN_1000_POINTS:
            return "ZDOBĄDŹ\n1 000\nPUNKTÓW";
        case MORE_THAN_10000_POINTS:
            return "ZDOBĄDŹ\n10 000\nPUNKTÓW!";
        case MORE_THAN_100000_POINTS:
            return "ZDOBĄDŹ\n100 000\nPUNKTÓW!";
        default:
            return description();
        }
    }

    /**
     * Null for the three per-game badges, whose text depends on the game.
     */
    public String description() {
        switch (this) {
        case ALL_GAMES:
            return "ZAGRAŁEŚ WE\nWSZYSTKIE GRY";
        case THIRD_TIME_IN_APP:
            return "JESTEŚ W APLIKACJI\nPO RAZ TRZECI";
        case TEN_TIME_IN_APP:
            return "JESTEŚ W APLIKACJI\nPO RAZ DZIESIĄTY";
        case MORE_THAN_1000_POINTS:
            return "ZDOBYŁEŚ W SUMIE\nJUŻ PONAD\n1 000 PUNKTÓW!";
        case MORE_THAN_10000_POINTS:
            return "ZDOBYŁEŚ W SUMIE\nJUŻ PONAD\n10 000 PUNKTÓW!";
        case MORE_THAN_100000_POINTS:
            return "ZDOBYŁEŚ W SUMIE\nJUŻ PONAD\n100 000 PUNKTÓW!";
        default:
            return null;
        }
    }

    /**
     * Two-level switch: the badge picks the branch and the game picks the text. A per-game badge
     * with one of the seven listed games returns a string. An unlisted game, or any global badge,
     * reaches the throw, and a null game with a per-game badge fails on the inner switch with a
     * NullPointerException.
     */
    public String description(ModuleIdent game) {
        // For example, FIRST_PLAY with WIEZA returns at its case in the first branch, while
        // ALL_GAMES with WIEZA matches none of the three branches and throws.
        switch (this) {
            case FIRST_PLAY:
                switch (game) {
                    case HAPPIES:
                        return "PIERWSZY PRZELOT";
                    case MLEKODUSZKI:
                        return "DUSZKI NAKARMIONE";
                    case HEROES:
                        return "PIERWSZY BIEG";
                    case SNAKE:
                        return "PIERWSZY\nMINKI ZŁAPANE";
                    case WIEZA:
                        return "PIERWSZA WIEŻA";
                    case BOOMKI:
                        return "PIERWSZE BOOM!";
                    case SUPER_PACZKA:
                        return "PIERWSZA\nPACZKA";
                    default:
                        // handled by the throw below
                }
                break;

            case HIGH_SCORE:
                switch (game) {
                    case HAPPIES:
                        return "REKORDOWY PRZELOT";
                    case MLEKODUSZKI:
                        return "REKORDOWY\nMLEKODUSZEK";
                    case HEROES:
                        return "REKORDOWY BIEG\nHEROES";
                    case SNAKE:
                        return "ŁAPMINKOWY\nREKORD";
                    case WIEZA:
                        return "NAJWYŻSZA\nWIEŻA";
                    case BOOMKI:
                        return "WYSTRZAŁOWY\nREKORD";
                    case SUPER_PACZKA:
                        return "NAJWIĘKSZA\nPACZKA";
                    default:
                        // handled by the throw below
                }
                break;

            case THREE_STARS:
                switch (game) {
                case HAPPIES:
                    return "MISTRZ HAPPIES";
                case MLEKODUSZKI:
                    return "MISTRZ\nMLEKODUSZKÓW";
                case HEROES:
                    return "MISTRZ\nHEROES!";
                case SNAKE:
                        return "MISTRZ\nŁAP MINEK";
                case WIEZA:
                    return "MISTRZ WIEŻY";
                case BOOMKI:
                        return "MISTRZ BOOMKÓW";
                case SUPER_PACZKA:
                    return "MISTRZ\nSUPER\nPACZKI";
                default:
                    // handled by the throw below
                }
                break;
        }
        // So this method never returns null, unlike description().
        throw new IllegalArgumentException();
    }

    /**
     * Mirrors description(ModuleIdent) case for case with the goal wording, and throws in the same
     * cases.
     */
    public String achieveDescription(ModuleIdent game) {
        switch (this) {
            case FIRST_PLAY:
                switch (game) {
                    case HAPPIES:
                        return "ZAGRAJ\nW WESOŁĄ\nPACZKĘ HAPPIES";
                    case MLEKODUSZKI:
                        return "ZAGRAJ\nW NAKARM\nDUSZKA";
                    case HEROES:
                        return "ZAGRAJ\nW HEROES!";
                    case SNAKE:
                        return "ZAGRAJ\nW ŁAP MINKI";
                    case WIEZA:
                        return "ZAGRAJ\nW WIEŻĘ";
                    case BOOMKI:
                        return "ZAGRAJ\nW BOOMKI";
                    case SUPER_PACZKA:
                        return "ZAGRAJ\nW SUPER\nPACZKĘ";
                    default:
                        // handled by the throw below
                }
                break;

            case HIGH_SCORE:
                switch (game) {
                    case HAPPIES:
                        return "POBIJ REKORD\nW WESOŁEJ\nPACZCE HAPPIES";
                    case MLEKODUSZKI:
                        return "POBIJ REKORD\nW NAKARM\nDUSZKA";
                    case HEROES:
                        return "POBIJ REKORD\nW HEROES!";
                    case SNAKE:
                        return "POBIJ REKORD\nW ŁAP MINKACH";
                    case WIEZA:
                        return "POBIJ REKORD\nW WIEŻY";
                    case BOOMKI:
                        return "POBIJ REKORD\nW BOOMKACH";
                    case SUPER_PACZKA:
                        return "POBIJ REKORD\nW SUPER\nPACZCE";
                    default:
                        // handled by the throw below
                }
                break;

            case THREE_STARS:
                switch (game) {
                    case HAPPIES:
                        return "ZDOBĄDŹ\n3 GWIAZDKI\nW WESOŁEJ\nPACZCE HAPPIES";
                    case MLEKODUSZKI:
                        return "ZDOBĄDŹ\n3 GWIAZDKI\nW NAKARM DUSZKA";
                    case HEROES:
                        return "ZDOBĄDŹ\n3 GWIAZDKI\nW HEROES!";
                    case SNAKE:
                        return "ZDOBĄDŹ\n3 GWIAZDKI\nW ŁAP MINKACH";
                    case WIEZA:
                        return "ZDOBĄDŹ\n3 GWIAZDKI\nW WIEŻY";
                    case BOOMKI:
                        return "ZDOBĄDŹ\n3 GWIAZDKI\nW BOOMKACH";
                    case SUPER_PACZKA:
                        return "ZDOBĄDŹ\n3 GWIAZDKI\nW SUPER\nPACZCE";
                    default:
                        // handled by the throw below
                }
                break;
        }
        throw new IllegalArgumentException();
    }
}
