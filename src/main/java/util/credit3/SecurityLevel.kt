package util.credit3

/**
 * Each level pairs a camel-case key in value with a display label in rucType.
 */
enum class SecurityLevel(val value: String, val rucType: String) {
    SOFT("soft", "Debil"),
    HARD("hard", "Fuerte"),
    ZERO_FRICTION("zeroFriction", "Cero Friccion"),
    ERROR("error", "Error"),
    DISABLE_OTP("disableOtp", "OTP No Hablitado");

    /** The name analytics report the flow under. */
    val label: String get() = rucType
}
