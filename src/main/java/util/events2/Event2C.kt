package util.events2

/**
 * Marker interface that narrows Event2B and adds no members.
 */
interface Event2C : Event2B
