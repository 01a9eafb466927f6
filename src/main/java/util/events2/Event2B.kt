package util.events2

/**
 * Marker subtype of Event2, with Event2C and Event2E extending it further.
 */
interface Event2B : Event2
