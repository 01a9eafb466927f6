package util.events2

/**
 * Marker interface with no members, at the root of this event type hierarchy.
 */
interface Event2
