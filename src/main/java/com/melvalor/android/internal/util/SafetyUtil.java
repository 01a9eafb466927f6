package com.melvalor.android.internal.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static utility methods dealing with safety in execution of Runnables, timeouts and resources.
 */
public class SafetyUtil {

	private static final String TAG = "SafetyUtil";

	public static final @NonNull Looper sMainLooper = Looper.getMainLooper();
	public static final @NonNull Handler sMainHandler = new Handler(sMainLooper);

	static volatile boolean throwAsserts = false;

	/**
	 * Logs a failed assertion and throws it only if {@link #throwAsserts} is set.
	 * @param severity log severity
	 * @param message must not be null, needed for an Error instance
	 * @param cause optional cause of the failure
	 * @param logStackTrace if true the constructed Error is passed to {@link Logger} so its stack trace is logged
	 */
	public static void assertFail(int severity, @NonNull final String message, @Nullable final Throwable cause, boolean logStackTrace) {
		final Error assertError = new Error(message, cause);

		Logger.log(severity, TAG, logStackTrace ? assertError : null, message);
		if (throwAsserts) {
			throw assertError;
		}
	}

	/**
	 * Use this to check that we are running in the main thread and log if we aren't.
	 */
	public static void assertOnMain() {
		if (Looper.myLooper() != sMainLooper) {
			assertFail(0, "Called on non-main thread", null, false);
		}
	}

