/*
 * Lock and unlock contract implemented by DelegatingLock, CancellableLock and NoOpLock. The nested
 * Factory, reachable as Companion, chooses which lock to build.
 */
package util.lock;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public interface LockStrategy {

	/**
	 * Locks the lock.
	 */
	void lock();
	
	/**
	 * Unlocks the lock.
	 */
	void unlock();
	
	Factory Companion = Factory.instance;
	
	public final class Factory {
		
		final static Factory instance = new Factory();
		
        private Factory() {}

        /**
         * When both callbacks are non-null, this returns a CancellableLock. If either one is null,
         * it returns a plain DelegatingLock over a new ReentrantLock.
         */
        public final DelegatingLock createLock(Runnable checkCancelled, Function1<? super InterruptedException, Unit> interruptedHandler) {
            return 
            		checkCancelled != null && interruptedHandler != null ?
            		new CancellableLock(checkCancelled, interruptedHandler) :
            		new DelegatingLock(new ReentrantLock());
        }
        
    }
	
}
