package net.quarerio.pif

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import net.quarerio.pif.data.api.Api
import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesRequestObjectModelMapper
import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesResponseObjectModelMapper
import net.quarerio.pif.data.mappers.colonias.ColoniasResponseObjectModelMapper
import net.quarerio.pif.data.mappers.infotarjeta.InfoTarjetaResponseObjectModelMapper
import net.quarerio.pif.data.mappers.pifasistencias.PifAsistenciasResponseObjectModelMapper
import net.quarerio.pif.data.mappers.programaelegible.ProgramaElegibleResponseObjectModelMapper
import net.quarerio.pif.data.model.beneficiaries.BeneficiariesRequestModel
import net.quarerio.pif.data.model.beneficiaries.BeneficiariesResponseModel
import net.quarerio.pif.data.model.catalogoparentesco.CatalogoParentescoResponseModel
import net.quarerio.pif.data.model.colonias.ColoniasResponseModel
import net.quarerio.pif.data.model.colortarjeta.ColorTarjetaResponseModel
import net.quarerio.pif.data.model.infoTarjeta.InfoTarjetaResponseModel
import net.quarerio.pif.data.model.pifasistencias.PifAsistenciasResponseModel
import net.quarerio.pif.data.model.programaelegible.ProgramaElegibleResponseModel
import net.quarerio.pif.data.repositories.beneficiaries.BeneficiariesRepositoryImpl
import net.quarerio.pif.data.repositories.colonias.GetColoniasRepositoryImpl
import net.quarerio.pif.data.repositories.infotarjeta.InfoTarjetaRepositoryImpl
import net.quarerio.pif.data.repositories.pifasistencias.GetPifAsistenciasRepositoryImpl
import net.quarerio.pif.data.repositories.programaelegible.GetProgramaElegibleRepositoryImpl
import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible
import net.quarerio.pif.domain.usecases.beneficiaries.PostSaveBeneficiariesUseCase
import net.quarerio.pif.domain.usecases.infotarjeta.InfoTarjetaUseCase
import net.quarerio.pif.domain.usecases.pifasistencias.PifAsistenciasUseCase
import net.quarerio.pif.domain.usecases.programaelegible.ProgramaElegibleUseCase
import net.quarerio.pif.presentation.ui.pareja.interactor.PifParejaInteractor
import net.quarerio.pif.presentation.ui.programaElegible.interactor.ProgramaElegibleInteractor
import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract
import net.quarerio.pif.presentation.ui.seleccion.interactor.PifSeleccionInteractor
import net.quarerio.pif.presentation.ui.seleccion.view.PifSeleccionadoFragment
import net.quarerio.pif.presentation.utils.EndPoints
import net.quarerio.pif.presentation.utils.LoadingDialog
import net.quarerio.pif.presentation.utils.PIFViewControllerDelegateImpl
import net.quarerio.pif.presentation.utils.UIUtils
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class PifRulesTest {

    /** The PIF server as the app sees it: answers given per route, requests kept. */
    private class FakeApi : Api {
        var planes: Response<ProgramaElegibleResponseModel> = Response.success(null)
        var contratar: Response<BeneficiariesResponseModel> = Response.success(null)
        var sent: BeneficiariesRequestModel? = null

        override fun getInfoTarjetaAsync(tarjetaEncriptada: String): Deferred<Response<InfoTarjetaResponseModel>> = TODO()
        override fun getColorTarjetaAsync(tarjetaEncriptada: String): Deferred<Response<ColorTarjetaResponseModel>> = TODO()
        override fun getParentescoAsync(): Deferred<Response<CatalogoParentescoResponseModel>> = TODO()
        override fun getProgramaElegibleAsync(tarjetaEncriptada: String) = CompletableDeferred(planes)
        /** The postal-code service cannot be reached. */
        override fun getColoniasAsync(cp: String) = CompletableDeferred<Response<ColoniasResponseModel>>()
            .apply { completeExceptionally(java.net.ConnectException("Connection refused")) }
        override fun getAsistenciaAsync(): Deferred<Response<PifAsistenciasResponseModel>> = TODO()
        override fun postSaveBeneficiariesAsync(tarjetaEncriptada: String, beneficiariesRequestModel: BeneficiariesRequestModel) =
            CompletableDeferred(contratar).also { sent = beneficiariesRequestModel }
    }

    private val api = FakeApi()

    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        start { result = it }
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    private fun planes() = ProgramaElegibleInteractor(
        ProgramaElegibleUseCase(GetProgramaElegibleRepositoryImpl(api, ProgramaElegibleResponseObjectModelMapper())),
        PifAsistenciasUseCase(GetPifAsistenciasRepositoryImpl(api, PifAsistenciasResponseObjectModelMapper())),
        InfoTarjetaUseCase(InfoTarjetaRepositoryImpl(api, InfoTarjetaResponseObjectModelMapper()))
    ).also { it.create() }

    private fun plan(nombre: String) = ProgramaElegibleResponseModel.ProgramaElegibleData(
        nombre, "SIS_$nombre", 1, 149, 250000, 1500000, 3000000, 500000, "https://img/plan.png", 5
    )

    @Test
    fun couplePlansArePricedPerPersonAndAmountsAreWrittenInPesos() {
        api.planes = Response.success(ProgramaElegibleResponseModel(true, "ok", arrayListOf(plan("PIF PAREJA"), plan("Pif Individual")), null, null, null))

        val planes = await<List<ProgramaElegible>> { done ->
            planes().requestProgramaElegible("card") { ok, data, _, _, _, _ -> assertTrue(ok); done(data!!) }
        }

        assertEquals("$149", planes[0].precio)
        assertEquals("Menos de $5 pesos diarios", planes[0].precioDiarioDesc)
        assertEquals("En caso de fallecimiento para cada uno :", planes[0].subtitlePif1)
        assertEquals("$1,500,000 M.N.", planes[0].subtitlePrecioPif1)
        assertEquals("Menos de $5 diarios", planes[1].precioDiarioDesc)
        assertEquals("SIS_Pif Individual", planes[1].nombre_sis)
    }

    @Test
    fun aServerErrorReportsItsHttpCodeToTheScreen() {
        api.planes = Response.error(503, "".toResponseBody(null))

        val codStatus = await<String> { done ->
            planes().requestProgramaElegible("card") { ok, _, _, _, cod, _ -> assertFalse(ok); done(cod) }
        }

        assertEquals("503", codStatus)
    }

    @Test
    fun hiringSendsEveryBeneficiaryUnderTheServersFieldNames() {
        api.contratar = Response.success(BeneficiariesResponseModel(true, "ok", BeneficiariesResponseModel.PolizaData("P-1", "g", "h"), null, null, null))
        val pareja = Beneficiario().apply {
            nombre = "Ana"; paterno = "Ruiz"; materno = "Paz"; parentesco = "Pareja"; porcentaje = "100"
            cp = "06600"; alcaldia = "Cuauhtémoc"; entidad = "CDMX"; num_ext = "10"; fecha_nacimiento = "01-02-1990"
        }
        val interactor = PifParejaInteractor(
            net.quarerio.pif.domain.usecases.colortarjeta.ColorTarjetaUseCase(unused()),
            net.quarerio.pif.domain.usecases.catalogoparentesco.CatalogoParentescoUseCase(unused()),
            PostSaveBeneficiariesUseCase(BeneficiariesRepositoryImpl(api, BeneficiariesRequestObjectModelMapper(), BeneficiariesResponseObjectModelMapper())),
            net.quarerio.pif.domain.usecases.colonias.GetColoniasUseCase(unused())
        ).also { it.create() }

        val poliza = await<String> { done ->
            interactor.requestBeneficiaries("card", "PIF_PAREJA", arrayListOf(pareja)) { ok, p, _, _, _, _ -> assertTrue(ok); done(p!!.poliza) }
        }

        assertEquals("P-1", poliza)
        val json = Gson().toJson(api.sent)
        assertTrue(json, json.contains("\"programa_seleccionado\":\"PIF_PAREJA\""))
        assertTrue(json, json.contains("\"apellido_paterno\":\"Ruiz\""))
        assertTrue(json, json.contains("\"codigo_postal\":\"06600\""))
        assertTrue(json, json.contains("\"municipio\":\"Cuauhtémoc\""))
        assertTrue(json, json.contains("\"parentesco\":\"Pareja\""))
    }

    @Test
    fun aPostalCodeLookupThatCannotReachTheServerReportsAFailure() {
        val interactor = PifSeleccionInteractor(
            net.quarerio.pif.domain.usecases.colortarjeta.ColorTarjetaUseCase(unused()),
            net.quarerio.pif.domain.usecases.catalogoparentesco.CatalogoParentescoUseCase(unused()),
            PostSaveBeneficiariesUseCase(unused()),
            net.quarerio.pif.domain.usecases.colonias.GetColoniasUseCase(
                GetColoniasRepositoryImpl(api, ColoniasResponseObjectModelMapper()))
        ).also { it.create() }

        val ok = await<Boolean> { done -> interactor.requestGetColonias("06600") { ok, _, _, _, _, _, _, _ -> done(ok) } }

        assertFalse(ok)
    }

    @Test
    fun theLoadingDialogShowsAgainAfterItWasDismissed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = LoadingDialog(activity, activity)

        dialog.loading()
        dialog.dismiss()
        dialog.loading()

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** With the default address unchecked, a postal code found by the lookup offers its colonias and fills the alcaldía and entidad. */
    @Test
    fun aPostalCodeOffersItsColoniasAndFillsAlcaldiaAndEntidad() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val env = EndPoints()
        env.setCustomUrl("http://127.0.0.1:8089/pif/")
        PIFViewControllerDelegateImpl.init("tarjeta-cifrada", env, host.packageName)
        PIFViewControllerDelegateImpl.start(host)
        val activity = Robolectric.buildActivity(PIFActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val args = Bundle()
        args.putParcelable("plan", ProgramaElegible("PIF", "$149", "", "", "", "", "", "", "", "", "", "", "PIF", "SIS_PIF"))
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.navigate(R.id.pif_seleccion_Fragment, args)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = navHost.childFragmentManager.primaryNavigationFragment as PifSeleccionadoFragment
        screen.presenter = onlyColonias(listOf("Centro", "Guerrero"), "Cuauhtémoc", "Ciudad de México")

        activity.findViewById<TextInputEditText>(R.id.edtCodigo).setText("06000")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Selecciona*", "Centro", "Guerrero"), screen.listaColonias)
        assertEquals("Cuauhtémoc", activity.findViewById<TextInputEditText>(R.id.edtAlcaldia).text.toString())
        assertEquals("Ciudad de México", activity.findViewById<TextInputEditText>(R.id.edtEntidad).text.toString())
    }

    /** A screen presenter whose postal-code lookup succeeds with these colonias, alcaldía and entidad. */
    @Suppress("UNCHECKED_CAST")
    private fun onlyColonias(colonias: List<String>, alcaldia: String, entidad: String) =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PifSeleccionContract.IPresenter::class.java)) { _, method, args ->
            if (method.name == "getColonias") {
                (args[1] as (Boolean, List<String>, String, String, String, String, String, String) -> Unit)(true, colonias, "", alcaldia, entidad, "", "", "")
            }
            null
        } as PifSeleccionContract.IPresenter<PifSeleccionContract.IView>

    /** A field that is not there is checked as an empty one, which counts as zero. */
    @Test
    fun aMissingFieldIsCheckedAsEmpty() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = TextInputLayout(ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light))

        UIUtils.validateFieldWithValue(layout, null, "Máximo 100", 100)

        assertNull(layout.error)
    }

    /** The selection screen loads its plan image through Glide: the next test's application may set Glide's tag id again, as a new process. */
    @After
    fun clearGlideTagUse() {
        val used = com.bumptech.glide.request.target.ViewTarget::class.java.getDeclaredField("isTagUsedAtLeastOnce")
        used.isAccessible = true
        used.setBoolean(null, false)
    }

    /** A repository the test never reaches. */
    private inline fun <reified T> unused(): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> TODO() } as T
}
