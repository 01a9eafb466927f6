/*
 * Defines card validation that yields the contact email and phone as CreditShappData; params may
 * be null.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import mx.com.mitedor.atgadapterclient.params.ruc.card.CardCreditValidatorVirtualParams
import util.dispatch.Promise

interface CreditValidatorRepository {
    fun validateCreditCard(params : CardCreditValidatorVirtualParams?) : Promise<CreditShappData>
}
