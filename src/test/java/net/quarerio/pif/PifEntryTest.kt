package net.quarerio.pif

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import net.quarerio.pif.presentation.ui.programaElegible.view.ProgramaElegibleFragment
import net.quarerio.pif.presentation.utils.Constants
import net.quarerio.pif.presentation.utils.EndPoints
import net.quarerio.pif.presentation.utils.PIFViewControllerDelegateImpl
import net.quarerio.pif.presentation.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PifEntryTest {

    @Test
    fun startOpensThePlanScreenForTheHostsCardAndServer() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val env = EndPoints()
        env.setCustomUrl("http://127.0.0.1:8089/pif/")
        PIFViewControllerDelegateImpl.init("tarjeta-cifrada", env, host.packageName)

        PIFViewControllerDelegateImpl.start(host)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PIFActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(PIFActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is ProgramaElegibleFragment)
        assertEquals("http://127.0.0.1:8089/pif/", Constants.BASE_URL_ENV)
        assertEquals("tarjeta-cifrada", Preferences.loadData(activity, "card"))
    }
}
