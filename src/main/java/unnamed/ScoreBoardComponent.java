/*
 * Empty Ashley component that marks an entity as a score board for family lookups.
 */
package unnamed;

public class ScoreBoardComponent implements com.badlogic.ashley.core.Component {
}
