/*
 * Follows the same contract as MockOtpRepository, but the unverified path reads the OTP
 * configuration from Firebase Remote Config instead of calling the server. isOtpRequired stores
 * the parsed data on the shared OtpModel and resolves true, or rejects when reading or parsing
 * throws. The getters read that stored config, so they return null until isOtpRequired has
 * succeeded. The verified path and resolveMockType use the same asset lookup as MockOtpRepository.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import mx.com.mitedor.atgadapterclient.dto.otp.ChangeInfoOtp
import mx.com.mitedor.atgadapterclient.dto.otp.ChooseVerification
import mx.com.mitedor.atgadapterclient.dto.otp.EmailOtp
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import mx.com.mitedor.atgadapterclient.dto.otp.OtpConfigRootDto
import mx.com.mitedor.atgadapterclient.dto.otp.PhoneNumberOtp
import mx.com.mitedor.shoppingapp.clean.base.utils.ConfigFile
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import mx.com.mitedor.shoppingapp.common.AppSession
import util.config.FirebaseManager
import util.dispatch.Promise
import util.lazy.SynchronizedLazy

/**
 * OtpInfoRepository implementation
 * */
class RemoteOtpRepository: OtpInfoRepository {
    companion object : SynchronizedLazy<RemoteOtpRepository>(::RemoteOtpRepository)

    /**
     * Unlike the mock repository, this never resolves false: each path either resolves true or
     * rejects.
     */
    override fun isOtpRequired(): Promise<Boolean> =
        Promise { resolve, reject ->
            try {
                if (OtpModel[true].verified == true) {
                    // Load the OTP configuration from the bundled asset file
                    val mockType = resolveMockType()
                    val remoteConfig = try {
                        val json = AppSession.getInstance().context.assets.open(mockType.fileName)
                            .bufferedReader().use { it.readText() }
                        Gson().fromJson(json, OtpConfigRootDto::class.java)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                    // If the asset read failed, remoteConfig is null and the !! throws, which the
                    // outer catch turns into a rejection.
                    OtpModel[true].otpConfig = remoteConfig!!.data
                    resolve(true)
                } else {
                    val gson = Gson()
                    // A TypeToken supplies the target type to Gson. For this non-generic DTO, that
                    // is equivalent to passing the class.
                    val dtoType = object : TypeToken<OtpConfigRootDto>() {}.type
                    // The JSON comes as one string stored under the RucOtpConfig key.
                    val jsonValue = FirebaseManager.getInstance().getStringRemoteConfiguration(
                        FirebaseManager.RemoteConfigKey.RucOtpConfig
                    )
                    val otpRemoteConfig: OtpConfigRootDto = gson.fromJson(jsonValue, dtoType)
                    // masked is forced to false on every config loaded from Remote Config,
                    // overriding whatever the JSON holds. The asset path keeps the parsed value.
                    otpRemoteConfig.data.masked = false
                    OtpModel[true].otpConfig = otpRemoteConfig.data
                    resolve(true)
                }
            }catch (exception: Exception){
                reject(exception)
            }
        }

    /**
     * Each getter reads the config last stored on OtpModel by isOtpRequired.
     */
    override fun getPhoneNumberOtp(functionalityKey: String): PhoneNumberOtp? = OtpModel[true].otpConfig?.phoneNumber

    override fun getEmailOtp(functionalityKey: String): EmailOtp? = OtpModel[true].otpConfig?.email

    override fun getChangeInfoForPhone(): ChangeInfoOtp? = OtpModel[true].otpConfig?.email?.changeInfo

    override fun getChangeInfoForEmail(): ChangeInfoOtp? = OtpModel[true].otpConfig?.phoneNumber?.changeInfo

    override fun getChooseVerification(functionalityKey: String): ChooseVerification? = OtpModel[true].otpConfig?.chooseVerification

    override fun getMessages(): MessagesOtp? = OtpModel[true].otpConfig?.messages

    override fun getChangeInfo(): ChangeInfoOtp? = OtpModel[true].otpConfig?.chooseVerification?.changeInfo

    /**
     * Chooses the bundled asset for the verified path. AT and ATC map to OtpConfigAT, SL maps to
     * OtpConfigSL, and everything else, including a null mode, maps to OtpConfigGeneric.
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
