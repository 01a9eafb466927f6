/*
 * Shows the thank-you screen after a review is sent. On first creation it inflates the layout,
 * sets the same plain header with the product-opinion title, and attaches itself as the close
 * icon's click listener; clicking finishes the activity held by the app session.
 */
package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost;

public class ReviewGratitudeFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

	private View rootView;
	public FragmentInteractionListener headerListener;

	@Override
	public void onClick(@NonNull View view) {
		// finish() ends the activity returned by getRemoteConfig(), not only this fragment.
		AppSession.getInstance().getRemoteConfig().finish();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle l) {
		// Unlike the guidelines screen, the close listener is attached only inside this one-time
		// block, and the cached view keeps it.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.fragment_review_gratitude, container, false);
			headerListener = interactionListener;
			headerListener.initCustomHeader(Boolean.FALSE,
					Boolean.FALSE,
					Boolean.FALSE,
					Boolean.FALSE,
					Boolean.FALSE,
					CommonUtils.getStringSafe(R.string.product_opinion),
					Boolean.FALSE);

			ImageView closeGuideIcon = rootView.findViewById(R.id.close_gratitude);
			closeGuideIcon.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

	}

	@Override
	public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

	}

	@Override
	public void onRestoreTabFragmentInstance(Bundle outState) {

	}

	@Override
	public View onSaveTabFragmentInstance(Bundle outState) {
		return rootView;
	}



}
