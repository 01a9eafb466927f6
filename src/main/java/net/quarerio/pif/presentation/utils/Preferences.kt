package net.quarerio.pif.presentation.utils

import android.content.Context

/** Values the PIF screens share (the encrypted card under "card"), kept in the "appPref" file. */
object Preferences {
    fun saveData(context: Context, value: String, key: String) {
        context.getSharedPreferences("appPref", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun loadData(context: Context, key: String): String? =
        context.getSharedPreferences("appPref", Context.MODE_PRIVATE).getString(key, null)
}
