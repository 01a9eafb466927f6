package util.events2

/**
 * Marker interface that extends Event2 directly, as a sibling of Event2B.
 */
interface Event2D : Event2
