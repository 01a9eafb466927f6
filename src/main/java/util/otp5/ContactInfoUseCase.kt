/*
 * Works out which phone and email to show for OTP delivery. The source depends on the delivery
 * mode stored in the shared OtpModel singleton. Modes SL, HP, AT and ATC read contact values
 * already held in OtpModel. OPC calls the credit validator and writes the returned email and phone
 * back into OtpModel. Any other mode fetches the customer's credit cards and takes the masked
 * fields of the card whose id matches OtpModel's selected card. Every outcome reaches the caller
 * through a Promise of a UseCaseResult.
 */
package util.otp5

import mx.com.mitedor.shoppingapp.clean.base.utils.maskEmail
import mx.com.mitedor.shoppingapp.clean.base.utils.maskTelephone
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.CreditCardsRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.CreditCardsRepositoryImpl
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.CreditValidatorRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.CreditValidatorRepositoryImpl
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.IdRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.IdRepositoryProvider
import mx.com.mitedor.shoppingapp.common.CommonUtils
import util.source.AppSource
import util.featureflag.FeatureFlag
import util.dispatch.Promise
import util.usecase.UseCase2
import util.usecase.UseCaseResult

/**
 * Each repository defaults to a shared instance from its provider or singleton, so callers can
 * pass their own instead.
 */
class ContactInfoUseCase(
    private val repositoryShapp: CreditValidatorRepository = CreditValidatorRepositoryImpl.get(),
    private val repository: CreditCardsRepository = CreditCardsRepositoryImpl.get(),
    private val repositoryId: IdRepository = IdRepositoryProvider.getInstance().get() as IdRepository,
) : UseCase2<MaskedCardInfo, UseCaseResult<MaskedContactInfo, Boolean>> {

    /**
     * Every resolved branch sets success to true, and repository failures in the OPC and card
     * branches are passed on through reject.
     */
    override fun execute(input: MaskedCardInfo): Promise<UseCaseResult<MaskedContactInfo, Boolean>> {
        return Promise() { resolve, reject ->
            when (OtpModel.get(true).deliveryMode) {
                // These modes make no network call and build the result synchronously from the
                // customer number and client name already in OtpModel.
                DeliveryMode.SL, DeliveryMode.HP, DeliveryMode.AT, DeliveryMode.ATC -> {
                    resolve(buildContactInfo())
                }
                DeliveryMode.OPC -> {
                    // If cardValidatorParams is null, apply is skipped, deviceId and source are
                    // not set, and null is passed to the validator.
                    repositoryShapp.validateCreditCard(
                        OtpModel.get(true).cardValidatorParams?.apply {
                            deviceId = CommonUtils.getRucAndroidDeviceID()
                            source = AppSource.Shapp.value
                        }
                    ).thenDirect {
                        // The email goes into clientName and the phone into customerNumber, the
                        // same fields buildContactInfo reads, so later calls in the cache-based
                        // modes see these values.
                        OtpModel.get(true).clientName = it?.email
                        OtpModel.get(true).customerNumber = it?.phone
                        resolve(
                            UseCaseResult<MaskedContactInfo, Boolean>().also { result ->
                                result.data = MaskedContactInfo(
                                    phone = it?.phone,
                                    email = it?.email,
                                )
                                // The phone and email are returned as the validator sent them,
                                // without maskTelephone or maskEmail being applied here.
                                result.success = true
                            }
                        )
                    }.catchSync {
                        reject(it)
                    }
                }
                else -> {
                    // Look up the selected card's masked contact data among the customer's credit cards
                    repositoryId.getID().thenChainSync {
                            // The ID result is not passed on; chaining only makes the card fetch
                            // wait until getID finishes.
                            repository.fetchCreditCards("", CommonUtils.getRucAndroidDeviceID())
                        }
                        .thenDirect {
                            // A null card response rejects the Promise instead of resolving an
                            // empty result.
                            if (it == null)
                                reject(Exception("Ex"))
                            else {
                                // If no card matches, first throws NoSuchElementException. A null
                                // cardSummaryList makes card null.
                                val card = it.cardSummaryList?.first { c ->
                                    c.cardInfo.cardId == OtpModel.get(true).cardInfo?.cardId
                                }

                                // The data is null when the card or its maskedPhoneNumberVPL is
                                // null, and the email can be null even when the phone is present.
                                resolve(
                                    UseCaseResult<MaskedContactInfo, Boolean>().also { result ->
                                        result.data = card?.cardInfo?.maskedPhoneNumberVPL?.let { phone ->
                                            MaskedContactInfo(
                                                phone = phone,
                                                email = card.cardInfo.maskedEmailVPL
                                            )
                                        }
                                        result.success = true
                                    }
                                )
                            }
                        }.catchSync {
                            reject(it)
                        }
                }
            }
        }
    }

    override fun executeSync(input: MaskedCardInfo): UseCaseResult<MaskedContactInfo, Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * Builds the result from OtpModel's customerNumber and clientName, masking both only when the
     * config asks for it.
     */
    private fun buildContactInfo(): UseCaseResult<MaskedContactInfo, Boolean> {
        // The flag value is otpConfig.masked, or false when the config or that field is null; the
        // !! throws if isEnabled returns null.
        val shouldMask = FeatureFlag(
            key = "CHZ1",
            name = "Mask email and phone -> TRUE",
            enabled = true,
            value = OtpModel.get(true).otpConfig?.masked ?: false
        ).isEnabled()!!
        val phoneMasked = if (shouldMask) {
            // A null customer number becomes an empty string, both before masking and when masking
            // is off.
            maskTelephone(OtpModel.get(true).customerNumber ?: "")
        } else {
            OtpModel.get(true).customerNumber ?: ""
        }
        // When masking is on and clientName is null, mailMasked is null. It becomes "" when the
        // result is built, so the email is never null here.
        val mailMasked = if (shouldMask) OtpModel.get(true).clientName?.let {
            maskEmail(
                it
            )
        } else {
            OtpModel.get(true).clientName ?: ""
        }
        return UseCaseResult<MaskedContactInfo, Boolean>().also { result ->
            result.data = MaskedContactInfo(
                phone = phoneMasked,
                email = mailMasked ?: ""
            )
            result.success = true
        }
    }
}
