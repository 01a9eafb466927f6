/*
 * Shows a modal where the user marks a gift certificate as favourite by tapping a star, then saves
 * that choice through GiftCertificatePresenter. onCreate reads eventId, isFavourite and giftId
 * from the launching intent, paints the star to match, and wires the close, save and star taps.
 * The star tap only flips the local isFavourite flag; nothing is sent until save passes eventId,
 * the current flag and giftId to the presenter. The presenter reports back through onSuccess,
 * which closes with RESULT_OK, while close and back close with RESULT_CANCELED; each exit plays
 * the same slide-down transition.
 */
package mx.com.mitedor.shoppingapp.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;
import util.network.ApiClient;

public class ModalSelectFavouriteGiftCertificateActivity extends BaseActivity2 implements GiftCertificatePresenter.GiftCertificateListener {

    LinearLayout closeButton = null;
    private Button saveButton;
    private Button experienceButton;
    private GiftCertificatePresenter presenter;
    private String eventId;
    /**
     * Starts as an empty string but is overwritten in onCreate with the "giftId" extra, which is
     * null when the intent does not carry that key.
     */
    public String giftId =  "";
    boolean flag = false;
    private boolean isFavourite = false;
    private ImageView starImage;

    /**
     * Flips isFavourite and swaps the star drawable to match: gold when true, transparent when
     * false. The flag lives only in memory until save sends it.
     */
    View.OnClickListener favouriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (isFavourite) {
                isFavourite = false;

                starImage.setImageDrawable(
                        getResources().getDrawable(R.drawable.ic_star_transparent)
                );
            } else {
                isFavourite = true;
                starImage.setImageDrawable(
                        getResources().getDrawable(R.drawable.ic_star_gold)
                );
            }
        }
    };

    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(Activity.RESULT_CANCELED, null);
            // Finish and the slide-down transition run on this instance.
            finish();
            overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    /**
     * Sends the flag as it stands at tap time, so a user who taps the star twice before saving
     * saves the value the modal opened with.
     */
    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.save(eventId, isFavourite, giftId);
        }
    };

    View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Called by the presenter once a save succeeds; neither the response nor the endpoint is read,
     * and only RESULT_OK goes back to the caller.
     */
    @Override
    public void onSuccess(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        setResult(Activity.RESULT_OK, null);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, null);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_select_favourite_gift_certificate);
        closeButton = (LinearLayout) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(closeClickListener);

        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(saveClickListener);

        experienceButton = (Button) findViewById(R.id.btnExperience);
        experienceButton.setVisibility(View.GONE);

        starImage = (ImageView) findViewById(R.id.imgStar);
        starImage.setOnClickListener(favouriteClickListener);
        // The listener must be set before any save runs, because onSuccess reaches this activity
        // only through presenter.listener.
        presenter = new GiftCertificatePresenter();
        presenter.listener = this;

        // getExtras() returns null when the intent has no extras, so the launching screen must
        // always supply them; within the bundle, eventId and isFavourite fall back to empty and
        // false.
        Bundle extras = getIntent().getExtras();
        eventId= extras.getString("eventId", "");
        isFavourite = extras.getBoolean("isFavourite", false);
        giftId = extras.getString("giftId");

        if (isFavourite) {
            starImage.setImageDrawable(
                    getResources().getDrawable(R.drawable.ic_star_gold)
            );
        } else {
            starImage.setImageDrawable(
                    getResources().getDrawable(R.drawable.ic_star_transparent)
            );
        }
    }
}
