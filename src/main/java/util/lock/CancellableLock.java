/*
 * Wraps a Lock so that waiting for it can be cut short. lock calls tryLock in 50 ms slices and
 * runs checkCancelled after each failed try, so that callback can end the wait by throwing. An
 * interruption goes to the handler instead of propagating, and unlock is inherited from
 * DelegatingLock.
 */
package util.lock;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class CancellableLock extends DelegatingLock {

	private final Runnable checkCancelled;
	private final Function1<? super InterruptedException, Unit> interruptedHandler;
	
	public CancellableLock (
			Lock lock, 
			Runnable checkCancelled,
			Function1<? super InterruptedException, Unit> interruptedExceptionHandler) {
		
		super(lock);

        Intrinsics.checkNotNull(lock, "lock");
        Intrinsics.checkNotNull(checkCancelled, "checkCancelled");
        Intrinsics.checkNotNull(interruptedExceptionHandler, "interruptedExceptionHandler");

        this.checkCancelled = checkCancelled;
		this.interruptedHandler = interruptedExceptionHandler;
	}
	
	/**
	 * Uses a new ReentrantLock as the underlying lock.
	 */
	public CancellableLock(
			Runnable checkCancelled,
			Function1<? super InterruptedException, Unit> interruptedExceptionHandler) {
		
		this(new ReentrantLock(), checkCancelled, interruptedExceptionHandler);
	}
	
	@Override
	public void lock() {
		try {
			// Polls the lock so cancellation can be checked between attempts
			while (!getLock().tryLock(50L, TimeUnit.MILLISECONDS) ) {
				checkCancelled.run();
			}
		} catch (InterruptedException e) {
			// When the handler returns, lock() also returns without the lock having been acquired.
			interruptedHandler.invoke(e);
		}
	}
	
	
}
