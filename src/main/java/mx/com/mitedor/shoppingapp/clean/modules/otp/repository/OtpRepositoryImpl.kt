/*
 * Wraps the callback-based OTP calls of the shared AtgRepository in Promises and builds their
 * inputs from the current OtpModel. Validation resolves true or false depending on which listener
 * callback fires, and rejects only when starting the call throws. getOtpMessage picks a route by
 * delivery mode. OPC and ATC send a code straight away. Every other mode first fetches an
 * identifier, using a card id and a masked contact chosen per mode. Every read goes through
 * OtpModel.get(true), so the model must be filled before these methods run.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetOtpCodeDTO
import mx.com.mitedor.atgadapterclient.params.ruc.otp.ValidateOTPShappParams
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import mx.com.mitedor.shoppingapp.common.CommonUtils
import util.dispatch.Promise
import util.lazy.SynchronizedLazy
import util.navigation2.AtgRepository
import util.network.ApiClient.Endpoint
import util.network.AtgAdapterClient.ResponseListener
import util.source.AppSource

class OtpRepositoryImpl : OtpRepository{
    /**
     * The companion inherits SynchronizedLazy, built from the constructor reference.
     */
    companion object: SynchronizedLazy<OtpRepositoryImpl>(::OtpRepositoryImpl)

    override fun validateOtp(identifier:String, code: String, functionality: String): Promise<Boolean> {
        return Promise{resolve, reject ->
            try{
                // Any error response resolves false rather than rejecting, so callers cannot tell
                // a wrong code from a failed request.
                AtgRepository.getInstance().validateCode(identifier, code, functionality, object : ResponseListener {
                    override fun onErrorResponse(endpoint: Endpoint?, error: AtgAdapterDto?) {
                        resolve(false)
                    }

                    override fun onSuccessResponse(endpoint: Endpoint?, response: AtgAdapterDto?) {
                        resolve(true)
                    }
                })
            }catch (ex:Exception){
                reject(ex)
            }
        }
    }

    override fun validateOtpParams(params: ValidateOTPShappParams): Promise<Boolean> {
        return Promise { resolve, reject ->
            try {
                // Same contract as validateOtp: error callback gives false, success gives true,
                // and only a synchronous exception rejects.
                AtgRepository.getInstance().validateShapp(params, object : ResponseListener {
                    override fun onErrorResponse(endpoint: Endpoint?, error: AtgAdapterDto?) {
                        resolve(false)
                    }

                    override fun onSuccessResponse(endpoint: Endpoint?, response: AtgAdapterDto?) {
                        resolve(true)
                    }
                })
            } catch (ex: Exception) {
                reject(ex)
            }
        }
    }

    override fun getOtpMessage(isEmail: Boolean): Promise<String?> {
        return Promise{resolve, reject ->
            when(OtpModel.get(true).deliveryMode){
                DeliveryMode.OPC->{
                    sendOtp(isEmail,OtpModel.get(true).reference?:"", OtpModel.get(true).phone?:"").thenDirect { resolve(it) }
                }
                DeliveryMode.ATC->{
                    sendOtp(isEmail,OtpModel.get(true).reference?:"", OtpModel.get(true).phone?:"").thenDirect { resolve(it) }
                }
                else ->{
                    // This route resolves with a fetched identifier or null. The OPC and ATC
                    // routes resolve with "true" or null.
                    requestIdentifier(isEmail).thenDirect { resolve(it) }
                }
            }
        }

    }

    // Numbers given as "<country code> <number>" keep only the part after the space.
    private fun extractPhoneNumber(): String?{
        // For example, "+52 5512345678" splits on the space and yields "5512345678". A number
        // without "+" is returned unchanged, including null.
        return if((OtpModel.get(true).customerNumber ?: "").contains("+")){
            (OtpModel.get(true).customerNumber ?: "").split(" ")[1]
        }else{
            OtpModel.get(true).customerNumber
        }
    }

    fun getMaskedEmail(): String?{
        // For OPC, ATC and SL this returns the client name, not an email. Other modes read
        // maskedEmailVPL, which is null when cardInfo is absent.
        return when(OtpModel.get(true).deliveryMode){
            DeliveryMode.OPC->{
                OtpModel.get(true).clientName
            }
            DeliveryMode.ATC->{
                OtpModel.get(true).clientName
            }
            DeliveryMode.SL->{
                OtpModel.get(true).clientName
            }
            else ->{
                OtpModel.get(true).cardInfo?.maskedEmailVPL
            }
        }
    }

    fun getCardId(): String?{
        // SL requests carry no card id. Every other mode takes it from cardInfo.
        return when(OtpModel.get(true).deliveryMode){
            DeliveryMode.SL->{
                null
            }
            else->{
                OtpModel.get(true).cardInfo?.cardId
            }
        }
    }

    fun getMaskedPhone(): String?{
        // OPC and ATC strip the country code. SL sends the raw customer number. Other modes use
        // the card's masked phone.
        return when(OtpModel.get(true).deliveryMode){
            DeliveryMode.OPC->{
                extractPhoneNumber()
            }
            DeliveryMode.ATC->{
                extractPhoneNumber()
            }
            DeliveryMode.SL->{
                OtpModel.get(true).customerNumber
            }
            else->{
                OtpModel.get(true).cardInfo?.maskedPhoneNumberVPL
            }
        }
    }

    fun requestIdentifier(isEmail: Boolean): Promise<String?>{
        return Promise{resolve, reject ->
            try {
                // Only the selected contact is sent, and the other is an empty string. A null
                // deliveryMode makes the !! throw inside the try, so the promise rejects instead
                // of crashing.
                AtgRepository.getInstance().fetchIdentifier(
                    getCardId(),
                    if(isEmail) getMaskedEmail() else "",
                    if (!isEmail) getMaskedPhone() else "",
                    OtpModel.get(true).deliveryMode!!.code,
                    true,
                    object : ResponseListener {
                        override fun onErrorResponse(endpoint: Endpoint?, error: AtgAdapterDto?) {
                            resolve(null)
                        }

                        override fun onSuccessResponse(endpoint: Endpoint?, response: AtgAdapterDto?) {
                            // The success response is cast to GetOtpCodeDTO, and its
                            // data.identifier becomes the result.
                            resolve((response as GetOtpCodeDTO).data.identifier)
                        }
                    }
                )
            }catch (ex:Exception){
                reject(ex)
            }
        }
    }

    fun sendOtp(isEmail: Boolean, encryptedCard:String, nickName:String): Promise<String?>{
        return Promise{resolve, reject ->
            try {
                // The app source code and device tracking id are added to every send request.
                AtgRepository.getInstance().sendOtpCode(AppSource.Shapp.getCode(),
                isEmail,
                encryptedCard,
                nickName,
                CommonUtils.getDeviceTrackingId(),
                object : ResponseListener {
                    override fun onErrorResponse(endpoint: Endpoint?, error: AtgAdapterDto?) {
                        resolve(null)
                    }

                    override fun onSuccessResponse(endpoint: Endpoint?, response: AtgAdapterDto?) {
                        // Success yields the literal string "true" rather than a code or
                        // identifier.
                        resolve("true")
                    }
                })
            }catch (ex:Exception){
                reject(ex)
            }
        }
    }
}
