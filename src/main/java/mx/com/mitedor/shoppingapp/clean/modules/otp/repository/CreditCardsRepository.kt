/*
 * Defines an asynchronous lookup that yields credit card info for a card nickname and a device ID.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsInfo
import util.dispatch.Promise

interface CreditCardsRepository {
    fun fetchCreditCards(cardNickname: String, deviceID: String): Promise<CreditCardsInfo>
}
