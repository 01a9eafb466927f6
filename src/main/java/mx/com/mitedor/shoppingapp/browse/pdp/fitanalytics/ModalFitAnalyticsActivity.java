/*
 * Runs a size advisor widget inside a WebView and hands the chosen size back as a result. onCreate
 * reads the extras (product id, variant, thumbnail and size list), then creates and loads a
 * SizeAdvisorWidget with this activity as its handler. In onReady the options, including the size
 * list, are sent with configure. In onLoad the loading indicator is hidden and the widget is
 * opened for a key built from the product id and variant. The size callbacks put the parsed entry
 * into an Intent with result code 2201 and finish through the object returned by AppSession's
 * getRemoteConfig; some of them also record analytics events.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.fitanalytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.json.JSONObject;

import util.base2.BaseActivity2;
import util.m1.SizeAdvisorWidget;
import util.m1.SizeAdvisorWidgetHandler;
import util.m1.SizeAdvisorSize;
import util.m1.SizeAdvisorOptions;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.sizes.ClothingSizeEntry;

/**
 * Hosts a WebView and receives callbacks from the SizeAdvisorWidget created in startAnalytics, which is handed
 * this activity.
 */
public class ModalFitAnalyticsActivity extends BaseActivity2 implements SizeAdvisorWidgetHandler
{

	private WebView webView;
	/**
	 * Filled from the "sizes" extra. It stays null when that extra is absent, and buildSizeList
	 * then yields an empty list.
	 */
	private List<VariantsObjDetail> sizes;
	private String variant;
	private String productId;
	/**
	 * Set in startAnalytics; onLoad and w6 use this field rather than their widget argument.
	 */
	private util.m1.SizeAdvisorWidget analytics;
	/**
	 * Never null: it starts empty, and getString with a default returns "" for a missing or null
	 * value, so the isEmpty checks in onReady and onLoad are always safe to call.
	 */
	private String thumb = "";


	/**
	 * Maps each detail to a SizeAdvisorSize made of the trimmed size text and the enabled flag,
	 * keeping list order. For example, a detail with size " M " becomes "M".
	 */
	private List<SizeAdvisorSize> buildSizeList() {
		List<SizeAdvisorSize> list = new ArrayList<>();

		if (sizes != null) {
			for (VariantsObjDetail detail : sizes) {

				list.add(new SizeAdvisorSize(detail.getSize().trim(), detail.getEnable()));
			}
		}

		return list;
	}

	/**
	 * Each extra is read only when its key is present, so a missing key leaves the field default
	 * (null, or empty for thumb).
	 */
	private void readIntentExtras() {
		if ( getIntent() != null && getIntent().getExtras() != null ) {


			if ( getIntent().getExtras().containsKey( "productId" ) ) {
				productId = getIntent().getExtras().getString( "productId" );
			}

			if ( getIntent().getExtras().containsKey( "variant" ) ) {
				variant = getIntent().getExtras().getString( "variant" );
				// Upper-cased once here; onLoad additionally strips spaces before use.
				if(variant!=null)	variant = variant.toUpperCase();
			}

			if ( getIntent().getExtras().containsKey( "thumb" ) ) {
				thumb = getIntent().getExtras().getString( "thumb" ,"");
			}

			if ( getIntent().getExtras().containsKey( "sizes" ) ) {
				// Unchecked cast: the stored Serializable must be a List of VariantsObjDetail.
				sizes = (List<VariantsObjDetail>) getIntent().getExtras().getSerializable( "sizes" );

			}

		}
	}

    private void startAnalytics() {
		// Must run after webView has been found in onCreate, because the widget is built on it;
		// passing this makes this activity the widget's handler.
		analytics = new SizeAdvisorWidget(webView, this);
		analytics.load();
	}

	@Override
	public void onReady(SizeAdvisorWidget widget) {


		// Starts with the same chained settings as in onLoad; keep the two in step.
		SizeAdvisorOptions request = new SizeAdvisorOptions();


		request = request
				.setLanguage("es")
				.setCountry("MX")
				.setMetricSystem(SizeAdvisorOptions.METRIC)
				.setOpen(true);

		if(!thumb.isEmpty()){
			request.setThumb(thumb);
		}

		// The session id is sent as the visit id only when that property exists.
		String visitID = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId);

		if(visitID!=null){
			request.setVisitId(visitID);
		}

		request.setSizes(buildSizeList());

