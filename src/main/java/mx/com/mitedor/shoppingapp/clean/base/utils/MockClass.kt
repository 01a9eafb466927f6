/*
 * One flag, isMock, and @Keep stops shrinking from removing it.
 */
package mx.com.mitedor.shoppingapp.clean.base.utils

import androidx.annotation.Keep

@Keep
data class MockClass(val isMock: Boolean)
