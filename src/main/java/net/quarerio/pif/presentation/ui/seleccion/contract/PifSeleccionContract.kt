/*
 * Declares the MVP contract for the selection screen: the view, its presenter and an interactor.
 * Each presenter method has an interactor counterpart with the same parameters and the same
 * callback shape. Results come back through callbacks, not return values, and each callback starts
 * with a Boolean followed by a payload and several strings.
 */
package net.quarerio.pif.presentation.ui.seleccion.contract

import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse
import net.quarerio.pif.domain.entities.poliza.Poliza
import net.quarerio.pif.presentation.ui.base.BaseView
import net.quarerio.pif.presentation.ui.base.IBaseInteractor
import net.quarerio.pif.presentation.ui.base.IBasePresenter

 interface PifSeleccionContract {

    /**
     * Adds nothing to BaseView, so the screen's view only needs the base behaviour.
     */
    interface IView : BaseView {
    }

    /**
     * The type parameter binds a presenter to one kind of IView.
     */
    interface IPresenter<V : IView> : IBasePresenter<V> {

        fun getTarjeta(
            tarjetaEncriptada: String,
            response: (Boolean, String, String, String, String, String) -> Unit
        )

        /**
         * The callback carries a list of strings for the postal code plus six more strings.
         */
        fun getColonias(
            cp: String,
            response: (Boolean, List<String>, String, String, String, String, String, String) -> Unit
        )

        fun getCatalogoParentesco(response: (Boolean, List<CatalogoParentescoResponse.CatalogoParentescoData>, String, String, String, String) -> Unit)

        /**
         * The policy in the callback is nullable, so callers must handle a call that returns no
         * Poliza.
         */
        fun saveBeneficiaries(
            tarjetaEncriptada: String,
            nombreSis: String,
            beneficiaries: ArrayList<Beneficiario>,
            response: (Boolean, Poliza?, String, String, String, String) -> Unit
        )
    }

    interface IInteractor : IBaseInteractor {

        fun requestTarjeta(
            tarjetaEncriptada: String,
            response: (Boolean, String, String, String, String, String) -> Unit
        )

        fun requestGetColonias(
            cp: String,
            response: (Boolean, List<String>, String, String, String, String, String, String) -> Unit
        )

        fun requestCatalogoParentesco(response: (Boolean, List<CatalogoParentescoResponse.CatalogoParentescoData>, String, String, String, String) -> Unit)

        fun requestBeneficiaries(
            tarjetaEncriptada: String,
            nombreSis: String,
            beneficiaries: ArrayList<Beneficiario>,
            response: (Boolean, Poliza?, String, String, String, String) -> Unit
        )
    }

}
