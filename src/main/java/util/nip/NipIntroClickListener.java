package util.nip;

import android.view.View;

import mx.com.mitedor.shoppingapp.R;

/**
 * Clicks of the NIP intro screen: the terms link opens the terms, the next button asks for the
 * NIP code of the card.
 */
public final class NipIntroClickListener implements View.OnClickListener {
    private final NipIntroFragment fragment;

    public NipIntroClickListener(NipIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.textTermsAndConditions) {
            fragment.openTerms();
        } else {
            fragment.requestNip();
        }
    }
}
