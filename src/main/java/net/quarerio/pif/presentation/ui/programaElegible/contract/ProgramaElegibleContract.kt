/*
 * Defines the contract between the eligible-program screen's view, presenter and interactor. The
 * presenter offers three queries: eligible programs and card info, both keyed by an encrypted card
 * string, and assistances, which take no key. The interactor offers a matching request method for
 * each. Results return through callbacks, not return values. Each callback carries a Boolean, a
 * payload and strings.
 */
package net.quarerio.pif.presentation.ui.programaElegible.contract

import net.quarerio.pif.domain.entities.asistencias.Asistencia
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjeta
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible
import net.quarerio.pif.presentation.ui.base.BaseView
import net.quarerio.pif.presentation.ui.base.IBaseInteractor
import net.quarerio.pif.presentation.ui.base.IBasePresenter

interface ProgramaElegibleContract {

    interface IView : BaseView

    /**
     * Each callback type here matches its IInteractor counterpart exactly, so a presenter can pass
     * the caller's lambda straight through without adapting it; changing one signature means
     * changing both.
     */
    interface IPresenter<V : IView> : IBasePresenter<V> {

        // Metodos que interactuan con el interactor
        fun getProgramaElegible(
            tarjetaEncriptada: String,
            response: (Boolean,
                    List<ProgramaElegible>?,
                    String,
                    String,
                    String,
                    String) -> Unit
        )

        // interactor para saber asistencias
        fun getAsistencias(
            response: (Boolean, List<Asistencia>, String) -> Unit
        )

        // Obtener infoTarjeta
        fun getInfoTarjeta(
            tarjetaEncriptada: String,
            response: (
                    Boolean,
                    InfoTarjeta?,
                    String,
                    String,
                    String,
                    String
                    ) -> Unit
        )
    }

    /**
     * create and destroy, inherited through IBaseInteractor, are called by the presenter when a
     * view attaches and detaches.
     */
    interface IInteractor : IBaseInteractor {

        // Metodo que realize la accion de consultar el programa elegible
        fun requestProgramaElegible(
            tarjetaEncriptada: String,
            response: (Boolean, List<ProgramaElegible>?, String, String, String, String) -> Unit
        )

        /**
         * Unlike the other two requests, this takes no card argument and its list is non-nullable,
         * with only one trailing String.
         */
        fun requestAsistencias(
            response: (Boolean, List<Asistencia>, String) -> Unit
        )

        fun requestInfoTarjeta(
            tarjetaEncriptada: String,
            response: (
                    Boolean,
                    InfoTarjeta?,
                    String,
                    String,
                    String,
                    String) -> Unit
        )
    }
}
