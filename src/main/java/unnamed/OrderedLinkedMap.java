/*
 * Insertion-ordered map stored as a doubly linked list of immutable entry nodes, with linear key
 * lookup. Each iterator it hands out (forward, reverse or safe) is registered in a weak map, and
 * remove() notifies the registered ones before unlinking a node so a traversal in progress can
 * step past it. addNode and remove keep head, tail and count in step.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class OrderedLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
  /**
   * Key and value are final, so setValue always throws; equals and hashCode call methods on both,
   * so neither may be null.
   */
  static class Node<K, V> implements Map.Entry<K, V> {
    final K key;

    final V value;

    // null keys are not supported anyway
    Node<K, V> next, prev;

    Node(K key, V value) {
      this.key = key;
      this.value = value;
    }

    @Override
    public boolean equals(Object that) {
      if(that == this) {
        return true;
      } else if(!(that instanceof Node)) {
        return false;
      } else {
        Node<K, V> thatNode = (Node<K, V>)that;
        return key.equals(thatNode.key) && value.equals(thatNode.value);
      }
    }

    @Override
    public K getKey() {
      return key;
    }

    @Override
    public V getValue() {
      return value;
    }

    @Override
    public int hashCode() {
      return key.hashCode() ^ value.hashCode();
    }

    public V setValue(V value) {
      throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
      return key + "=" + value;
    }
  }

  static class ForwardIterator<K, V> extends NodeIterator<K, V> {
    ForwardIterator(Node<K, V> cursor, Node<K, V> end) {
      super(cursor, end);
    }

    @Override
    Node<K, V> stepBackward(Node<K, V> cursor) {
      return cursor.prev;
    }

    @Override
    Node<K, V> stepForward(Node<K, V> cursor) {
      return cursor.next;
    }
  }

  /**
   * Visits nodes from cursor through end inclusive, then reports no more. Subclasses only choose
   * the step direction, so forward and reverse traversal share the removal handling.
   */
  private static abstract class NodeIterator<K, V> implements Iterator<Map.Entry<K, V>>,
      NodeRemovalListener<K, V> {
    Node<K, V> end;

    Node<K, V> cursor;

    NodeIterator(Node<K, V> cursor, Node<K, V> end) {
      this.end = end;
      this.cursor = cursor;
    }

    @Override
    public boolean hasNext() {
      return cursor != null;
    }

    @Override
    public Map.Entry<K, V> next() {
      Node<K, V> result = cursor;
      cursor = computeNext();
      return result;
    }

    /**
     * Runs before remove() unlinks the node, so its prev and next links are still valid here. A
     * removed end moves one step toward the start, a removed cursor moves one step onward, and
     * removing a node that is both ends the traversal.
     */
    @Override
    public void onRemove(Node<K, V> node) {
      // if we are removing our traversal, set the traversal node to null
      if(end == node && node == cursor) {
        cursor = end = null;
      }
      if(end == node) {
        end = stepBackward(end);
      }
      if(cursor == node) {
        cursor = computeNext();
      }
    }

    /**
     * Yields null once cursor has reached end, which turns hasNext false.
     */
    private Node<K, V>computeNext() {
      return (cursor == end || end == null) ? null : stepForward(cursor);
    }

    abstract Node<K, V> stepBackward(Node<K, V> cursor);

    abstract Node<K, V> stepForward(Node<K, V> cursor);
  }

  static interface NodeRemovalListener<K, V> {
    void onRemove(Node<K, V> node);
  }

  /**
   * Steps forward along prev links and backward along next links, so the shared logic runs from
   * tail to head.
   */
  private static class BackwardIterator<K, V> extends NodeIterator<K, V> {
    BackwardIterator(Node<K, V> cursor, Node<K, V> end) {
      super(cursor, end);
    }

    @Override
    Node<K, V> stepBackward(Node<K, V> cursor) {
      return cursor.next;
    }

    @Override
    Node<K, V> stepForward(Node<K, V> cursor) {
      return cursor.prev;
    }
  }

  Node<K, V> head;

  private Node<K, V> tail;

  /**
   * Weak keys let iterators that are no longer referenced drop out, so remove() stops notifying
   * them; only the keys matter.
   */
  private WeakHashMap<NodeRemovalListener<K, V>, Boolean> iterators = new WeakHashMap<NodeRemovalListener<K, V>, Boolean>();

  private int count = 0;

  /**
   * Linear scan from head using key.equals; null when the key is absent.
   */
  protected Node<K, V> findNode(K key) {
    Node<K, V> current = head;
    while(current != null) {
      if(current.key.equals(key)) {
        return current;
      }
      current = current.next;
    }
    return null;
  }

  public V putIfAbsent(K key, V value) {
    Node<K, V> existingNode = findNode(key);
    if(existingNode != null) {
      return existingNode.value;
    } else {
      addNode(key, value);
      return null;
    }
  }

  /**
   * SafeIterator follows live head and next links, so entries appended after it is created are
   * still visited.
   */
  public SafeIterator safeIterator() {
    SafeIterator iterator = new SafeIterator();
    iterators.put(iterator, false);
    return iterator;
  }

  public Map.Entry<K, V> getTail() {
    return tail;
  }

  /**
   * Sizes first, then entries pairwise in iteration order, so equal mappings in a different order
   * compare unequal.
   */
  @Override
  public boolean equals(Object that) {
    if(that == this) {
      return true;
    }

    if(!(that instanceof OrderedLinkedMap)) {
      return false;
    }
    OrderedLinkedMap<K, V> thatMap = (OrderedLinkedMap<K, V>)that;
    if(size() != thatMap.size()) {
      return false;
    }

    Iterator<Map.Entry<K, V>> thisIterator = iterator();
    Iterator<Map.Entry<K, V>> thatIterator = thatMap.iterator();
    while(thisIterator.hasNext() && thatIterator.hasNext()) {
      Object thisNext = thisIterator.next();
      Object thatNext = thatIterator.next();
      if(thisNext == null && thatNext != null || thisNext != null && !thisNext.equals(thatNext)) {
        return false;
      }
    }
    return !thisIterator.hasNext() && !thatIterator.hasNext();
  }

  /**
   * Summing entry hashes ignores order, so maps that are equal always hash alike.
   */
  @Override
  public int hashCode() {
    int hashCode = 0;
    for(Map.Entry<K, V> node : this) {
      hashCode += node.hashCode();
    }
    return hashCode;
  }

  @Override
  public Iterator<Map.Entry<K, V>> iterator() {
    // end is the tail at creation, so entries appended later are not visited by this iterator.
    ForwardIterator<K, V> iterator = new ForwardIterator<K, V>(head, tail);
    iterators.put(iterator, false);
    return iterator;
  }

  @SuppressWarnings("unused")
  public V remove(K key) {
    Node<K, V> nodeToRemove = findNode(key);
    if(nodeToRemove == null) {
      return null;
    }
    // count drops and iterators are notified before relinking, since their handlers read the
    // removed node's links.
    count--;

    if(!iterators.isEmpty()) {
      for(NodeRemovalListener<K, V> nodeRemovalListener : iterators.keySet()) {
        nodeRemovalListener.onRemove(nodeToRemove);
      }
    }

    Node<K, V> prev = nodeToRemove.prev;

    if(prev != null) {
      prev.next = nodeToRemove.next;
    } else {
      // Head node here
      head = nodeToRemove.next;
    }

    Node<K, V> next = nodeToRemove.next;
    if(next != null) {
      next.prev = nodeToRemove.prev;
    } else {
      // Tail node here
      tail = nodeToRemove.prev;
    }

    nodeToRemove.next = null;
    nodeToRemove.prev = null;

    return nodeToRemove.value;
  }

  public int size() {
    return count;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("[");
    Iterator<Map.Entry<K, V>> iterator = iterator();
    while(iterator.hasNext()) {
      sb.append(iterator.next().toString());
      if(iterator.hasNext()) {
        sb.append(", ");
      }
    }
    sb.append("]");
    return sb.toString();
  }

  /**
   * A null tail marks an empty map, where the node becomes both head and tail. No duplicate check
   * happens here; putIfAbsent calls findNode first.
   */
  protected Node<K, V> addNode(K key, V value) {
    Node<K, V> newNode = new Node<K, V>(key, value);
    count++;
    if(tail == null) {
      tail = head = newNode;
      return newNode;
    } else {
      tail.next = newNode;
      newNode.prev = tail;
      return tail = newNode;
    }
  }

  public Map.Entry<K, V> getHead() {
    return head;
  }

  public Iterator<Map.Entry<K, V>> reverseIterator() {
    BackwardIterator<K, V> iterator = new BackwardIterator<K, V>(tail, head);
    iterators.put(iterator, false);
    return iterator;
  }

  private class SafeIterator implements Iterator<Map.Entry<K, V>>, NodeRemovalListener<K, V> {
    private Node<K, V> current;

    private boolean first = true;

    @Override
    public boolean hasNext() {
      if(first) {
        return head != null;
      }
      return current != null && current.next != null;
    }

    @Override
    public Map.Entry<K, V> next() {
      if(first) {
        first = false;
        current = head;
      } else {
        current = current != null ? current.next : null;
      }
      return current;
    }

    /**
     * If the current entry is removed, current steps back to its predecessor, so the next call
     * moves to the node after the removed one; with no predecessor, first is set again and next()
     * restarts from the new head.
     */
    @Override
    public void onRemove(Node<K, V> node) {
      if(node == current) {
        current = current.prev;
        first = current == null;
      }
    }
  }
}