	public static void closeSafely(final Closeable closeable, final boolean warn) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (final IOException e) {
				if (warn) {
					Logger.log(2000, TAG, e, "Error closing");
				}
			}
		}
	}

	public static boolean runAfterDelay(long delayMillis, @NonNull final Handler handler, @NonNull final WeakSafeRunnable weakSafeRunnable) {
		if (handler == null) {
			assertFail(1000, "RunAfterDelay exception", new NullPointerException("null handler"), true);
			return false;
		} else if (weakSafeRunnable == null) {
			assertFail(2000, "RunAfterDelay exception", new NullPointerException("null weakSafeRunnable"), true);
			return false;
		}

		if (!handler.postDelayed(weakSafeRunnable, delayMillis)) {
			assertFail(1000, "RunAfterDelay exception", new IllegalThreadStateException("postDelayed rejected"), true);
			return false;
		}
		return true;
	}

	public static boolean runAsyncOnHandler(@NonNull final Handler handler, @NonNull final SafeRunnable safeRunnable) {
		if (handler == null) {
			assertFail(1000, "RunAsyncOnHandler exception", new NullPointerException("null handler"), true);
			return false;
		} else if (safeRunnable == null) {
			assertFail(2000, "RunAsyncOnHandler exception", new NullPointerException("null safeRunnable"), true);
			return false;
		}

		if (!handler.post(safeRunnable)) {
			assertFail(1000, "RunAsyncOnHandler exception", new IllegalThreadStateException("post rejected"), true);
			return false;
		}
		return true;
	}

	public static boolean runInBackground(@NonNull final SafeRunnable safeRunnable) {
		if (safeRunnable == null) {
			assertFail(2000, "RunInBackground exception", new NullPointerException("null safeRunnable"), true);
			return false;
		}
		try {
			sThreadPoolExecutor.execute(safeRunnable);
			return true;
		} catch (final RejectedExecutionException ree) {
			assertFail(1000, "RunInBackground exception", ree, true);
			return false;
		}
	}

	public static boolean runOnMain(@NonNull final SafeRunnable safeRunnable) {
		if (safeRunnable == null) {
			assertFail(2000, "RunOnMain exception", new NullPointerException("null safeRunnable"), true);
			return false;
		}
		if (Looper.myLooper() == sMainLooper) {
			safeRunnable.run();
			return true;
		}
		return runAsyncOnHandler(sMainHandler, safeRunnable);
	}

	/**
	 * Runs a plain Runnable on the main thread without the exception guard of {@link SafeRunnable}.
	 * Callers must handle exceptions on their own.
	 *
	 * @param runnable can be null just in case
	 * @return true if the runnable ran directly or was posted to the main thread
	 */
	public static boolean runOnMainUNSAFE(@NonNull final Runnable runnable) {
		if (runnable == null) {
			assertFail(2000, "RunOnMainExternal exception", new NullPointerException("null runnable"), true);
			return false;
		}
		if (Looper.myLooper() == sMainLooper) {
			runnable.run();
			return true;
		}
		if (!sMainHandler.post(runnable)) {
			assertFail(1000, "RunOnMainExternal exception", new IllegalThreadStateException("post rejected"), true);
			return false;
		}
		return true;
	}

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger threadNumber = new AtomicInteger(1);
		@Override
		public Thread newThread(@NonNull Runnable runnable) {
			return new Thread(runnable, ""+this.threadNumber.getAndIncrement());
		}};

	private static final Executor sThreadPoolExecutor;

	static {
		final int cores = Math.max(3, Runtime.getRuntime().availableProcessors()) + 1;
		sThreadPoolExecutor = new ThreadPoolExecutor(cores, 2 * cores + 1, 1,TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128), sThreadFactory);
	}

	/**
	 * <p>A Runnable that catches and reports any exception thrown by {@link #runImpl()}.</p>
	 * <p>These are best run through {@link #runInBackground(SafeRunnable)}, or {@link #runOnMain(SafeRunnable)},
	 * or {@link #runAsyncOnHandler(Handler, SafeRunnable)}.</p>
     */
	public static abstract class SafeRunnable implements Runnable {

		private final CountDownLatch finishedLatch = new CountDownLatch(1);
		volatile long started;
		volatile long finished;
		volatile Exception exceptionCaught;
		/**
		 * This might be null, but if present it will be the main log message when an Exception occurs.
		 */
		public volatile String exceptionLogMessage;

		/**
		 * Runs {@link #runImpl()} and reports any {@link Exception} it throws.
		 */
		@Override
		public final void run() {
			started = System.currentTimeMillis();
			try {
				runImpl();
			} catch(Exception e) {
				exceptionCaught = e;
				final String message = exceptionLogMessage;
				final String logMessage = (message == null || message.isEmpty()) ? "SafeRunnable run exception" : message;
				assertFail(1000,  logMessage, e,true);
			} finally {
				finished = System.currentTimeMillis();
				finishedLatch.countDown();
			}
		}

		public abstract void runImpl();

		public final boolean waitUntilFinished(final long millis) {
			try {
				return finishedLatch.await(millis, TimeUnit.MILLISECONDS);
			} catch(final InterruptedException e) {
				return false;
			}
		}
	}

	/**
	 * A way to protect a SafeRunnable from Handler holding onto it forever. If the delegate
	 * was already collected, running only logs.
	 */
	public static class WeakSafeRunnable extends SafeRunnable {

		final WeakReference<SafeRunnable> weakDelegate;

		public WeakSafeRunnable(@NonNull final SafeRunnable delegate) {
			this.weakDelegate = new WeakReference<>(delegate);
		}

		@Override
		public void runImpl() {
			final SafeRunnable safeRunnable = weakDelegate.get();
			if (safeRunnable == null) {
				Logger.log(4000, TAG, null, "WeakSafeRunnable run, instance null");
			} else {
				safeRunnable.run();
			}

		}
	}

	public static class Timer {

		private final Handler handler;
		private final SafeRunnable safeRunnable;
		private WeakSafeRunnable weakSafeRunnable;

		public Timer(@NonNull Handler handler, @NonNull SafeRunnable safeRunnable) {
			this.handler = handler;
			this.safeRunnable = safeRunnable;
		}

		/**
		 * Removes a pending run, if any. The timer can be restarted afterwards.
		 */
		public void cancel(){
			final Handler h = handler;
			final WeakSafeRunnable w = weakSafeRunnable;
			if (h != null && w != null) {
				h.removeCallbacks(w);
				if (w != safeRunnable) {
					this.weakSafeRunnable.weakDelegate.clear();
				}
				this.weakSafeRunnable = null;
			}
		}

		public boolean isCancelledOrNotStarted() {
			return weakSafeRunnable == null;
		}

		public void restartWithDelay(long delayMillis) {
			cancel();
			final SafeRunnable sr = safeRunnable;
			if (sr instanceof WeakSafeRunnable) {
				this.weakSafeRunnable = (WeakSafeRunnable) sr;
			} else {
				this.weakSafeRunnable = new WeakSafeRunnable(sr);
			}
			if (!SafetyUtil.runAfterDelay(delayMillis, handler, weakSafeRunnable)) {
				// Failure already logged by runAfterDelay
				this.weakSafeRunnable = null;
			}
		}
	}

	public static class ConstructionException extends Exception {

		public ConstructionException(int severity, @NonNull String tag, @Nullable Throwable e, @NonNull String message) {
			super(message, e);
			if (severity > 0) {
				Logger.log(severity, tag, e, message);
			}
		}
	}
}
