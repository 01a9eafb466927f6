/*
 * Relays the pairing screen's requests to an interactor: neighbourhoods by postal code, the
 * kinship catalog, card data and beneficiary saving. Each caller's response lambda is passed
 * through unchanged, so results go straight back to the view. The interactor is created when a
 * view attaches and destroyed when it detaches, so requests belong between those two calls.
 */
package net.quarerio.pif.presentation.ui.pareja.presenter

import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse
import net.quarerio.pif.domain.entities.poliza.Poliza
import net.quarerio.pif.presentation.ui.base.BasePresenter
import net.quarerio.pif.presentation.ui.pareja.contract.PifParejaContract

class PifParejaPresenter<V : PifParejaContract.IView> : BasePresenter<V>(), PifParejaContract.IPresenter<V> {

    /**
     * Must be assigned before onAttach runs, because reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var interactor:PifParejaContract.IInteractor

    override fun onAttach(view: V) {
        super.onAttach(view)
        interactor.create()
    }

    override fun getColonias(cp: String, response: (Boolean, MutableList<String>, String, String, String, String, String, String) -> Unit) {
        interactor.requestGetColonias(cp,response)
    }

    override fun getParentescoApi(response: (Boolean, ArrayList<CatalogoParentescoResponse.CatalogoParentescoData>, String, String, String, String) -> Unit) {
        interactor.requestParentescoApi(response)
    }

    override fun getTarjeta(
        tarjetaEncriptada: String,
        response: (Boolean, String, String, String, String, String) -> Unit
    ) {
        interactor.requestTarjeta(tarjetaEncriptada,response)
    }

    override fun onDettach() {
        super.onDettach()
        interactor.destroy()
    }

    override fun saveBeneficiaries(
        tarjetaEncriptada: String,
        nombreSis: String,
        beneficiaries: ArrayList<Beneficiario>,
        response: (Boolean, Poliza?, String, String, String, String) -> Unit
    ) {
        interactor.requestBeneficiaries(tarjetaEncriptada, nombreSis, beneficiaries, response)
    }


}
