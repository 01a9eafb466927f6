/*
 * Implements an unbounded linked queue where producers append nodes by atomically swapping the
 * producer reference and one consumer walks forward from a sentinel node. The node the consumer
 * points at holds no value: poll moves to the next node, takes its value and leaves that node as
 * the new empty sentinel. offer swaps in the new tail first and links it from the old tail
 * afterwards, so for a moment the tail is reachable through producerNode but not yet through the
 * next links.
 */
package util.queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import util.transport.Transport;

public final class LinkedQueue<T> implements Transport<T> {
    private final AtomicReference<LinkedNode<T>> consumerNode;
    private final AtomicReference<LinkedNode<T>> producerNode;
    /**
     * The node is itself the atomic reference to its successor; value is a plain field published
     * by the later ordered write of the link.
     */
    static final class LinkedNode<E> extends AtomicReference<LinkedNode<E>> {

        private static final long serialVersionUID = 2404266111789071508L;

        private E value;


        LinkedNode() {
        }
        LinkedNode(E val) {
            setValue(val);
        }


        public E getValue() {
            return value;
        }
        /**
         * Sets the new value.
         *
         * @param newValue the new value
         */
        public void setValue(E newValue) {
            this.value = newValue;
        }
        /**
         * Gets the next node in the linked list.
         *
         * @return the next node in the linked list
         */
        public LinkedNode<E> getNext() {
            return get();
        }
        /**
         * Sets the next node in the linked list.
         *
         * @param next the next node in the linked list
         */
        public void setNext(LinkedNode<E> next) {
            // lazySet is an ordered store, so the value set in the constructor is written before a
            // reader of getNext can see this link.
            lazySet(next);
        }
        /**
         * Clears the current node's value and returns it
         *
         * @return the current node's value
         */
        public E takeValue() {
            final E v = getValue();
            setValue(null);
            return v;
        }
    }
    public LinkedQueue() {
        consumerNode = new AtomicReference<>();
        producerNode = new AtomicReference<>();
        // Producer and consumer start on the same empty node, which isEmpty reads as empty.
        LinkedNode<T> node = new LinkedNode<>();
        setConsumer(node);
        swapProducer(node);
    }
    @Override public void clear() {
        while (poll() != null && !isEmpty());
    }
    @Override public boolean isEmpty() {
        // Compares nodes, so it reports non-empty as soon as a producer swaps, even before the
        // link is set; poll then spins for it.
        return readConsumer() == producerNode();
    }
    @Override public boolean offer(T value) {
        Objects.requireNonNull(value, "Null is not a valid element");
        LinkedNode<T> nextNode = new LinkedNode<>(value);
        // getAndSet gives each concurrent producer a distinct predecessor, so all nodes end up in
        // one chain.
        LinkedNode<T> prevProducerNode = swapProducer(nextNode);
        prevProducerNode.setNext(nextNode);
        return true;
    }
    @Override public T poll() {
        final LinkedNode<T> currentConsumerNode = consumerNode();
        LinkedNode<T> nextNode = currentConsumerNode.getNext();
        if (nextNode != null) {
            T nextValue = nextNode.takeValue();
            // The taken node becomes the new sentinel; its value was cleared first so the queue
            // holds no reference to it.
            setConsumer(nextNode);
            return nextValue;
        } else if (currentConsumerNode != (producerNode())) {
            while ((nextNode = currentConsumerNode.getNext()) == null) {
            }
            T nextValue = nextNode.takeValue();
            setConsumer(nextNode);
            return nextValue;
        }
        return null;
    }
    LinkedNode<T> consumerNode() {
        return consumerNode.get();
    }
    LinkedNode<T> readConsumer() {
        return consumerNode.get();
    }
    LinkedNode<T> producerNode() {
        return producerNode.get();
    }
    void setConsumer(LinkedNode<T> next) {
        consumerNode.lazySet(next);
    }
    LinkedNode<T> swapProducer(LinkedNode<T> nextNode) {
        return producerNode.getAndSet(nextNode);
    }
}
