package net.quarerio.pif.presentation.data.pref

import android.content.Context
import android.content.SharedPreferences

/**
 * Clase que desarrolla las operaciones sobre la persistencia de datos con SharedPreferences
 */
class AppPreferencesHelper constructor(context: Context) : PreferencesHelper {

    /**
     * para la caja de preferencias
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("appPref", Context.MODE_PRIVATE)

    /**
     * Metodo para obtener un Boolean de la caja de SharedPreferences
     */
    override fun getBooleanValue(key: String, defaultValue: Boolean): Boolean {
        // getBoolean throws ClassCastException if this key was saved with another type, so keep
        // each key to one type.
        return preferences.getBoolean(key, defaultValue)
    }

    /**
     * Metodo para obtener un Integer de la caja de SharedPreferences
     */
    override fun getIntegerValue(key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

    /**
     * Metodo para obtener un Long de la caja de SharedPreferences
     */
    override fun getLongValue(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    /**
     * Metodo para obtener un String de la caja de SharedPreferences
     */
    override fun getStringValue(key: String, defaultValue: String): String {
        // The Kotlin signature is non-null, so a null from getString is replaced with the caller's
        // default.
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    /**
     * Metodo para remover todos los valores de la caja de SharedPreferences
     */
    override fun removeAllPreferences() {
        // This clears every key in the "appPref" file, whichever code saved it; apply() writes to
        // disk in the background.
        preferences.edit().clear().apply()
    }

    /**
     * Metodo para guardar un Boolean en la caja de SharedPreferences
     */
    override fun setBooleanValue(key: String, value: Boolean) {
        // apply() updates memory at once, so an immediate read sees the value, but the disk write
        // happens later and no failure is reported.
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Metodo para guardar un Integer en la caja de SharedPreferences
     */
    override fun setIntegerValue(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    /**
     * Metodo para guardar un Long en la caja de SharedPreferences
     */
    override fun setLongValue(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    /**
     * Metodo para guardar un String en la caja de SharedPreferences
     */
    override fun setStringValue(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

}
