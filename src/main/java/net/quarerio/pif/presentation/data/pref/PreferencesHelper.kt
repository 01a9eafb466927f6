package net.quarerio.pif.presentation.data.pref

/**
 * Interface que reune a todos los metodos para el control de la persistencia de datos con SharedPreferences
 */
interface PreferencesHelper {
    /**
     * Getters return the default when the key is absent; all types share one key space.
     */
    fun getBooleanValue(key: String, defaultValue: Boolean): Boolean
    fun getIntegerValue(key: String, defaultValue: Int): Int
    fun getLongValue(key: String, defaultValue: Long): Long
    fun getStringValue(key: String, defaultValue: String): String
    fun setBooleanValue(key: String, value: Boolean)
    fun setIntegerValue(key: String, value: Int)
    fun setLongValue(key: String, value: Long)
    fun setStringValue(key: String, value: String)
    fun removeAllPreferences()
}
