/*
 * Lets callers read a screen's pixel width, height and Context.
 */
package util.ui2

import android.content.Context

interface ScreenMetricsProvider {
    val screenHeight: Int

    fun getContext(): Context

    val screenWidth: Int
}
