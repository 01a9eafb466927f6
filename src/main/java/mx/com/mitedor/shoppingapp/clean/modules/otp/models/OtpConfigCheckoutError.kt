/*
 * Holds checkout and add-credit-card message texts. Gson fills each field from the JSON key named
 * in its SerializedName annotation.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OtpConfigCheckoutError(
    @SerializedName("CUSTOMER_MSG_ERR_UPDATE_500")
    val cUSTOMER_MSG_ERR_UPDATE_500: String,
    @SerializedName("ADD_CREDIT_CARD_MSG_CARD_NOT_EXIST")
    val aDD_CREDIT_CARD_MSG_CARD_NOT_EXIST: String,
    @SerializedName("ADD_CREDIT_CARD_MSG_CARD_EXIST")
    val aDD_CREDIT_CARD_MSG_CARD_EXIST: String,
    @SerializedName("ADD_CREDIT_CARD_MSG_CARD_BLOCKED")
    val aDD_CREDIT_CARD_MSG_CARD_BLOCKED: String,
    @SerializedName("ADD_CREDIT_CARD_MSG_SEVERAL_ATTEMPTS")
    val aDD_CREDIT_CARD_MSG_SEVERAL_ATTEMPTS: String,
    @SerializedName("ADD_CREDIT_CARD_MSG_CVV_INVALID_DATA")
    val aDD_CREDIT_CARD_MSG_CVV_INVALID_DATA: String,
    @SerializedName("ADD_CREDIT_CARD_MSG_SUCCESSFULLY")
    val aDD_CREDIT_CARD_MSG_SUCCESSFULLY: String
)
