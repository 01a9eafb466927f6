package util.featureflag

/**
 * A named switch of a feature: when the flag is enabled its value decides, otherwise the feature is off.
 */
class FeatureFlag(
    val key: String,
    val name: String,
    val enabled: Boolean,
    val value: Boolean
) {
    fun isEnabled(): Boolean? = enabled && value
}
