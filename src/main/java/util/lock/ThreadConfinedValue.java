/*
 * Holds a value that only the thread which constructed it may read. getValue throws
 * IllegalStateException on any other thread, so callers check isCurrentThread first.
 */
package util.lock;

class ThreadConfinedValue<T> {

	private final T value;
	private final Thread ownerThread;
	
	ThreadConfinedValue(T value) {
		this.value = value;
		this.ownerThread = Thread.currentThread();
	}

	public T getValue() {
		if ( !isCurrentThread() ) { throw new IllegalStateException("No value in this thread (hasValue should be checked before)"); }
		return value;
	}

	public boolean isCurrentThread() {
		return ownerThread == Thread.currentThread() ;
	}
	
}
