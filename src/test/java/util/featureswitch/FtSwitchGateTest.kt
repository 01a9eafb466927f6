package util.featureswitch

import android.os.Looper
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.DataSwitch
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.Functionalities
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.Functionality
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.credit3.ToggleState

/** The FT and NIP-RUC switches: what state their callers are given for the switch service's answer. */
@RunWith(RobolectricTestRunner::class)
class FtSwitchGateTest {

    private val states = mutableListOf<Any>()

    @After
    fun forgetAnswer() {
        FtSwitchGate.cachedDto = null
        NipRucSwitchGate.cachedDto = null
    }

    private fun waitFor(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (states.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun anEnabledSwitchWithoutVersionOneIsOff() {
        FtSwitchGate.cachedDto = GetSwitchDTO().apply {
            data = DataSwitch().apply {
                functionalities = Functionalities().apply {
                    ft = Functionality().apply { enabled = true; version = "2,3" }
                }
            }
        }

        FtSwitchGate.instance.get().fetchSwitchState()
            .thenDirect { states += it }
            .catchSync { states += it }
        waitFor(1)

        assertEquals(listOf<Any>(ToggleState.OFF), states)
    }

    @Test
    fun anEnabledNipRucSwitchWithoutVersionOneIsOff() {
        NipRucSwitchGate.cachedDto = GetSwitchDTO().apply {
            data = DataSwitch().apply {
                functionalities = Functionalities().apply {
                    nipRuc = Functionality().apply { enabled = true; version = "2,3" }
                }
            }
        }

        NipRucSwitchGate.instance.get().fetchSwitchState()
            .thenDirect { states += it }
            .catchSync { states += it }
        waitFor(1)

        assertEquals(listOf<Any>(ToggleState.OFF), states)
    }
}
