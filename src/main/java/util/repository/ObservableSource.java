package util.repository;

import mx.com.mitedor.shoppingapp.clean.modules.ruc.repository.RepositoryRucTypeResponse;
import mx.com.mitedor.shoppingapp.clean.modules.ruc.repository.RucRepository;
import mx.com.mitedor.shoppingapp.clean.modules.ruc.repository.RucTypeLoader;

import util.credit3.ToggleState;
import util.credit3.YesNo;
import util.dispatch.Promise;

/**
 * The services the card-registration (RUC) flow asks: the card checks of RucRepository and the
 * zero-friction check (no extra verification when the OTP switch is off).
 */
public final class ObservableSource {

    public static final ObservableSource INSTANCE = new ObservableSource();

    private final RucService rucService = new RucService();
    private final ZeroFrictionService zeroFrictionService = new ZeroFrictionService();

    private ObservableSource() {
    }

    public RucService getRucService() {
        return rucService;
    }

    public ZeroFrictionService getZeroFrictionService() {
        return zeroFrictionService;
    }

    public static final class RucService {
        /** Checks a physical card: number, type, CVV, expiry month and year, source, nickname, device. */
        public Promise<RepositoryRucTypeResponse> requestRucType(String cardNumber, String cardType, String cvv, String month,
                                                                 String year, String source, String nickname, String deviceId) {
            return RucRepository.Companion.getLazyInstance().get()
                    .validateCreditCard(cardNumber, cardType, cvv, month, year, source, nickname, deviceId);
        }

        /** Checks a card being registered without its number (virtual card). */
        public Promise<RepositoryRucTypeResponse> requestRegistrationRucType(String cardType, String source, String nickname,
                                                                             String deviceId, String cvv, String month, String year) {
            return RucRepository.Companion.getLazyInstance().get()
                    .validateVirtualCard(cardType, source, nickname, deviceId, cvv, month, year);
        }
    }

    public static final class ZeroFrictionService {
        /** Yes when no one-time code is asked for registering cards (the OTP switch is off). */
        public Promise<YesNo> checkZeroFriction(String encryptedEmail) {
            return RucTypeLoader.Companion.get().getOtpStatus().thenSync(state -> state == ToggleState.OFF ? YesNo.Yes : YesNo.No);
        }
    }
}
