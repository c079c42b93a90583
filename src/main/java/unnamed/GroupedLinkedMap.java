package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small map-like data structure that keeps several values per key grouped in one node and
 * links the keys in a circular list, so that the values of the least recently accessed key can be
 * removed first.
 */
public class GroupedLinkedMap<K extends Poolable, V> {
    /**
     * This is the sentinel of the circular list: head.next is the eldest key and head.prev the
     * newest. With no keys it points to itself.
     */
    public final Node<K, V> head = new Node<>();
    public final Map<K, Node<K, V>> keyToNode = new HashMap<>();

    /**
     * Adds the value to the group of its key. A new key is linked at the eldest end of the list;
     * for a known key the passed key is offered back to its pool.
     */
    public void put(K key, V value) {
        // The map keeps the key instance stored first. An equal key passed later is not stored and
        // is offered back.
        Node<K, V> node = keyToNode.get(key);
        if (node == null) {
            node = new Node<>(key);
            // Keys that are only ever put are linked at the eldest end, so removeEldest drains
            // them before any key read by get.
            linkAsEldest(node);
            keyToNode.put(key, node);
        } else {
            key.offer();
        }

        node.add(value);
    }

    /**
     * Removes and returns the most recently added value for the given key and marks the key as the
     * most recently accessed one. Returns null if there are no values for the key.
     */
    @Nullable
    public V get(K key) {
        Node<K, V> node = keyToNode.get(key);
        if (node == null) {
            // An unknown key still gets a node, left empty. removeEldest drops it later.
            node = new Node<>(key);
            keyToNode.put(key, node);
        } else {
            key.offer();
        }
        linkAsNewest(node);

        // Within one key, values come back last-in, first-out.
        return node.removeLast();
    }

    /**
     * Removes and returns the most recently added value for the least recently accessed key. Keys
     * without values that are met on the way are dropped. Returns null if there are no values to
     * remove.
     */
    @Nullable
    public V removeEldest() {
        Node<K, V> eldest = head.next;
        // Node does not override equals, so this is an identity check against the sentinel. Empty
        // nodes met here are unlinked and removed from the map.
        while (!eldest.equals(head)) {
            V result = eldest.removeLast();
            if (result != null) {
                return result;
            }
            detach(eldest);
            keyToNode.remove(eldest.key);
            eldest.key.offer();
            eldest = head.next;
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("GroupedLinkedMap( ");
        boolean first = false;
        for (Node<K, V> current = head.prev; !current.equals(head); current = current.prev) {
            result.append('{').append(current.key).append(':').append(current.size()).append("}, ");
            first = true;
        }
        if (first) {
            result.delete(result.length() - 2, result.length());
        }
        return result.append(" )").toString();
    }

    public final void linkAsEldest(Node<K, V> node) {
        detach(node);
        node.next = head.next;
        node.prev = head;
        attach(node);
    }

    public final void linkAsNewest(Node<K, V> node) {
        detach(node);
        node.next = head;
        node.prev = head.prev;
        attach(node);
    }

    public static <K, V> void attach(Node<K, V> node) {
        node.prev.next = node;
        node.next.prev = node;
    }

    public static <K, V> void detach(Node<K, V> node) {
        node.prev.next = node.next;
        node.next.prev = node.prev;
    }

    public static class Node<K, V> {
        public final K key;
        public List<V> values;
        /**
         * A new node links to itself, so the detach at the start of linkAsEldest and linkAsNewest
         * does nothing for it.
         */
        public Node<K, V> next = this;
        public Node<K, V> prev = this;

        public Node() {
            this(null);
        }

        public Node(K key) {
            this.key = key;
        }

        @Nullable
        public V removeLast() {
            final int valueSize = size();
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        public int size() {
            return values != null ? values.size() : 0;
        }

        public void add(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }
    }
}
