/*
 * Shows a labeled summary of an invoice's data. The screen switches from a review state, with send
 * and edit buttons, to a success state, with accept and generate-another buttons. onCreate reads
 * the data from the "invoice model" argument. onCreateView inflates the layout and wires the
 * buttons through initView. onViewCreated hides the success views and fills each row whose value
 * is non-empty, using styledLabel. Rows with empty values keep their layout visibility. Send only
 * switches the on-screen state; edit goes back, and accept and generate-another hand navigation to
 * the screen manager.
 */
package util.invoice;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.billing.InvoiceDetails;
import util.navigation2.ScreenManager;

public class ResumeInvoiceFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener{
	private TextView invoiceNumber;
	private TextView orderNumber;
	private TextView rfcText;
	private TextView taxText;
	private TextView emailText;
	private TextView countryText;
	private TextView cfdiText;
	private TextView taxationText;
	private TextView nameText;
	private TextView lastNameText;
	private TextView secondLastNameText;
	private TextView postalCodeText;
	private TextView businessNameText;
	private Button acceptButton;
	private Button generateButton;
	private Button sendButton;
	private Button editButton;
	private LinearLayout detailLayout;
	private View successLayout;
	private View warningLayout;


	/**
	 * Null when there are no arguments; onViewCreated then leaves the layout as inflated.
	 */
	private InvoiceDetails invoiceData;
	private View rootView;

	private void initView(View rootView){
		warningLayout = rootView.findViewById(R.id.linearlayout_resume_invoice_warning);
		successLayout = rootView.findViewById(R.id.linearlayout_resume_invoice_success);

		detailLayout = rootView.findViewById(R.id.resume_invoice_linear);

		invoiceNumber = rootView.findViewById(R.id.resume_invoice_number);
		orderNumber = rootView.findViewById(R.id.resume_order_number);
		rfcText = rootView.findViewById(R.id.resume_invoice_rfc);
		cfdiText = rootView.findViewById(R.id.resume_invoice_cfdi);
		emailText = rootView.findViewById(R.id.resume_invoice_email);
		countryText = rootView.findViewById(R.id.resume_invoice_country);
		taxText = rootView.findViewById(R.id.resume_invoice_tax);
		taxationText = rootView.findViewById(R.id.resume_taxation);
		nameText = rootView.findViewById(R.id.resume_invoice_name);
		this.lastNameText = rootView.findViewById(R.id.resume_invoice_last_name);
		this.postalCodeText = rootView.findViewById(R.id.resume_invoice_postal_code);
		this.secondLastNameText = rootView.findViewById(R.id.resume_invoice_second_last_name);
		this.businessNameText = rootView.findViewById(R.id.resume_invoice_business_name);

		acceptButton = rootView.findViewById(R.id.resume_invoice_accept);
		generateButton = rootView.findViewById(R.id.resume_invoice_generate_other_invoice);
		sendButton = rootView.findViewById(R.id.resume_invoice_send);
		editButton = rootView.findViewById(R.id.resume_invoice_edit);

		generateButton.setOnClickListener(this);
		acceptButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	/**
	 * Joins label and details, bolds both parts and colors only the label. For example, label
	 * "Folio: " (7 chars) and details "A1" give "Folio: A1", with bold on 0 to 7 and 7 to 9 and
	 * color on 0 to 7.
	 */
	private static Spannable styledLabel(String label, String details){
		String finalText = label+details;
		Spannable finalString = new SpannableString(finalText);

		int wStart = 0;
		int wEnd = label.length();
		finalString.setSpan(new StyleSpan(Typeface.BOLD), wStart, wEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The color span covers the same range as the first bold span, from 0 to the label's
		// length.
		finalString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getAppContext(), net.quarerio.pif.R.color.black)), wStart, wStart+ label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		wStart = label.length();
		wEnd = finalText.length();
		// Bolds the details part; together with the first span the whole text is bold. Empty
		// details give a zero-length span.
		finalString.setSpan(new StyleSpan(Typeface.BOLD), wStart, wEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return finalString;
	}

	private void showSuccess(){
		// Hides the review controls and shows the completion ones. This is the only place where
		// generate and accept become visible again after onViewCreated hides them.
		warningLayout.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		editButton.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
		generateButton.setVisibility(View.VISIBLE);
		acceptButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.resume_invoice_edit:
				// Edit returns to the previous screen.
				goBack();
				break;

			case R.id.resume_invoice_send:
				// Send changes only visibility here; this method makes no request.
				showSuccess();
				break;

			case R.id.resume_invoice_accept:
				ScreenManager.getInstance().collapseBottomBar();
				break;

			case R.id.resume_invoice_generate_other_invoice:
				// The main bar is reset before the invoice flow is reopened with null.
				ScreenManager.getInstance().resetMainBar();
				ScreenManager.getInstance().openInvoice(null);
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing key yields null, which skips all binding in onViewCreated.
		if (getArguments()!=null)
			invoiceData = getArguments().getParcelable("invoice model");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_resumeinvoice, container, false);
		// The bottom navigation is hidden while this summary is shown.
		showBottomNavigation(false);
		this.initView(rootView);
		return rootView;
	}

