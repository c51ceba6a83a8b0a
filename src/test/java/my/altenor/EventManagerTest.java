/*
 * Checks that EventManager delivers dispatched arguments only to listeners of the matching name,
 * in the order and count the assertion lists.
 */
package my.altenor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventManagerTest {

    @Test
    void deliversToPlainAndOneShotListeners() {
        EventManager events = new EventManager();
        List<String> heard = new ArrayList<>();
        events.addListener("score", args -> heard.add("plain " + args[0]));
        events.addPermanentListener("score", args -> heard.add("once " + args[0]));
        // Never called, since "other" is not dispatched, which shows that names keep listeners
        // apart.
        events.addListener("other", args -> heard.add("other"));

        events.dispatch("score", 10);
        events.dispatch("score", 20);
        // With no listener for this name, the dispatch adds nothing and does not throw.
        events.dispatch("nobody-listens");

        // the latest-added listener runs first; the one-shot one is dropped after its first call
        assertEquals(List.of("once 10", "plain 10", "plain 20"), heard);
    }
}
