package util.lock;

/**
 * A lock that doesn't even try to be thread-safe
 */
public final class NoOpLock implements LockStrategy {
	
	/**
	 * The only instance of the noOpLock
	 */
	public static final NoOpLock instance = new NoOpLock();
	
	// The constructor is private to prevent accidental instantiation
	private NoOpLock() { }
	
	/**
	 * Does nothing
	 */
	@Override
	public void lock() { }

	/**
	 * Does nothing
	 */
	@Override
	public void unlock() { }

}