	@Override
	public View onSaveTabFragmentInstance(Bundle outState) {
		return rootView;
	}

	@Override
	public void onRestoreTabFragmentInstance(Bundle state) {

	}

	@Override
	public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

	}

	@Override
	public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		if (invoiceData!=null){
			// With data, the success panel and its buttons stay hidden until send is tapped.
			successLayout.setVisibility(View.GONE);
			generateButton.setVisibility(View.GONE);
			acceptButton.setVisibility(View.GONE);

			// title and details are shared across rows; each block overwrites both before calling
			// styledLabel, so no value carries over.
			String title = "";
			String details = "";

			// TextUtils.isEmpty treats null and "" alike, so a missing value leaves its row as the
			// layout defined it.
			if (!TextUtils.isEmpty(invoiceData.getInvoiceNumber())) {
				title = CommonUtils.getStringSafe(R.string.invoice_edt_ci) + ": ";
				details = invoiceData.getInvoiceNumber();
				invoiceNumber.setText(styledLabel(title, details));
				invoiceNumber.setVisibility(View.VISIBLE);
			}

			// This row needs all three parts, and they are joined with no separator, unlike the
			// list header, which puts spaces between them.
			if (!TextUtils.isEmpty(invoiceData.getFolio()) && !TextUtils.isEmpty(invoiceData.getCompany()) && !TextUtils.isEmpty(invoiceData.getAmount())) {
				title = CommonUtils.getStringSafe(R.string.invoice_edt_rfc) + ": ";
				// For example, folio "A1", company "B" and amount "10" give "A1B10".
				details = invoiceData.getFolio()+invoiceData.getCompany()+invoiceData.getAmount();
				rfcText.setText(styledLabel(title, details));
				rfcText.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(invoiceData.getType())) {
				// Each row pairs a label resource with one getter of the invoice data, as written
				// here; changing a row means editing both.
				title = CommonUtils.getStringSafe(R.string.create_invoice_order_number) + ": ";
				details = invoiceData.getType();
				orderNumber.setText(styledLabel(title, details));
				orderNumber.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(invoiceData.getDate())) {
				title = CommonUtils.getStringSafe(R.string.create_invoice_cfdi) + ": ";
				details = invoiceData.getDate();
				cfdiText.setText(styledLabel(title, details));
				cfdiText.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(invoiceData.getCardNumber())) {
				title = CommonUtils.getStringSafe(R.string.password_update_email) + ": ";
				details = invoiceData.getCardNumber();
				emailText.setText(styledLabel(title, details));
				emailText.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(invoiceData.getZipCode())) {
				title = CommonUtils.getStringSafe(R.string.country) + ": ";
				details = invoiceData.getZipCode();
				countryText.setText(styledLabel(title, details));
				countryText.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(invoiceData.getState())) {
				title = CommonUtils.getStringSafe(R.string.create_invoice_register) + ": ";
				details = invoiceData.getState();
				taxText.setText(styledLabel(title, details));
				taxText.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(invoiceData.getSubtitle())) {
				title = CommonUtils.getStringSafe(R.string.invoice_instruction_4) + ": ";
				details = invoiceData.getSubtitle();
				taxationText.setText(styledLabel(title, details));
				taxationText.setVisibility(View.VISIBLE);
			}

			// The two nested rows are checked only when this outer value is non-empty, so a phone
			// or address value alone leaves its row hidden.
			if (!TextUtils.isEmpty(invoiceData.getEmail())) {
				title = CommonUtils.getStringSafe(R.string.name_no_mandatory) + ": ";
				details = invoiceData.getEmail();
				nameText.setText(styledLabel(title, details));
				nameText.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(invoiceData.getPhone())) {
					title = CommonUtils.getStringSafe(R.string.invoice_last_name) + ": ";
					details = invoiceData.getPhone();
					this.lastNameText.setText(styledLabel(title, details));
					this.lastNameText.setVisibility(View.VISIBLE);
				}

				if (!TextUtils.isEmpty(invoiceData.getAddress())) {
					title = CommonUtils.getStringSafe(R.string.invoice_second_last_name) + ": ";
					details = invoiceData.getAddress();
					this.secondLastNameText.setText(styledLabel(title, details));
					this.secondLastNameText.setVisibility(View.VISIBLE);
				}
			}

			// From here the checks are independent of the outer block again.
			if (!TextUtils.isEmpty(invoiceData.getTitle())) {
				title = CommonUtils.getStringSafe(R.string.pdp_edd_cp) + ": ";
				details = invoiceData.getTitle();
				this.postalCodeText.setText(styledLabel(title, details));
				this.postalCodeText.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(invoiceData.getCity())) {
				// The last row; rows left unfilled keep their layout visibility.
				title = CommonUtils.getStringSafe(R.string.invoice_social_reason) + ": ";
				details = invoiceData.getCity();
				this.businessNameText.setText(styledLabel(title, details));
				this.businessNameText.setVisibility(View.VISIBLE);
			}
		}
	}
}
