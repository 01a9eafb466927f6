/*
 * Shows a product's promotions in a modal screen with two tabs, each a PromotionsFragment that
 * holds one list of promotion strings. onCreate reads the two string lists from the intent extras,
 * builds both fragments, stores the extras bundle and then calls initViews, which builds the pager
 * through setupPager and binds the tabs to it. The CATID extra sets the styling: when
 * CommonUtils.isCustomCategoryId accepts it, tab titles are upper-cased and the title and tab
 * colours change. The close icon finishes the activity with a custom exit transition.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.promotions;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CustomViewPager;
import mx.com.mitedor.shoppingapp.common.widgets.viewpager.TabPagerAdapter;

import util.base2.BaseActivity2;

/**
 * Clase que contiene la vista modal de las promociones de un producto
 */
public class ModalPdpPromotionsViewPagerActivity extends BaseActivity2 {

    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private PromotionsFragment storePromotionsFragment;
    private PromotionsFragment otherPromotionsFragment;
    private ImageView closeButton;
    TextView titleText;
    Bundle extras;
    /**
     * Key under which the category id is read from the extras; both initViews and setupPager check
     * it.
     */
    static String catIdExtra = "CATID";

    /**
     * Both lists start empty. onCreate replaces them with the intent's lists whenever extras
     * exist, and a key missing from those extras yields null from the Bundle in place of the empty
     * default.
     */
    private ArrayList<String> storePromotions = new ArrayList<>();
    private ArrayList<String> otherPromotions = new ArrayList<>();

    /**
     * Crea el listener que cierra la activity
     * @return retorna un listener
     */
    private View.OnClickListener createCloseListener(){
        // overridePendingTransition is called right after finish() so it applies to this exit,
        // pairing R.anim.hold for the screen that returns with R.anim.pop_down_out for this one.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModalPdpPromotionsViewPagerActivity.this.finish();
                ModalPdpPromotionsViewPagerActivity.this.overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
            }
        };
    }

    /**
     * <p>Inicializacion de las vistas dentro de la activity</p>
     */
    private void initViews() {
        viewPager = findViewById(R.id.viewpager_pdp_promotions);
        tabLayout = findViewById(R.id.tablayout_pdp_promotions);
        titleText = findViewById(R.id.text_title_modal_pdp_promotions);
        // setupPager runs before setupWithViewPager, so the tabs are built at once from an adapter
        // that already holds both fragments and their titles.
        setupPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        closeButton = findViewById(R.id.image_close_modal_pdp_promotions);
        closeButton.setOnClickListener(createCloseListener());

        // Uses the same category check as setupPager. It makes the header upper case and sets a
        // black indicator, black selected tab text and gray12 unselected text.
        if (CommonUtils.isCustomCategoryId(extras.getString(catIdExtra))) {
            titleText.setAllCaps(true);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));
            tabLayout.setTabTextColors(getResources().getColor(R.color.gray12), getResources().getColor(R.color.black));
        }
    }

    /**
     * <p>Configuracion del View Pager para las tabs</p>
     * @param pager
     */
    private void setupPager(CustomViewPager pager) {
        // Tab order is fixed, with store promotions at position 0 and other promotions at position
        // 1; only the title casing depends on the category check.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        if (CommonUtils.isCustomCategoryId(extras.getString(catIdExtra))) {
            pagerAdapter.addFragment(storePromotionsFragment, getResources().getString(R.string.title_tab_liverpool_promotions_pdp).toUpperCase());
            pagerAdapter.addFragment(otherPromotionsFragment, getResources().getString(R.string.title_tab_other_promotions_pdp).toUpperCase());
        } else {
            pagerAdapter.addFragment(storePromotionsFragment, getString(R.string.title_tab_liverpool_promotions_pdp));
            pagerAdapter.addFragment(otherPromotionsFragment, getString(R.string.title_tab_other_promotions_pdp));
        }

        pager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_pdp_promotions_view_pager);

        // Without extras both fragments get the empty default lists.
        if (getIntent() != null && getIntent().getExtras() != null) {
            storePromotions = getIntent().getExtras().getStringArrayList("ModalPromotionsLiverpool");
            otherPromotions = getIntent().getExtras().getStringArrayList("ModalPromotionsOther");
        }

        storePromotionsFragment = PromotionsFragment.newInstance(storePromotions);
        otherPromotionsFragment = PromotionsFragment.newInstance(otherPromotions);
        // extras is assigned after the fragments are built but before initViews, because initViews
        // and setupPager both read CATID from it.
        extras = getIntent().getExtras();

        initViews();
    }

    /**
     * Left empty: this modal does nothing on bag animation updates.
     */
    @Override
    public void bagAnimationUpdate() {

    }
}
