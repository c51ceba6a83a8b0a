/*
 * Adds a HashMap index from each key to its node on top of OrderedLinkedMap, so that findNode,
 * contains and getEntry answer from the hash index. The parent class keeps the nodes and their
 * order, and putIfAbsent and remove keep the index and the nodes in step.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class OrderedMap<K, V> extends OrderedLinkedMap<K, V> {
    private HashMap<K, Node<K, V>> entries = new HashMap<K, Node<K, V>>();

    @Override
    protected Node<K, V> findNode(K key) {
        return entries.get(key);
    }

    @Override
    public V putIfAbsent(K key, V value) {
        // An existing key keeps its node and value; the call returns the current value, or null
        // after a new node has been added.
        Node<K, V> node = findNode(key);

        if (node != null) {
            return node.value;
        }

        entries.put(key, addNode(key, value));

        return null;
    }

    public boolean contains(K key) {
        return entries.containsKey(key);
    }

    @Override
    public V remove(K key) {
        // The parent removes the node first, then the index entry is dropped, so the two stay in
        // step.
        V output = super.remove(key);
        entries.remove(key);
        return output;
    }

    /** Retrieves the actual entry object, rather than its value. */
    public Map.Entry<K, V> getEntry(K key) {
        if (contains(key)) return entries.get(key);
        else
            return null;
    }
}
