package util.dispatch

import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import kotlin.lazy

/*
    Promise.kt

    Provides an implementation of a Promise library that is similar to that in JavaScript.

    Features:
    * Promises are monadic. Using monadic methods allows for easy composability of promises.
    * The default options use the main thread dispatcher and fall back to the pool dispatcher when it is not available.
    * Supports promise cancellation (propagates to all parents and children)
    * Passes any error to the uncaught handler if no catch is added to the promise chain within a short wait.
 */

class Promise<V> private constructor(private val options: BaseDispatcher, private val parent: Promise<*>?) {
	private constructor() : this(defaultOptions, null)
	constructor(executor: (success: (V) -> Unit, fail: (Throwable) -> Unit) -> Unit) : this(defaultOptions, executor)
	constructor(options: BaseDispatcher, executor: (success: (V) -> Unit, fail: (Throwable) -> Unit) -> Unit) : this(options, null) {
		// The executor receives this promise's resolve and reject, so whichever it calls first
		// settles the promise and any later call is ignored.
		action = {
			executor(it::resolve, it::reject)
		}
		// The executor is submitted to the options executor at once, not run on the constructing
		// thread; the future is kept so cancel can interrupt it.
		execute()
	}

	//region Variables

	/** Creates a debug name for the promise that is useful when viewing log messages. */
	private val debugName by lazy { "Promise@${options.counter.incrementAndGet()}" }

	/** Holds the future of the action submitted by the execute method. */
	private var future : Future<*>? = null

	/** Holds the promise returned by a thenChain action.  It is canceled together with this promise. */
	private var child : Promise<*>? = null

	/** Defines the action run by the execute method. */
	private var action : ((Promise<V>) -> Unit)? = null

	/** Contains a flag that is set to true when an action attached to the promise is executed or when a handler
	    bound to the promise fails.  The uncaught error check keeps waiting while this flag is set. */
	private var executing = false

	/** Contains a flag that is set to true when a catch has been added to this promise or to a promise further
	    down the chain. */
	private var caught = false

	/** Contains a reference to a list of success and fail handlers providing a means to monitor the state of the
	    promise. */
	private val handlers = mutableListOf<Callbacks<V>>()

	/** Contains a flag which indicates if an uncaught error should be thrown.  It is cleared once a catch handler
	    has handled the error. */
	private var throwUncaught = true

	/** Contains a flag which indicates if the promise should still be rejected after a cancellation. */
	private var throwOnCancel = false

	/** Stores the current state of the promise. */
	private val state = AtomicInteger(PromiseState.Pending.ordinal)

	/** Contains a reference to the accepted value of the promise.  The value is accepted through the resolve
	    method. */
	private var value : V? = null

	/** Contains a reference to the error of the promise.  The error is accepted through the reject method. */
	private var error : Throwable? = null

