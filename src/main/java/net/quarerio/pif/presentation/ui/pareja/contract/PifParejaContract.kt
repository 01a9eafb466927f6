/*
 * Declares the MVP contract for the pareja flow: a view type, a presenter bound to that view, and
 * an interactor. Each presenter method has a request counterpart in IInteractor with the same
 * parameters and the same callback type. Results come back through callbacks rather than return
 * values, so a change to one side's signature must be matched on the other.
 */
package net.quarerio.pif.presentation.ui.pareja.contract

import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse
import net.quarerio.pif.domain.entities.poliza.Poliza
import net.quarerio.pif.presentation.ui.base.BaseView
import net.quarerio.pif.presentation.ui.base.IBaseInteractor
import net.quarerio.pif.presentation.ui.base.IBasePresenter

interface PifParejaContract {
    interface IView : BaseView
    /**
     * The type parameter V lets a presenter be bound to any view that implements IView.
     */
    interface IPresenter<V : IView> : IBasePresenter<V> {
        /**
         * Takes the encrypted card string; its callback carries a Boolean and five Strings, the
         * same shape as requestTarjeta.
         */
        fun getTarjeta(
            tarjetaEncriptada: String,
            response: (Boolean, String, String, String, String, String) -> Unit,
        )

        /**
         * Takes no input and returns the parentesco catalogue as a list of CatalogoParentescoData,
         * plus a Boolean and four Strings.
         */
        fun getParentescoApi(
            response: (Boolean,
                    ArrayList<CatalogoParentescoResponse.CatalogoParentescoData>,
                    String,
                    String,
                    String,
                    String) -> Unit,
        )

        /**
         * The callback's Poliza is nullable, so a handler must cope with a missing policy.
         */
        fun saveBeneficiaries(
            tarjetaEncriptada: String,
            nombreSis: String,
            beneficiaries: ArrayList<Beneficiario>,
            response: (Boolean, Poliza?, String, String, String, String) -> Unit,
        )

        /**
         * Takes a postal code string and returns a mutable list of Strings, along with a Boolean
         * and six more Strings.
         */
        fun getColonias(
            cp: String,
            response: (Boolean, MutableList<String>, String, String, String, String, String, String) -> Unit,
        )
    }

    /**
     * Mirrors IPresenter with request-prefixed methods whose callback types match pairwise.
     */
    interface IInteractor : IBaseInteractor {

        fun requestTarjeta(
            tarjetaEncriptada: String,
            response: (Boolean, String, String, String, String, String) -> Unit,
        )

        fun requestParentescoApi(
            response: (Boolean,
                    ArrayList<CatalogoParentescoResponse.CatalogoParentescoData>,
                    String,
                    String,
                    String,
                    String) -> Unit,
        )

        /**
         * Has the same parameters and callback type as saveBeneficiaries, including the nullable
         * Poliza.
         */
        fun requestBeneficiaries(
            tarjetaEncriptada: String,
            nombreSis: String,
            beneficiaries: ArrayList<Beneficiario>,
            response: (Boolean, Poliza?, String, String, String, String) -> Unit,
        )

        /**
         * Its callback has the same eight-value shape as getColonias.
         */
        fun requestGetColonias(
            cp: String,
            response: (Boolean, MutableList<String>, String, String, String, String, String, String) -> Unit,
        )

    }
}
