/*
 * Hosts the review-writing screen: it places a WriteReviewFragment in its container, hands over
 * the launching intent's extras as the fragment's arguments, and registers itself as the
 * fragment's listener, so a submitted review shows an alert built from the app's string resources.
 */
package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;

public class ReviewContainerActivity extends BaseActivity2 implements WriteReviewFragment.ReviewListener {



    @Override
    public void bagAnimationUpdate() {
    }

    @Override
    public void onReviewSubmitted() {
        AppSession.getInstance().getRemoteConfig().showAlert(true,getString(R.string.aviso),getString(R.string.alert_product_already_reviewed));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_container);
        // The extras are passed through unchanged and are null if the intent carried none.
        Bundle args = getIntent().getExtras();
        FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
        WriteReviewFragment fragment = new WriteReviewFragment();
        fragment.setListener(this);
        fragment.setArguments(args);
        transaction.replace(R.id.container_review,fragment);
        transaction.commit();

    }
}
