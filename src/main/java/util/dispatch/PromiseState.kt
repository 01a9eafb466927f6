package util.dispatch

/** The states a [Promise] moves through; the promise keeps the ordinal in an atomic integer. */
enum class PromiseState {
	Pending, Fulfilled, Rejected, Canceled, RejectedOnCancel;

	companion object {
		fun fromOrdinal(ordinal: Int): PromiseState? = values().getOrNull(ordinal)
	}
}
