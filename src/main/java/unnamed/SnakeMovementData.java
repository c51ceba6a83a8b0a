package unnamed;

/**
 * Created by SnakeMovementSystem and not read; it carries no data.
 */
public class SnakeMovementData {
}