	init {
		if (parent == null) {
			if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", New")
		}
		else {
			if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", New by " + parent.debugName)
		}
	}

	//endregion

	//region Invoke Functions

	companion object {
		private object DefaultOptionsFactory : () -> BaseDispatcher {
			/**
			 * Falls back to PoolDispatcher only when creating MainThreadDispatcher throws
			 * ClassNotFoundException; any other exception propagates.
			 */
			override fun invoke(): BaseDispatcher = try { MainThreadDispatcher() } catch (e : ClassNotFoundException) { PoolDispatcher() }
		}

		val defaultOptions : BaseDispatcher by lazy(DefaultOptionsFactory)

		//region Invoke Functions

		/** Creates a promise that resolves with the values of all the given promises, or rejects with the first
		    error of any of them. */
		fun allWith(options: BaseDispatcher, vararg promises: Promise<*>): Promise<Array<Any>> {
			return Promise<Array<Any>>(options) { resolve, reject ->
				val counter = AtomicInteger(0)
				// Each slot starts as Unit and is replaced by its own index, so results follow
				// argument order, not completion order.
				val results = Array<Any>(promises.size) { Unit }

				promises.forEachIndexed { index, promise ->
					promise.thenDirect {
						// A null value throws here, which rejects the derived promise and reaches
						// the catchSync below, so the combined promise rejects.
						results[index] = it!!

						// With no promises, nothing increments the counter, so that case is
						// resolved after the loop.
						if (counter.incrementAndGet() == promises.size) {
							resolve(results)
						}
					}.catchSync {
						// Only the first rejection takes effect; reject ignores calls once the
						// state has left Pending.
						reject(it)
					}
				}

				if (promises.isEmpty()) resolve(results)
			}
		}

		fun all(vararg promises: Promise<*>) : Promise<Array<Any>> = allWith(defaultOptions, *promises)

		/** The same as all (the name the card manager calls). */
		fun combine(vararg promises: Promise<*>) : Promise<Array<Any>> = all(*promises)

		/** Handles an error that no catch took care of: logs it and throws it again. */
		private var uncaughtHandler: (Throwable) -> Unit = {
			defaultOptions.errorListener("Promise uncaught error", it)
			throw it
		}

		/** Runs the action of a new promise on the executor thread.  The promise is marked as executing and is
			rejected when the action fails. */
		private fun <T> runAction(promise: Promise<T>, action: (Promise<T>) -> Unit) {
			if (promise.options.isRunning) promise.options.logListener("Thread: " + Thread.currentThread().id + ", " + promise.debugName + ", Executing")

			// awaitUncaught stops walking up at a promise with this flag set, so caught flags on
			// its parents are not consulted during that pass.
			promise.executing = true

			try {
				action(promise)

				if (promise.options.isRunning) promise.options.logListener("Thread: " + Thread.currentThread().id + ", " + promise.debugName + ", Executed")
			} catch (e: InterruptedException) {
				if (promise.options.isRunning) promise.options.logListener("Thread: " + Thread.currentThread().id + ", " + promise.debugName + ", Execution interrupted")
			} catch (e: Throwable) {
				if (promise.options.isRunning) promise.options.logListener("Thread: " + Thread.currentThread().id + ", " + promise.debugName + ", Execution failed, Error=" + e)

				// If the action already settled the promise before throwing, this reject is
				// ignored.
				promise.reject(e)
			}
		}

		/** This method performs the work of ensuring that all promise exceptions are caught.  If no catch is found
		    in the promise chain after a few waits, the error is passed to the uncaught handler. */
		private fun awaitUncaught(promise: Promise<*>) {
			// Five passes with a 10 ms sleep give a catch roughly 50 ms to be added before the
			// error is treated as uncaught.
			for (i in 1..5) {
				// Walk up the chain: return once a catch is found, stop looking at a promise that is still executing.
				var chain: Promise<*>? = promise

				while (chain != null) {
					if (chain.caught) {
						if (promise.options.isRunning) promise.options.logListener("Thread: " + Thread.currentThread().id + ", " + promise.debugName + ", Handle uncaught and error caught")

						return
					}
					else if (chain.executing) break

					chain = chain.parent
				}

				if (promise.options.isRunning) promise.options.logListener("Thread: " + Thread.currentThread().id + ", " + promise.debugName + ", Wait for catch, i=$i")

				Thread.sleep(10)
			}

			if (promise.options.isRunning) promise.options.logListener("Thread: " + Thread.currentThread().id + ", " + promise.debugName + ", No catch, throw uncaught error")

			uncaughtHandler(promise.error!!)
		}

		//endregion
	}

	//endregion

	//region Close Functions

	/** Cancels the promise.  Canceling the promise provides a means to stop any active or future tasks when there
	    is a dedicated thread running in the background.  If any parent or child promises exist, they are also
	    canceled by recursively calling their cancel methods. */
	fun cancel(throwOnCancel: Boolean) {
		if (options.isRunning) {
			val msg = "Thread: " + Thread.currentThread().id + ", " + debugName + ", " +
					"Cancel called, State=${getState()}, Future=" + if (future == null) "null" else "isFulfilled=${future!!.isDone},isCancelled=${future!!.isCancelled}"
			options.logListener(msg)
		}

		// Only cancel if the promise is in a pending state
		synchronized(handlers) {
			if (state.get() != PromiseState.Pending.ordinal) return

			// Set this state before doing anything so current and future tasks identify the cancellation state
			this.throwOnCancel = throwOnCancel
			// Because the state leaves Pending here, a recursive cancel that comes back to this
			// promise returns at the check above, which ends the walk between parents and children.
			state.set(PromiseState.Canceled.ordinal)
		}

		// Cancel the chained child promise if one exists
		child?.cancel(throwOnCancel)

		val f = future

		// The block is skipped only when the future is both done and cancelled; a future that
		// finished normally still gets a rejection when throwOnCancel is set.
		if (f != null && (!f.isDone || !f.isCancelled)) {
			if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", Canceling")

			// Interrupts the running action
			f.cancel(true)

			// Rejects the promise with an interrupted exception when the caller asked for it
			if (this.throwOnCancel) reject(InterruptedException())

			if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", Canceled")
		}

		// Invokes the cancel method on the parent so everything in the chain is canceled
		parent?.cancel(throwOnCancel)
	}

	/** Resolve is called when a promise has successfully finished.  When called, will set the state of the promise
	    to fulfilled.  Any handlers waiting on this promise via a then method will be invoked. */
	fun resolve(accept: V) {
		if (options.isRunning) {
			options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", Resolve called, " +
				"State=" + getState() + ", Handlers=${handlers.size}, Value=$accept")
		}

		// A resolve after fulfillment, rejection or cancellation is ignored.
		synchronized(handlers) {
			if (state.get() != PromiseState.Pending.ordinal) return

			value = accept

			// Set the promise as fulfilled before processing the handlers
			state.set(PromiseState.Fulfilled.ordinal)
		}

		// The state is already Fulfilled, so a handler that registers a new handler on this
		// promise is invoked directly by handle instead of being added to the list being iterated.
		handlers.forEach(::handle)
		// Later handlers are served through the state in handle, so the list is no longer needed.
		handlers.clear()
	}

	/** Rejects the promise.  Reject can be called by the executor action directly and an interrupt can also force
	    this action which is called from the cancel process.  The throwOnCancel flag causes the rejection to occur
	    in the case of a user cancellation. */
	fun reject(e: Throwable) {
		if (options.isRunning) {
			options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", Reject called, " +
				"State=" + getState() + ", Handlers=${handlers.size}, Error=$e, ThrowErrorOnCancel=$throwOnCancel, ThrowUncaughtError=$throwUncaught")
		}

		val current = state.get()
		val newState = when (current) {
			// A pending promise is simply rejected
			 PromiseState.Pending.ordinal -> PromiseState.Rejected.ordinal

			// After a cancellation, the promise is only rejected when the throwOnCancel flag is set
			PromiseState.Canceled.ordinal -> {
				// Without throwOnCancel, every rejection after a cancel is dropped, including a
				// failure of the interrupted action.
				if (!throwOnCancel) return

				PromiseState.RejectedOnCancel.ordinal
			}

			// Ignore the reject once the promise has been fulfilled or rejected
			else -> return
		}

		synchronized(handlers) {
			// The state may have changed on another thread since it was read.
			if (!state.compareAndSet(current, newState)) return
			error = e
		}

		// When there are no handlers, wait a few loops for a catch to be added further down the chain.  If no
		// catch is found, the error is passed to the uncaught handler.
		if (handlers.size == 0) {
			// A catch clears throwUncaught on the promise it passes the error to, so a handled
			// error starts no uncaught check.
			if (throwUncaught) handleUncaught()
		}
		else {
			// TODO: When an error handler throws inside this loop, that exception escapes the scope of this promise.
			// Handle any error handlers
			handlers.forEach(::handle)
			handlers.clear()
		}
	}

	//endregion

	//region Monadic Methods

	/** Creates the next promise which resolves with the result of thenAction applied to the value of this
	    promise.  An optional executor may be specified which is used to invoke thenAction. */
	private fun <R> thenWithExecutor(thenAction: (V) -> R, executor: Executor?): Promise<R> {
		if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", Then called")

		// This method should hold a handler on the current promise but execute on the next promise
		val next = Promise<R>(options, this)
		// With no executor the then action runs on the thread that resolves this promise, or
		// immediately on the caller's thread when this promise is already fulfilled.
		val success: (V) -> Unit = { value ->
			val action = Runnable {
				try {
					if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", ThenAction called")

					// Executes the next resolve on the next promise
					next.resolve(thenAction(value))
				} catch (e : Throwable) {
					if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", ThenAction failed")

					// Mark the next promise as executing so the uncaught error check keeps waiting for a catch.
					next.executing = true

					// Add the error to the next promise
					next.reject(e)
				}
			}

			if (executor == null) action.run() else executor.execute(action)
		}

		// Define the error handler which will not be part of the executor logic
		val fail: (Throwable) -> Unit = {
			if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", FailHandler called")

			next.reject(it)
		}

		// Registers the callbacks while pending, or runs the matching one now when this promise
		// has already settled.
		handle(Callbacks(success, fail))

		return next
	}

	/** Creates a new promise with the resolved value provided to this promise.  The thenChain method is similar to a
	 *  'then' method but thenAction returns a promise.  The next promise settles with the result of that
	 *  promise. */
	@Suppress("UNCHECKED_CAST")
	private fun <R> thenChain(thenAction: (V) -> Promise<R>, executor: Executor?): Promise<R> {
		if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", ThenChain called")

		// This method should hold a handler on the current promise but execute on the next promise
		val next = Promise<R>(options, this)
		val success: (V) -> Unit = { value ->
			val action = Runnable {
				try {
					if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + next.debugName + ", ThenChainAction called")

					// Add the chained promise as a child in sequence
					val chained = thenAction(value)
					// Stored before waiting so that canceling next also cancels the promise
					// returned by thenAction.
					next.child = chained

					// Pass the result of the chained promise on to the next promise
					chained.thenDirect {
						next.resolve(it)
					}.catchSync {
						next.reject(it)
					}
				} catch (e : Throwable) {
					if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + next.debugName + ", ThenChainAction failed")

					// Mark the next promise as executing so the uncaught error check keeps waiting for a catch.
					next.executing = true

					// Add the error to the next promise
					next.reject(e)
				}
			}

			if (executor == null) action.run() else executor.execute(action)
		}

		// Define the error handler which will not be part of the executor logic
		val fail: (Throwable) -> Unit = {
			if (next.options.isRunning) next.options.logListener("Thread: " + Thread.currentThread().id + ", " + next.debugName + ", FailHandler called")

			next.reject(it)
		}

		handle(Callbacks(success, fail))

		return next
	}

	/** Add a catch to any promise.  This will add error caught logic to the promise.  If the promise has already
	    failed, the failHandler will be invoked immediately.  An optional executor may be specified which is used
	    to invoke the failHandler. */
	private fun catchWithExecutor(failHandler: (Throwable) -> Unit, executor: Executor?) : Promise<V> {
		if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", Catch called")

		// Add a catch handler which will catch any throw errors for all preceding promises
		markCaught()

		// This method should hold a handler on the current promise but execute on the next promise
		val next = Promise<V>(options, this)
		// The value passes through unchanged, so a catch can sit in the middle of a chain without
		// altering later then results.
		val success: (V) -> Unit  = {
			next.resolve(it)
		}

		// Define an error handler which runs the fail handler and passes the error on to the next promise
		val fail: (Throwable) -> Unit = { error ->
			val action = Runnable {
				// After the fail handler returns, next is still rejected with the same error, so
				// later then actions are skipped and only later catches run; throwUncaught is
				// cleared first so no uncaught check starts for next.
				try {
					if (next.options.isRunning) next.options.logListener("Thread: " + Thread.currentThread().id + ", " + next.debugName + ", FailHandler called")

					// Invoke the fail handler first
					failHandler(error)

					// The error has been handled, so the next promise should not raise it as uncaught
					next.setThrowUncaught(false)

					// Add the error to the next promise
					next.reject(error)
				} catch (e : Throwable) {
					if (next.options.isRunning) next.options.logListener("Thread: " + Thread.currentThread().id + ", " + next.debugName + ", FailHandler failed")

					// Mark the next promise as executing so the uncaught error check keeps waiting for a catch.
					next.executing = true

					// Add the failure of the fail handler to the next promise
					next.reject(e)
				}
			}

			if (executor == null) action.run() else executor.execute(action)
		}

		handle(Callbacks(success, fail))

		return next
	}

	/** Catch where the fail handler is run on the ui executor of the options. */
	fun catchAsync(failHandler: (Throwable) -> Unit): Promise<V> {
		// The fail handler runs on uiExecutor, so it happens after reject returns and not on the
		// rejecting thread.
		return catchWithExecutor(failHandler, options.uiExecutor)
	}

	/** Catch where the fail handler is run directly on the thread that rejects the promise. */
	fun catchSync(failHandler: (Throwable) -> Unit): Promise<V> {
		return catchWithExecutor(failHandler, null)
	}

	/** Add a success handler that runs directly on the thread that resolves the promise. */
	fun <R> thenDirect(thenAction: (V) -> R): Promise<R> {
		return thenWithExecutor(thenAction, null)
	}

	/** Chains the promise returned by thenAction.  The thenAction runs directly on the thread that resolves this
	    promise. */
	@Suppress("UNCHECKED_CAST")
	fun <R> thenChainSync(thenAction: (V) -> Promise<R>): Promise<R> {
		return thenChain(thenAction, null)
	}

	/** Add a success handler that runs on the ui executor of the options. */
	fun <R> thenAsync(thenAction: (V) -> R): Promise<R> {
		return thenWithExecutor(thenAction, options.uiExecutor)
	}

	/** Add a success handler that runs directly on the thread that resolves the promise. */
	fun <R> thenSync(thenAction: (V) -> R): Promise<R> {
		return thenWithExecutor(thenAction, null)
	}

	/** Add a success handler that runs on the ui executor of the options (the name the OTP flows call). */
	fun <R> onSuccess(thenAction: (V) -> R): Promise<R> {
		return thenAsync(thenAction)
	}

	/** Catch where the fail handler is run on the ui executor of the options (the name the OTP flows call). */
	fun onFailure(failHandler: (Throwable) -> Unit): Promise<V> {
		return catchAsync(failHandler)
	}

	//endregion

	//region Internal Methods

	/** Submits the action of the promise to the executor of the options.  The future is kept so the promise can
	    be canceled. */
	private fun execute() {
		if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", Execute called")

		// Promises created by then and catch have no action, so nothing is submitted; they settle
		// only through the handlers of their parent.
		val f = action

		// When an action is defined, it is run on the executor of the options.
		if (f != null) future = options.executor.submit { runAction(this, f) }
	}

	/** Handle the promise in the case that an uncaught error is thrown.  When a promise is rejected without any
	    handlers, a task is submitted to determine if the promise is properly handled.  If not handled, the error
	    is passed to the uncaught handler. */
	private fun handleUncaught() {
		if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", HandleUncaught called")

		// The check runs on the executor so the sleeps in awaitUncaught never block the rejecting
		// thread.
		options.executor.submit { awaitUncaught(this) }
	}

	/** Starting from the current promise, drill to the top parent and set caught to true.  Will stop early if a
	 *  caught flag is already set. */
	private fun markCaught() {
		// Walk up the chain and set the caught flag on every parent.
		var chain: Promise<*>? = this

		// Stopping at the first caught promise is enough because marking always continues through
		// all ancestors, so a caught promise already has caught parents.
		while (chain != null && !chain.caught) {
			chain.caught = true

			// Traverse the linked list backwards
			chain = chain.parent
		}
	}

	/** Add a handler to this promise. If the promise has already been fulfilled or rejected, the respective
	    callback will be invoked. */
	private fun handle(callbacks : Callbacks<V>) {
		// When pending, a list of handlers are maintained; the state is read and the handler added under
		// the same lock that settles the promise.
		val state = synchronized(handlers) {
			this.state.get().also { if (it == PromiseState.Pending.ordinal) handlers.add(callbacks) }
		}

		if (state == PromiseState.Pending.ordinal) {
			if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", Handle pending, add a handler")
		}
		else if (state == PromiseState.Fulfilled.ordinal) {
			if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", Handle fulfilled")

			try {
				// An exception thrown by the success handler is passed to reject
				callbacks.onSuccess?.invoke(value!!)
			}
			catch (e : Throwable) {
				reject(e)
			}
		}
		else if ((state == PromiseState.Rejected.ordinal) || (state == PromiseState.RejectedOnCancel.ordinal)) {
			if (options.isRunning) options.logListener("Thread: " + Thread.currentThread().id + ", " + debugName + ", Handle rejected")

			// Both rejection states deliver the stored error; a RejectedOnCancel promise passes on
			// the InterruptedException from cancel, or the error that reached it after the cancel.
			callbacks.onError?.invoke(error!!)
		}
	}

	//endregion

	//region Property Methods

	/** Returns the current state enum value of the promise. */
	fun getState() : PromiseState = PromiseState.fromOrdinal(state.get())!!

	/** Specify whether or not the promise should throw an uncaught exception.  This method is used internally to
		suppress an uncaught exception once a catch handler has handled the error. */
	fun setThrowUncaught(throwUncaught: Boolean) {
		this.throwUncaught = throwUncaught
	}

	//endregion
}
