/*
 * Decides whether OTP verification applies and fills the shared OtpModel with the OTP
 * configuration that the getters then read. isOtpRequired takes one of two paths. When the model
 * is already verified, it parses a bundled JSON asset picked by resolveMockType from the delivery
 * mode. Otherwise it first asks WithoutResponseOperation and, if that declines, fetches the config
 * through AtgRepository. The getters only read the stored config, so isOtpRequired must have
 * resolved true before they return anything but null.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import com.google.gson.Gson
import java.io.IOException
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import mx.com.mitedor.atgadapterclient.dto.otp.ChangeInfoOtp
import mx.com.mitedor.atgadapterclient.dto.otp.ChooseVerification
import mx.com.mitedor.atgadapterclient.dto.otp.EmailOtp
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import mx.com.mitedor.atgadapterclient.dto.otp.OtpConfigRootDto
import mx.com.mitedor.atgadapterclient.dto.otp.PhoneNumberOtp
import mx.com.mitedor.atgadapterclient.params.otp.OtpConfigParams
import mx.com.mitedor.shoppingapp.clean.base.utils.ConfigFile
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import mx.com.mitedor.shoppingapp.common.AppSession
import util.dispatch.Promise
import util.lazy.SynchronizedLazy
import util.navigation2.AtgRepository
import util.navigation2.WithoutResponseOperation
import util.network.ApiClient
import util.network.AtgAdapterClient

/**
 * MockOtpRepository implementation
 * */
class MockOtpRepository: OtpInfoRepository {
    /**
     * The companion is a SynchronizedLazy given the constructor reference as its factory.
     */
    companion object : SynchronizedLazy<MockOtpRepository>(::MockOtpRepository)

    /**
     * Resolves true once a configuration is stored on OtpModel and false when the server answers
     * with an error. It rejects when anything in the body throws, such as a failed read or parse.
     */
    override fun isOtpRequired(): Promise<Boolean> =
        Promise { resolve, reject ->
            try {
                if (OtpModel[true].verified == true) {
                    // Load the OTP configuration from the bundled asset file
                    val mockType = resolveMockType()
                    val mockConfig = try {
                        val json = AppSession.getInstance().context.assets.open(mockType.fileName)
                            .bufferedReader().use { it.readText() }
                        Gson().fromJson(json, OtpConfigRootDto::class.java)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                    // If the asset could not be read, mockConfig is null and the !! throws a
                    // NullPointerException, which the outer catch passes to reject.
                    OtpModel[true].otpConfig = mockConfig!!.data
                    resolve(true)
                } else {
                    val rucParams = OtpConfigParams()
                    // The functionality key is the delivery mode code, or an empty string when no
                    // mode is set. The same key is sent to doOtpConfig and later used to store the
                    // fetched config.
                    rucParams.functionalityKey = OtpModel[true].deliveryMode?.code ?: ""
                    // When doOtpConfig returns true, the answer arrives through this listener.
                    // When it returns false, the config is fetched from AtgRepository instead.
                    if (!WithoutResponseOperation.doOtpConfig(OtpModel[true].deliveryMode?.code ?: "", object : AtgAdapterClient.ResponseListener{
                            override fun onSuccessResponse(
                                operation: ApiClient.Endpoint,
                                successResponseDto: AtgAdapterDto
                            ) {
                                // The cast throws if the success DTO is not an OtpConfigRootDto.
                                val otpConfig = successResponseDto as OtpConfigRootDto
                                OtpModel[true].otpConfig = otpConfig.data
                                resolve(true)
                            }

                            override fun onErrorResponse(
                                operation: ApiClient.Endpoint,
                                errorResponseDto: AtgAdapterDto
                            ) {
                                // A server error resolves false rather than rejecting, so in the
                                // result it looks the same as OTP not being required.
                                resolve(false)
                            }
                        })) {
                        // rucParams is passed as the request parameters, carrying the same
                        // functionality key that was given to doOtpConfig.
                        AtgRepository.getInstance().getOtpConfig(object : AtgAdapterClient.ResponseListener{
                            override fun onSuccessResponse(
                                operation: ApiClient.Endpoint,
                                successResponseDto: AtgAdapterDto
                            ) {
                                val otpConfig = successResponseDto as OtpConfigRootDto
                                OtpModel[true].otpConfig = otpConfig.data
                                // Later flows of the same functionality answer from it
                                WithoutResponseOperation.storeOtpConfig(rucParams.functionalityKey, otpConfig)
                                resolve(true)
                            }

                            override fun onErrorResponse(
                                operation: ApiClient.Endpoint,
                                errorResponseDto: AtgAdapterDto
                            ) {
                                resolve(false)
                            }

                        }, rucParams)
                    }
                }
            }catch(e: Exception){
                reject(e)
            }
        }

    /**
     * Each getter reads the config last stored on OtpModel by isOtpRequired and returns null if
     * none has been stored yet.
     */
    override fun getPhoneNumberOtp(functionalityKey: String): PhoneNumberOtp? = OtpModel[true].otpConfig?.phoneNumber

    override fun getEmailOtp(functionalityKey: String): EmailOtp? = OtpModel[true].otpConfig?.email

    override fun getChangeInfoForPhone(): ChangeInfoOtp? = OtpModel[true].otpConfig?.email?.changeInfo

    override fun getChangeInfoForEmail(): ChangeInfoOtp? = OtpModel[true].otpConfig?.phoneNumber?.changeInfo

    override fun getChooseVerification(functionalityKey: String): ChooseVerification? = OtpModel[true].otpConfig?.chooseVerification

    override fun getMessages(): MessagesOtp? = OtpModel[true].otpConfig?.messages

    override fun getChangeInfo(): ChangeInfoOtp? = OtpModel[true].otpConfig?.chooseVerification?.changeInfo

    /**
     * Maps the delivery mode to a bundled asset. AT and ATC share OtpConfigAT, SL uses
     * OtpConfigSL, and HP, no mode or any other mode fall back to OtpConfigGeneric. For example,
     * ATC opens OtpConfigAT.fileName.
     */
    fun resolveMockType():ConfigFile{
        return when(OtpModel[true].deliveryMode){
            DeliveryMode.HP -> ConfigFile.OtpConfigGeneric
            DeliveryMode.AT -> ConfigFile.OtpConfigAT
            DeliveryMode.SL -> ConfigFile.OtpConfigSL
            DeliveryMode.ATC -> ConfigFile.OtpConfigAT
            null -> ConfigFile.OtpConfigGeneric
            else -> ConfigFile.OtpConfigGeneric
        }
    }
}
