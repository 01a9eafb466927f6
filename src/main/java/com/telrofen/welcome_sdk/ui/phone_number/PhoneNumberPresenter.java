package com.telrofen.welcome_sdk.ui.phone_number;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.results.PhoneNumberResult;
import com.telrofen.welcome_sdk.results.ResultCode;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

/** Checks the phone number the customer typed (Mexican numbers by default) and reports it. */
public class PhoneNumberPresenter {
    /** Region numbers without a country code are read in. */
    public static final String DEFAULT_REGION = "MX";

    private final CurpRepository repository;
    private final PhoneNumberHost host;
    /** Set by the screen's component. */
    public PhoneNumberUtil phoneUtil;

    public PhoneNumberPresenter(CurpRepository repository, PhoneNumberHost host) {
        this.repository = repository;
        this.host = host;
    }

    /** The number in international format, or null when it is not a valid number. */
    public String normalize(String input) {
        if (input == null || phoneUtil == null) {
            return null;
        }
        try {
            Phonenumber.PhoneNumber number = phoneUtil.parse(input, DEFAULT_REGION);
            return phoneUtil.isValidNumber(number) ? phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164) : null;
        } catch (NumberParseException e) {
            return null;
        }
    }

    public void submit(String input) {
        String phone = normalize(input);
        if (phone == null) {
            host.showError(input);
            return;
        }
        IncodeWelcome.getInstance().getResultHandler().publish(new PhoneNumberResult(ResultCode.SUCCESS, null, phone));
        host.finishWithResult();
    }

    public void cancel() {
        IncodeWelcome.getInstance().getResultHandler().publish(new PhoneNumberResult(ResultCode.USER_CANCELLED));
        host.finishWithResult();
    }
}
