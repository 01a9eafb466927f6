/*
 * Lazily created singleton that gives feedback on a PinEntryEditText: focusField requests focus,
 * and showError plays the shake-error animation loaded from the app context and then clears the
 * entered text. Both methods take an Object and do nothing unless it is a PinEntryEditText, so any
 * other value, null included, is ignored.
 */
package util.pin2;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.customviews.PinEntryEditText;

public class PinEntryHelper {

    private static volatile PinEntryHelper instance;

    public static PinEntryHelper getInstance() {
        if (instance == null) {
            // The lock is PinSequenceValidator's class object, the same monitor that class's own
            // getInstance uses, so both singletons are created under one shared lock.
            synchronized (PinSequenceValidator.class) {
                if (instance == null) {
                    instance = new PinEntryHelper();
                }
            }
        }
        return instance;
    }

    /**
     * It will focus the field to the focus of the devices
     */
    public void focusField(Object edt) {
        if (edt instanceof PinEntryEditText) {
            ((PinEntryEditText) edt).requestFocus();
        }
    }

    /**
     * Initialize an error of shaking component
     */
    public void showError(Object edt) {
        if (edt instanceof PinEntryEditText) {
            PinEntryEditText pinEntryEditText = (PinEntryEditText) edt;
            Animation animation = AnimationUtils.loadAnimation(AppSession.getInstance().getAppContext(), R.anim.shake_error_animation);
            pinEntryEditText.startAnimation(animation);
            pinEntryEditText.setText("");
        }
    }

}
