/*
 * Two-valued enum where No comes first, so No has ordinal 0 and Yes 1.
 */
package util.credit3

enum class YesNo {
    No,
    Yes
}
