/*
 * Shows the review guidelines screen: on first creation it inflates the layout and sets a plain
 * header with the product-opinion title, and its close icon empties the activity's back stack. The
 * inflated view is kept and returned again by later onCreateView and onSaveTabFragmentInstance
 * calls.
 */
package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost;

public class GuideLinesFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {


	private View rootView;
	public FragmentInteractionListener headerListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle l) {
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.fragment_review_guide_lines, container, false);
			headerListener = interactionListener;
			headerListener.initCustomHeader(Boolean.FALSE,
					Boolean.FALSE,
					Boolean.FALSE,
					Boolean.FALSE,
					Boolean.FALSE,
					CommonUtils.getStringSafe(R.string.product_opinion),
					Boolean.FALSE);

		}

		// The close listener is set on every onCreateView call, outside the one-time block, so it
		// is rebound each time the cached view is returned.
		ImageView closeGuideIcon = rootView.findViewById(R.id.image_view_close_guide_lines);
		closeGuideIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack,
				// not just this fragment's transaction.
				getActivity().getSupportFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);

			}
		});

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
