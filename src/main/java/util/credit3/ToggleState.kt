/*
 * Two-valued enum with ON declared first, so ON has ordinal 0.
 */
package util.credit3

enum class ToggleState {
    ON,
    OFF
}
