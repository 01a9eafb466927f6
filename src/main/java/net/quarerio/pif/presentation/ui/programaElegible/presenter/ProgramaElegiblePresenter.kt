/*
 * Forwards each screen query to the interactor unchanged, handing over the caller's callback so
 * results reach it without presenter processing, and ties the interactor's lifecycle to view
 * attachment.
 */
package net.quarerio.pif.presentation.ui.programaElegible.presenter

import net.quarerio.pif.domain.entities.asistencias.Asistencia
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjeta
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible
import net.quarerio.pif.presentation.ui.base.BasePresenter
import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract

class ProgramaElegiblePresenter<V : ProgramaElegibleContract.IView> : BasePresenter<V>(), ProgramaElegibleContract.IPresenter<V>{

    /**
     * Must be assigned before onAttach or any get method runs; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interactor: ProgramaElegibleContract.IInteractor

    override fun getAsistencias(response: (Boolean, List<Asistencia>, String) -> Unit) {
        interactor.requestAsistencias(response)
    }

    override fun getInfoTarjeta(
        tarjetaEncriptada: String,
        response: (Boolean, InfoTarjeta?, String, String, String, String) -> Unit
    ) {
       interactor.requestInfoTarjeta(tarjetaEncriptada, response)
    }

    override fun getProgramaElegible(
        tarjetaEncriptada: String,
        response: (Boolean, List<ProgramaElegible>?, String, String, String, String) -> Unit
    ) {
        interactor.requestProgramaElegible(tarjetaEncriptada, response)
    }

    override fun onDettach() {
        super.onDettach()
        // Runs after the base detach, so the interactor is torn down last.
        interactor.destroy()
    }

    override fun onAttach(view: V) {
        super.onAttach(view)
        // Runs after the base attach, so the interactor is created before any query made while the
        // view is attached.
        interactor.create()
    }
}
