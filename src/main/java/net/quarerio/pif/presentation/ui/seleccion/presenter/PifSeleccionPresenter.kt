/*
 * Forwards each request of the selection screen to an injected interactor and ties the
 * interactor's life to the view's, so attaching the view creates it and detaching destroys it. The
 * four request methods pass their arguments and the caller's callback straight through unchanged,
 * so any result reaches the view only through that callback.
 */
package net.quarerio.pif.presentation.ui.seleccion.presenter

import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse
import net.quarerio.pif.domain.entities.poliza.Poliza
import net.quarerio.pif.presentation.ui.base.BasePresenter
import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract

class PifSeleccionPresenter<V: PifSeleccionContract.IView>: BasePresenter<V>(),
    PifSeleccionContract.IPresenter<V> {
    /**
     * Must be assigned before onAttach is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interactor: PifSeleccionContract.IInteractor

    override fun onAttach(view: V) {
        // The base attach runs before the interactor is created, and the base detach likewise runs
        // before it is destroyed.
        super.onAttach(view)
        interactor.create()
    }

    override fun onDettach() {
        super.onDettach()
        interactor.destroy()
    }

    override fun getCatalogoParentesco(
        response: (Boolean, List<CatalogoParentescoResponse.CatalogoParentescoData>, String, String, String, String) -> Unit
    ) {
        interactor.requestCatalogoParentesco(response = response)
    }

    override fun getTarjeta(
        tarjetaEncriptada: String,
        response: (Boolean, String, String, String, String, String) -> Unit
    ) {
        interactor.requestTarjeta(tarjetaEncriptada = tarjetaEncriptada, response = response)
    }

    override fun getColonias(
        cp: String,
        response: (Boolean, List<String>, String, String, String, String, String, String) -> Unit
    ) {
        interactor.requestGetColonias(cp = cp, response = response)
    }

    override fun saveBeneficiaries(
        tarjetaEncriptada: String,
        nombreSis: String,
        beneficiaries: ArrayList<Beneficiario>,
        response: (Boolean, Poliza?, String, String, String, String) -> Unit
    ) {
        interactor.requestBeneficiaries(
            tarjetaEncriptada = tarjetaEncriptada,
            nombreSis = nombreSis,
            beneficiaries = beneficiaries,
            response = response
        )
    }

}
