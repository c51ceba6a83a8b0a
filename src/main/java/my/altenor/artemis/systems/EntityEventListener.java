/*
 * Declares no members of its own and inherits everything from Resizable.
 */
package my.altenor.artemis.systems;

import unnamed.Resizable;

public interface EntityEventListener extends Resizable {
}
