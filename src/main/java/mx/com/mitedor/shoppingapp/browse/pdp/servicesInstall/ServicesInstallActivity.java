/*
 * Builds a modal with up to three tabs for delivery, installation and warranty policies, each an
 * HTML text fragment. setupPager reads each policy from the intent extras, strips an inline style
 * block with formatPolicyHtml, and adds a tab only when the text is non-empty, always in the order
 * delivery, install, warranty. initViews binds the tab layout to the pager, colours the tabs and
 * only then calls setupPager to set the adapter. The close icon finishes the activity with a hold
 * and pop-down transition.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.servicesInstall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CustomViewPager;
import mx.com.mitedor.shoppingapp.common.widgets.viewpager.TabPagerAdapter;

import util.base2.BaseActivity2;

/**
 * Activity que contiene las pestañas de los servicios del modal
 */
public class ServicesInstallActivity extends BaseActivity2 {

    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private ImageView closeButton;
    private DeliveryPoliciesFragment deliveryFragment;
    private InstallPoliciesFragment installFragment;
    private WarrantyPoliciesFragment warrantyFragment;

    /**
     * <p>Configuracion del View Pager para las tabs</p>
     * @param pager el pager del tab
     */
    private void setupPager(CustomViewPager pager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Without extras no adapter is set, so the pager stays empty and no tabs appear.
        if (getIntent().getExtras() != null) {

            // getString with a default returns "" for a missing or null value, so formatPolicyHtml
            // and isEmpty never receive null.
            String installPolicies = formatPolicyHtml(getIntent().getExtras().getString("ARG_CONFORT_POLICIES", ""));
            String installTitle = getIntent().getExtras().getString("ARG_CONFORT_TITLE", "");
            String warrantyPolicies = formatPolicyHtml(getIntent().getExtras().getString("ARG_WARRANTY_POLICIES", ""));
            String deliveryPolicies = formatPolicyHtml(getIntent().getExtras().getString("ARG_DELIVERY_POLICIES", ""));

            // A policy that formats to an empty string gets no tab; if all three are empty, the
            // adapter is set with no pages.
            if (!deliveryPolicies.isEmpty()) {
                deliveryFragment = DeliveryPoliciesFragment.newInstance(deliveryPolicies);
                pagerAdapter.addFragment(deliveryFragment, getString(R.string.title_modal_delivery));
            }
            if (!installPolicies.isEmpty()) {
                installFragment = InstallPoliciesFragment.newInstance(installPolicies);
                // A supplied title has only its first character upper-cased, so "home setup"
                // becomes "Home setup"; an empty title falls back to the install title resource.
                installTitle = !TextUtils.isEmpty(installTitle) ? installTitle.substring(0, 1).toUpperCase() + installTitle.substring(1) : getString(R.string.title_modal_install);
                pagerAdapter.addFragment(installFragment, installTitle);
            }
            if (!warrantyPolicies.isEmpty()) {
                warrantyFragment = WarrantyPoliciesFragment.newInstance(warrantyPolicies);
                pagerAdapter.addFragment(warrantyFragment, getString(R.string.title_modal_warranty));
            }
            pager.setAdapter(pagerAdapter);
        }
    }

    /**
     * setup of close button
     * @return the listener
     */
    private View.OnClickListener createCloseListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
            }
        };
    }

    /**
     * Inicializacion de las vistas dentro de la activity
     */
    private void initViews() {
        viewPager = findViewById(R.id.viewpager_services_install);
        tabLayout = findViewById(R.id.tablayout_services_install);
        // The tabs are bound before setupPager sets the adapter. TabLayout refreshes its tabs when
        // the pager's adapter changes, so the titles still show.
        tabLayout.setupWithViewPager(viewPager);
        closeButton = findViewById(R.id.image_close_modal_services_install);
        closeButton.setOnClickListener(createCloseListener());
        // The indicator and the selected tab text share one accent colour, and unselected tab text
        // uses gray12.
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.rosaLiverpool));
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray12), getResources().getColor(R.color.rosaLiverpool));
        setupPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_install);
        initViews();
    }

    /**
     * Formatea el string que contiene el modal
     * @param html el texto del modal
     * @return retorna el mismo texto ya con formato
     */
    private String formatPolicyHtml(String html){
        // Lower-casing only locates the tags; the cut is taken from the original text. Text without
        // both tags in order is returned untouched, without the newline and line-break changes.
        int indexOfStartStyle = html.toLowerCase().indexOf("<style>");
        int indexOfEndStyle = html.toLowerCase().indexOf("</style>");
        // Cutting happens only when a <style> tag is found and a </style> tag appears after it.
        if (indexOfStartStyle < html.length() &&
                indexOfEndStyle < html.length() && indexOfEndStyle != 0
                && indexOfStartStyle != -1 && indexOfEndStyle > indexOfStartStyle) {
            // The cut runs from <style> through the end of </style>, which is 8 characters long,
            // and every copy of that exact block is removed. Newlines are then dropped and a <br/>
            // is added after each closing p, h4 and h5. Example: "<style>x</style><p>A</p>\n" cuts
            // indices 0 to 16 and becomes "<p>A</p><br/>".
            return html.replace(
                    html.substring(indexOfStartStyle, indexOfEndStyle + 8), "").replace("\n", "").replace("</p>", "</p><br/>")
                    .replace("</h4>", "</h4><br/>")
                    .replace("</h5>", "</h5><br/>");
        }
        return html;
    }

    /**
     * Both overrides are left empty: the modal has nothing to do on bag animation updates or
     * pointer capture changes.
     */
    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
