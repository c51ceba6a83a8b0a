package unnamed;

/**
 * Registered by GameplayState as a bean for @Wire injection; it has no members of its own.
 */
public class GameplayService {
}