		widget.configure(null, request);

	}


	@Override
	public void onLoad(SizeAdvisorWidget widget) {
		ScreenManager.getInstance().hideLoading();

		SizeAdvisorOptions request = new SizeAdvisorOptions();


		request = request
				.setLanguage("es")
				.setCountry("MX")
				.setMetricSystem(SizeAdvisorOptions.METRIC)
				.setOpen(true);


		if(!thumb.isEmpty()){
			request.setThumb(thumb);
		}

		// The widget opens only when both the product id and the variant are non-empty; otherwise
		// loading is still hidden but nothing opens. For example, productId "123" and variant
		// extra "size a" (upper-cased to "SIZE A") give the fixed prefix followed by "123-SIZEA".
		if(!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(variant)){
			// This writes back to the field, so a later onLoad sees the variant with its spaces
			// already removed.
			variant = variant.replace(" ","");
			String typex = productId + "-" + variant;
			typex = "liverpool-"+typex;
			analytics.open(typex, request);
		}

	}

	@Override
	public void R6(SizeAdvisorWidget widget, String v, JSONObject jsonObject) {

	}

	@Override
	public void a3(SizeAdvisorWidget widget, String v) {
		// Tracks the event under EVENT_LABEL with empty extra values, then publishes the same
		// fields as a Bundle keyed by string resources.
		AnalyticsManager.getInstance().trackEvent(AnalyticsManager.EVENT_NAME,
				AnalyticsManager.EVENT_CATEGORY,
				AnalyticsManager.EVENT_ACTION,
				AnalyticsManager.EVENT_LABEL, "", "", "");

		Bundle params = new Bundle();
		params.putString(this.getString(R.string.event), AnalyticsManager.EVENT_NAME);
		params.putString(this.getString(R.string.event_category), AnalyticsManager.EVENT_CATEGORY);
		params.putString(this.getString(R.string.event_action),AnalyticsManager.EVENT_ACTION);
		params.putString(this.getString(R.string.event_label), AnalyticsManager.EVENT_LABEL);

		LiverpoolAnalytics.publish(this.getString(R.string.recomendador), params, ShoppingAppApplication.getAppContext());

	}

	@Override
	public void g6(SizeAdvisorWidget widget, String v, String size, JSONObject jsonObject) {
		// Parses the JSON into a ClothingSizeEntry and replaces its size with the size argument
		// when the two differ. For example, an entry size of "28" with argument "30" returns "30".
		// A null entry or null size is passed on unchanged.
		ClothingSizeEntry value = new Gson().fromJson(jsonObject.toString(), ClothingSizeEntry.class);
		boolean settingSize = true;
		if(value!= null && value.getSize()!=null){
			if(!value.getSize().equals(size))
				value.setSize(size);
		}

		Intent resultIntent = new Intent();
		resultIntent.putExtra("size_selected", value);
		resultIntent.putExtra("setting_size", settingSize);
		// The caller reads result code 2201 together with the size_selected and setting_size
		// extras. finish and the transition act on the getRemoteConfig object, not on this
		// instance.
		AppSession.getInstance().getRemoteConfig().setResult(2201, resultIntent);
		AppSession.getInstance().getRemoteConfig().finish();
		AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);

	}

	@Override
	public void q8(SizeAdvisorWidget widget, String v, String size, JSONObject jsonObject) {
		// Works like g6 but returns setting_size false and does not reconcile the entry's size. It
		// then tracks the event with EVENT_LABEL_ALT and the size, and also publishes that size
		// under the dimension44 key.
		ClothingSizeEntry value = new Gson().fromJson(jsonObject.toString(), ClothingSizeEntry.class);
		boolean settingSize = false;
		Intent resultIntent = new Intent();
		resultIntent.putExtra("size_selected", value);
		resultIntent.putExtra("setting_size", settingSize);
		AppSession.getInstance().getRemoteConfig().setResult(2201, resultIntent);
		AppSession.getInstance().getRemoteConfig().finish();
		AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);

		AnalyticsManager.getInstance().trackEvent(AnalyticsManager.EVENT_NAME,
				AnalyticsManager.EVENT_CATEGORY,
				AnalyticsManager.EVENT_ACTION,
				AnalyticsManager.EVENT_LABEL_ALT, size, "", "");

		Bundle params = new Bundle();
		params.putString(this.getString(R.string.event), AnalyticsManager.EVENT_NAME);
		params.putString(this.getString(R.string.event_category), AnalyticsManager.EVENT_CATEGORY);
		params.putString(this.getString(R.string.event_action),AnalyticsManager.EVENT_ACTION);
		params.putString(this.getString(R.string.event_label), AnalyticsManager.EVENT_LABEL_ALT);
		params.putString(this.getString(R.string.dimension44),  size);

		LiverpoolAnalytics.publish(this.getString(R.string.recomendador), params, ShoppingAppApplication.getAppContext());

	}

	@Override
	public void m5(SizeAdvisorWidget widget, String v, String size, JSONObject jsonObject) {
		// Returns the parsed entry with setting_size true, as g6 does, but without reconciling the
		// size and without recording analytics.
		ClothingSizeEntry value = new Gson().fromJson(jsonObject.toString(), ClothingSizeEntry.class);

		Intent resultIntent = new Intent();
		resultIntent.putExtra("size_selected", value);
		resultIntent.putExtra("setting_size", true);
		AppSession.getInstance().getRemoteConfig().setResult(2201, resultIntent);
		AppSession.getInstance().getRemoteConfig().finish();
		AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);


	}

	@Override
	public void w6(SizeAdvisorWidget widget, String vx, JSONObject jsonObject) {
		// Closes through the stored widget field, using the id that the callback passed in.
		analytics.close(vx);
	}

	@Override
	public void x0(SizeAdvisorWidget widget, String s) {
	}

	@Override
	public void bagAnimationUpdate() {

	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );

		// The layout must be set before findViewById can find the WebView. readIntentExtras must
		// also run before startAnalytics, because the widget callbacks read the fields it fills.
		setContentView( R.layout.activity_modal_fit_analytics );
		ScreenManager.getInstance().showMessageDialog(null, R.id.container_modal_fit_analytics);
		readIntentExtras();
		webView = (WebView) findViewById(R.id.widget_webview_fit_analytics);
		startAnalytics();

	}
}
