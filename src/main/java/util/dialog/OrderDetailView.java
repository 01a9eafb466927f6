/*
 * Declares the actions the order detail screen forwards to its presenter, plus the review
 * submission callback inherited from ReviewListener.
 */
package util.dialog;

import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;

public interface OrderDetailView extends WriteReviewFragment.ReviewListener {

	void toggleExpanded();

	void dismissDialog();

	void onBuyAgainClicked();

	void onWriteReviewClicked();

	void onDetach();

	void onStop();

	void onOrderDetailClicked();

	void onBarcodeClicked();
}
