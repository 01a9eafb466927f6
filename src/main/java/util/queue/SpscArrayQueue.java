/*
 * Implements a bounded single-producer single-consumer queue over an atomic reference array, with
 * indexes that only grow and are masked into slots. A null slot means free: offer fills free slots
 * and poll reads and clears them, so each side decides from the slot contents rather than the
 * other side's index. To avoid testing a slot on every offer, offer probes lookAheadStep slots
 * ahead and, when that slot is free, writes up to it without further checks.
 */
package util.queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import util.math.Pow2;
import util.transport.Transport;

public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements Transport<E> {
    long producerLimit;
    final int mask;
    final AtomicLong consumerIndex;
    final AtomicLong producerIndex;
    final int lookAheadStep;
    private static final long serialVersionUID = -1296597691183856449L;
    private static final Integer LOOKAHEAD_STEP =
            Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    int arrayIndex(long index) {
        return mask & (int) index;
    }
    E getElement(int index) {
        return get(index);
    }
    @Override public void clear() {
        while (poll() != null || !isEmpty()) {}
    }
    void setConsumerIndex(long newIndex) {
        consumerIndex.lazySet(newIndex);
    }
    void setElement(int index, E element) {
        lazySet(index, element);
    }
    void setProducerIndex(long newIndex) {
        producerIndex.lazySet(newIndex);
    }
    public SpscArrayQueue(int requestedCapacity) {
        // mask is the array length minus one, e.g. length 128 gives 127, so index 130 maps to slot
        // 2.
        super(Pow2.roundUpPow2(requestedCapacity));
        producerIndex = new AtomicLong();
        mask = length() - 1;
        consumerIndex = new AtomicLong();
        // A quarter of the requested capacity, capped by the property that defaults to 4096; e.g.
        // 100 gives 25.
        lookAheadStep = Math.min(requestedCapacity / 4, LOOKAHEAD_STEP.intValue());
    }
    @Override public boolean isEmpty() {
        // Reads the two counters separately, so under concurrent use the result may already be
        // stale.
        return producerIndex.get() == consumerIndex.get();
    }
    @Override public boolean offer(E e) {
        Objects.requireNonNull(e, "Null is not a valid element");
        int mask = this.mask;
        long producerIndex = this.producerIndex.get();
        int offset = maskedIndex(producerIndex, mask);
        // Past the known-free limit: if the slot lookAheadStep ahead is empty, the slots before it
        // are too, since the consumer frees slots in order.
        if (producerIndex >= producerLimit) {
            long lookAheadElementIndex = producerIndex + lookAheadStep;
            int lookAheadElementOffset = maskedIndex(lookAheadElementIndex, mask);
            if (getElement(lookAheadElementOffset) == null) {
                producerLimit = lookAheadElementIndex;
            } else if (getElement(offset) != null) {
                return false;
            }
        }
        // The element is stored before the index advances, so poll finds it as soon as the slot is
        // non-null.
        setElement(offset, e);
        setProducerIndex(producerIndex + 1);
        return true;
    }
    @Override public E poll() {
        long consumerIndex = this.consumerIndex.get();
        int offset = arrayIndex(consumerIndex);
        E e = getElement(offset);
        if (e == null) {
            return null;
        }
        // The index advances before the slot is cleared; clearing the slot is what frees it for
        // offer.
        setConsumerIndex(consumerIndex + 1);
        setElement(offset, null);
        return e;
    }
    int maskedIndex(long n, int mask) {
        return (int) n & mask;
    }
}
