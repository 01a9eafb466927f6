package util.events2

/**
 * Marker interface that extends Event2B, alongside Event2C, and adds no members.
 */
interface Event2E : Event2B
