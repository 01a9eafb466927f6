/*
 * Base screen for one step of a multi-step service request. onCreate unpacks the product model,
 * the zero-based step index, the ticket parameters and the optional init-service data from the
 * arguments. onResume sets the header title from the service type and then either hides the step
 * header, when the screen was opened from the resume screen, or redraws the step circles and the
 * progress bar. goToNextStep then returns to the resume screen, opens the next step through
 * navigateToStep, or opens the resume screen after the last step. The ticket parameters live in a
 * static field, so every instance reads and writes the same object.
 */
package util.requestservice;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.orders.view.ProgressAnimation;

import util.tabs.TabFragmentHost;
import util.installation.InstallationInfoFragment;
import util.navigation2.ScreenManager;
import util.stepresume.StepResumeFragment;
import util.contactdata.ContactDataFragment;
import util.schedule2.CalendarDayFragment;
import util.pieces.StepSelectNumberPiecesFragment;
import util.order3.ProductDetails;
import util.order3.SectionItem;
import util.base2.BaseFragment2;
import util.installation2.SelectPlaceFragment;

public class RequestServiceFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
	/**
	 * Argument keys read in onCreate; KEY_SHOPPING_STEP holds the zero-based index into the
	 * model's step list.
	 */
	public static String KEY_SHOPPING_MODEL = "ARG_SHOPPING_MODEL";
	public static String KEY_SHOPPING_STEP = "ARG_SHOPPING_STEP";
	public static String KEY_INIT_SERVICE = "ARG_INIT_SERVICE";
	public static String KEY_CREATE_TICKETS = "ARG_CREATE_TICKETS";

	public static String KEY_GO_TO_RESUME = "ARG_GO_TO_RESUME";
	public static String KEY_GO_TO_EDIT = "ARG_GO_TO_EDIT";
	public static String KEY_TICKETS = "ARG_TICKETS";

	// Events from Tabbed presentation of Fragments

	@Override
	public void onRestoreTabFragmentInstance(Bundle instanceState) {

	}

	@Override
	public View onSaveTabFragmentInstance(Bundle instanceState) {
		return null;
	}

	@Override
	public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

	}

	@Override
	public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

	}


	// the data: creation mode
	protected static CreateTicketParams createTicketParams = new CreateTicketParams();

	protected ProductDetails shoppingModel = null;
	/**
	 * Step at stepIndex; set only when the model has attributes, otherwise it stays null.
	 */
	protected SectionItem currentStep = null;

	// movement within this View
	protected int stepIndex = 0;
	protected View rootView;
	protected InitServiceDTO initService;

	protected boolean goToResume = false;
	protected boolean goToEdit = false;

	/**
	 * Opens the fragment for the step at index, chosen by its step type, and passes the same
	 * model, ticket parameters and init data to it. The index must lie within the step list or
	 * get() throws, and a step type outside the five cases shows nothing. Info and Pieces use the
	 * same fragment tag.
	 */
	static public void navigateToStep(ProductDetails shoppingModel, CreateTicketParams createParams, InitServiceDTO initService, int index) {
		// Moves to the Fragment of the current step.
		SectionItem currentStep = shoppingModel.getAttributes().getSteps().get(index);

		switch (currentStep.getStepType()) {
			case Info:
				ScreenManager.getInstance().showFragment(InstallationInfoFragment.newInstance(shoppingModel, createParams, initService, index), "RequestInstallServiceSt");
				break;
			case Pieces:
				ScreenManager.getInstance().showFragment(StepSelectNumberPiecesFragment.newInstance(shoppingModel, createParams, initService, index), "RequestInstallServiceSt");
				break;
			case Address:
				ScreenManager.getInstance().showFragment(SelectPlaceFragment.newInstance(shoppingModel, createParams, initService, index), "StepSelectPlaceFragment");
				break;

			case Calendar:
				ScreenManager.getInstance().showFragment(CalendarDayFragment.newInstance(shoppingModel, createParams, initService, index), "StepCalendarDayFragment");
				break;

			case ContactData:
				ScreenManager.getInstance().showFragment(ContactDataFragment.newInstance(shoppingModel, createParams, initService, index), "StepContactDataFragment");
				break;
		}
	}


	/**
	 * Returns the header title for the model's service type, or an empty string when there is no
	 * model or the type is none of the four handled here.
	 */
	private String resolveTitle () {
		String label = "";
		if (shoppingModel != null) {
			switch (shoppingModel.getAttributes().getServiceType()) {
				case RequestServiceInstall:
					label = getString(R.string.my_shoppings_process_title_install);
					break;
				case RequestServiceArmed:
					label = getString(R.string.my_shoppings_process_title_armed);
					break;
				case RequestServiceConnection:
					label = getString(R.string.my_shoppings_process_title_conection);
					break;
				case ReportDefect:
					label = getString(R.string.my_shoppings_process_title_report);
					break;
			}
		}
		return label;
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// stepIndex falls back to 0 when the key is absent.
		shoppingModel = RequestServiceFragment.this.getArguments().getParcelable(KEY_SHOPPING_MODEL);
		stepIndex = getArguments().getInt(KEY_SHOPPING_STEP);

		// Replaces the static ticket parameters shared by all instances, so the arguments of the
		// most recently created fragment win.
		createTicketParams = getArguments().getParcelable(KEY_CREATE_TICKETS);
		// A null model throws here; a model without attributes only leaves currentStep null.
		if (shoppingModel.getAttributes() != null) {
			currentStep = shoppingModel.getAttributes().getSteps().get(stepIndex);
		}

		// The resume and edit flags are read only when init-service data was passed; otherwise
		// both stay false.
		if (getArguments().containsKey(KEY_INIT_SERVICE)) {
			goToResume = getArguments().getBoolean(KEY_GO_TO_RESUME);
			goToEdit = getArguments().getBoolean(KEY_GO_TO_EDIT);
			initService = (InitServiceDTO) getArguments().getParcelable(KEY_INIT_SERVICE);
		}
	}



	/**
	 * Redraws the step circles and animates the progress bar from the previous step's position to
	 * the current one. Needs rootView to hold the inflated layout and the fragment to be attached
	 * to an activity.
	 */
	private void updateStepIndicator(){

		Drawable drawBlue = getActivity().getDrawable(R.drawable.bg_circle_pink);
		Drawable drawGray = getActivity().getDrawable(R.drawable.bg_circle_gray_2);
		ProgressBar progressBar = rootView.findViewById(R.id.request_service_progress);

		ImageView imgCircle01 = rootView.findViewById(R.id.step_indicator_1);
		ImageView imgCircle02 = rootView.findViewById(R.id.step_indicator_2);
		ImageView imgCircle03 = rootView.findViewById(R.id.step_indicator_3);
		ImageView imgCircle04 = rootView.findViewById(R.id.step_indicator_4);
		ImageView imgCircle05 = rootView.findViewById(R.id.step_indicator_5);

		// Only totals from 1 to 5 show circles; any other total leaves all five hidden.
		int totalSteps = shoppingModel.getAttributes().getTotalSteps();
		imgCircle01.setVisibility(View.GONE);
		imgCircle02.setVisibility(View.GONE);
		imgCircle03.setVisibility(View.GONE);
		imgCircle04.setVisibility(View.GONE);
		imgCircle05.setVisibility(View.GONE);

		imgCircle01.setImageDrawable(drawGray);
		imgCircle02.setImageDrawable(drawGray);
		imgCircle03.setImageDrawable(drawGray);
		imgCircle04.setImageDrawable(drawGray);
		imgCircle05.setImageDrawable(drawGray);

		if (totalSteps == 1) {
			imgCircle01.setVisibility(View.VISIBLE);

		} else if (totalSteps == 2) {
			imgCircle01.setVisibility(View.VISIBLE);
			imgCircle02.setVisibility(View.VISIBLE);

		} else if (totalSteps == 3) {
			imgCircle01.setVisibility(View.VISIBLE);
			imgCircle02.setVisibility(View.VISIBLE);
			imgCircle03.setVisibility(View.VISIBLE);

		} else if (totalSteps == 4) {
			imgCircle01.setVisibility(View.VISIBLE);
			imgCircle02.setVisibility(View.VISIBLE);
			imgCircle03.setVisibility(View.VISIBLE);
			imgCircle04.setVisibility(View.VISIBLE);

		} else if (totalSteps == 5) {
			imgCircle01.setVisibility(View.VISIBLE);
			imgCircle02.setVisibility(View.VISIBLE);
			imgCircle03.setVisibility(View.VISIBLE);
			imgCircle04.setVisibility(View.VISIBLE);
			imgCircle05.setVisibility(View.VISIBLE);
		}

		// Circles 1 through stepIndex+1 get the pink drawable, so stepIndex 2 fills the first
		// three and leaves the rest gray.
		final int currentStep = stepIndex;
		if (currentStep == 0){
			imgCircle01.setImageDrawable(drawBlue);
		}else if ( currentStep == 1) {
			imgCircle01.setImageDrawable(drawBlue);
			imgCircle02.setImageDrawable(drawBlue);
		}else if ( currentStep == 2) {
			imgCircle01.setImageDrawable(drawBlue);
			imgCircle02.setImageDrawable(drawBlue);
			imgCircle03.setImageDrawable(drawBlue);
		}else if ( currentStep == 3) {
			imgCircle01.setImageDrawable(drawBlue);
			imgCircle02.setImageDrawable(drawBlue);
			imgCircle03.setImageDrawable(drawBlue);
			imgCircle04.setImageDrawable(drawBlue);
		}else if ( currentStep == 4) {
			imgCircle01.setImageDrawable(drawBlue);
			imgCircle02.setImageDrawable(drawBlue);
			imgCircle03.setImageDrawable(drawBlue);
			imgCircle04.setImageDrawable(drawBlue);
			imgCircle05.setImageDrawable(drawBlue);
		}

		// Progress is the step's share of the gaps between steps: with 4 steps and stepIndex 2,
		// beforeValue is 1/3*100 ≈ 33.3 and nextValue is 2/3*100 ≈ 66.7, so the bar moves across
		// one gap.
		float beforeValue = (( (float)  currentStep  - 1.0f) / (( totalSteps) - 1.0f) ) * 100f;
		float nextValue = ( (float)  currentStep / (( totalSteps) - 1.0f) ) * 100f;

		// At the first step the formula gives a negative start (−33.3 with 4 steps), so the
		// animation starts from 0 instead.
		if ( currentStep == 0){
			beforeValue = 0.0f;
		}

		ProgressAnimation anim = new ProgressAnimation(progressBar, beforeValue, nextValue);
		anim.setDuration(300);
		progressBar.setAnimation(anim);
	}

	@Override
	public void onResume () {
		super.onResume();

		// The header is set again on every resume, with the title for this service type.
		interactionListener.initCustomHeader(true, false, false, false, false, resolveTitle(), false);
		interactionListener.showTitleHeader(0);
		interactionListener.showNavigation(true);

		// If redirect to this Fragment from Resume
		if(goToResume){
			// Opened from the resume screen, the step header is hidden instead of showing
			// progress.
			rootView.findViewById(R.id.request_service_header).setVisibility(View.GONE);
		}else {
            updateStepIndicator();
        }

	}


	/**
	 * Advances the flow. A step opened from the resume screen goes straight back to it on tab 2
	 * instead of moving on; otherwise the next index is opened, and after the last step the resume
	 * screen is shown on tab 5. The shoppingModel parameter hides the field of the same name,
	 * while the static ticket parameters are the ones handed on.
	 */
	protected void goToNextStep(ProductDetails shoppingModel) {

		// If redirect to this Fragment from Resume
		if(goToResume){
			ScreenManager.getInstance().selectTab(2);
			ScreenManager.getInstance().showFragment(StepResumeFragment.newInstance(shoppingModel, createTicketParams, initService), "StepResumeFragment");

		}else {
			// If it is NOT the last Fragment
			int next = stepIndex + 1;
			// next equal to the step count means the current step was the last one.
			if (next < shoppingModel.getAttributes().getSteps().size()) {
				navigateToStep(shoppingModel, createTicketParams, initService, next);
			} else {
				// Move to Resume Fragment
				ScreenManager.getInstance().selectTab(5);
				ScreenManager.getInstance().showFragment(StepResumeFragment.newInstance(shoppingModel, createTicketParams, initService), "StepResumeFragment");
			}
		}
	}

}
