/*
 * Implements LockStrategy by passing lock and unlock straight to a wrapped Lock, which must not be
 * null. Subclasses reach that Lock through getLock.
 */
package util.lock;

import java.util.concurrent.locks.Lock;

import kotlin.jvm.internal.Intrinsics;

public class DelegatingLock implements LockStrategy {

	private final Lock lock;
	
	public DelegatingLock(Lock lock) {
		super();
		Intrinsics.checkNotNull(lock, "lock");
		this.lock = lock;
	}
	
	protected final Lock getLock() { return lock; }
	
	@Override
	public void lock() {
		lock.lock();
	}

	@Override
	public void unlock() {
		lock.unlock();
	}

}
