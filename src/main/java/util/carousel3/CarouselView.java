/*
 * Builds a horizontal product carousel from a CarouselContent. Both constructors run setUp, which
 * copies the content into a RecommendationData, inflates the layout and picks a header style from
 * pageType and the see-more flag. Taps on items and on the see-more text or header box go out
 * through the CarouselListener. The item adapter reports item heights back, and the list's height
 * only grows to the tallest seen. A second list of dots is recolored on each scroll state change,
 * and a drag start may send a swipe action to analytics. If the content is null or has no items,
 * nothing is inflated and every field keeps its default.
 */
package util.carousel3;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvalor.android.Melvalor;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.optiongid.view.CircleView;

import org.apache.commons.lang3.StringUtils;

import util.adapters.CircleIndicatorAdapter;
import util.recommendation.RecommendationData;

public class CarouselView extends LinearLayout{

    /**
     * Converted copy of the content, passed to the listener and returned by getModel; stays null
     * when setUp skipped empty content.
     */
    public RecommendationData carouselModel;
    /**
     * May be null; every call site checks it before calling.
     */
    private CarouselListener listener;
    private Context context;

    // Carrusel
    private RecyclerView recyclerView;
    private ImageView btnSeeAll;
    private LinearLayout boxLayout;
    private LinearLayout backColorLayout;
    private TextView titleView;

    //Para mostrar texto
    private TextView seeMoreView;
    private LinearLayout titleDefaultLayout;   //Contie el titulo del carrusel
    private TextView defaultTitleView;

    /**
     * Dot indicator list with one dot per entry of the indexes list built in setUp; it stays null
     * until setUp inflates the layout, which is why hidePager checks it.
     */
    private RecyclerView pagerRecyclerView;

    private String pageType = "";
    private String pageTag = "";

    /**
     * Starts at WRAP_CONTENT (-2), so the first positive height an item reports replaces it, and
     * after that it only grows.
     */
    private int maxItemHeight = RecyclerView.LayoutParams.WRAP_CONTENT;


    /**
     * Same as the other constructor, with an empty pageTag.
     */
    public CarouselView(Context context, CarouselContent carouselModel, CarouselListener listener, Boolean seeMoreVisible,
                        Boolean pagerVisible, Boolean isSponsored, double rating, String pageType)
    {
        super(context);
        setUp(context, carouselModel, listener, seeMoreVisible, pagerVisible, isSponsored, rating, pageType, "");
    }

    public CarouselView(Context context, CarouselContent carouselModel, CarouselListener listener, Boolean seeMoreVisible,
                        Boolean pagerVisible, Boolean isSponsored, double rating, String pageType,  String pageTag)
    {
        super(context);
        setUp(context, carouselModel, listener, seeMoreVisible, pagerVisible, isSponsored, rating, pageType, pageTag);
    }

    /**
     * Does nothing when setUp skipped empty content, since the pager was never looked up.
     */
    public void hidePager(){
        if (pagerRecyclerView != null){
            pagerRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Colors the dot at selectedItem and paints all others gray, walking the dot list's child
     * views by index. getChildAt returns only views currently attached, so a missing child is
     * skipped instead of failing; a selectedItem of -1 or at least listSize leaves every dot gray.
     */
    private void highlightIndicator(int selectedItem, int listSize) {
        for (int dotIndex = 0; dotIndex < listSize; dotIndex++) {
            RelativeLayout parentLayout = (RelativeLayout) pagerRecyclerView.getChildAt(dotIndex);

            // El hijo o su indicador pueden no existir
            if (parentLayout != null){
                CircleView selectedIndicator = (CircleView) parentLayout.findViewById(R.id.indicator_colors);
                if (selectedIndicator != null){
                    if (dotIndex == selectedItem) {
                        int selectedColor = Color.parseColor(getResources().getString(R.color.liverpool));
                        selectedIndicator.setCircleColor(selectedColor);
                    } else {
                        int unselectedColor = Color.parseColor(getResources().getString(R.color.gray4));
                        selectedIndicator.setCircleColor(unselectedColor);
                    }
                }

            }

        }
    }

    /**
     * Proceeds only when the content has at least one recommended item; otherwise it returns
     * without inflating, and the view has no children. pageType must not be null, since a switch
     * on a null String throws NullPointerException, and seeMoreVisible must not be null where it
     * is unboxed in the header choice.
     */
    private void setUp(Context context, CarouselContent carouselModel, CarouselListener listener, Boolean seeMoreVisible,
                       Boolean pagerVisible, Boolean isSponsored, double rating, String pageType, String pageTag)
    {
        if(carouselModel != null && carouselModel.getRecommendedItems() != null && !carouselModel.getRecommendedItems().isEmpty()){
            this.context = context;
            this.listener = listener;
            // Fields are copied one by one: the maximum record count goes to pageCount, the
            // minimum to total, and the content's name becomes the description used for both
            // titles, the item category and the swipe tag.
            this.carouselModel = new RecommendationData();

            this.carouselModel.setTitle(carouselModel.getMoreLinkCategory());
            this.carouselModel.setPageCount(carouselModel.getMaximumNumRecords());
            this.carouselModel.setTotal(carouselModel.getMinNumRecords());
            this.carouselModel.setDescription(carouselModel.getName());
            this.carouselModel.setEnabled(seeMoreVisible);
            this.carouselModel.setVisible(pagerVisible);
            this.carouselModel.setSponsored(isSponsored);
            this.carouselModel.setRating(rating);
            this.carouselModel.setBrand(carouselModel.getMoreLinkStaticTextField());
            this.carouselModel.setItems(carouselModel.getRecommendedItems());
            this.pageType = pageType;
            this.pageTag = pageTag;

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot true the inflated children are added to this view and rootView is
            // this view itself, so the lookups below search those children.
            View rootView = inflater.inflate(R.layout.widget_carousel_products, this, true);

            titleView = (TextView) rootView.findViewById(R.id.widget_carousel_home_titulo);
            titleView.setGravity(GravityCompat.START);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.carousel_recycled_horizontal);
            btnSeeAll = (ImageView) rootView.findViewById(R.id.widget_carousel_home_btn_ver_todo);
            // Hidden at first; it is made visible only for an unlisted page type with see-more
            // enabled, and made invisible for one with see-more disabled.
            btnSeeAll.setVisibility(View.GONE);
            boxLayout = (LinearLayout) rootView.findViewById(R.id.ln_box_carousel);
            backColorLayout = (LinearLayout) rootView.findViewById(R.id.backColor);
            pagerRecyclerView = (RecyclerView) rootView.findViewById(R.id.linlay_pager);

            boxLayout.setBackground(CommonUtils.getDrawableCompat(R.drawable.black_border));

            //Textos
            titleDefaultLayout = (LinearLayout) rootView.findViewById(R.id.linear_title_default);
            defaultTitleView = (TextView) rootView.findViewById(R.id.text_title_default);

            // Texto de ver mas
            seeMoreView = (TextView) rootView.findViewById(R.id.text_see_more);


            // The four named page types use the plain title row, with see-more text for pdp, home
            // and shopping bag when the flag is on. Any other page type keeps the bordered box
            // with the arrow, and that box is clickable only when see-more is enabled. Example:
            // "clp" with see-more on shows the title but no see-more text; an unlisted type with
            // see-more off shows the box with an invisible arrow on a transparent background.
            if(this.carouselModel.getEnabled()){
                switch (this.pageType){
                    case "pdp":
                    case "home":
                        // Se muestra el titulo
                        showTitleOnly();

                        if (seeMoreVisible){
                            showSeeMore();
                        }

                        break;

                    case "clp":
                        // Se muestra el titulo
                        showTitleOnly();

                        break;

                    case "shopping bag":

                        // Se muestra el titulo
                        showTitleOnly();

                        if (seeMoreVisible){
                            showSeeMore();
                        }

                        break;

                    default:
                        btnSeeAll.setVisibility(VISIBLE);
                        backColorLayout.setBackgroundColor(CommonUtils.getColorCompat(R.color.white));
                        boxLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onMoreLinkClicked(CarouselView.this.carouselModel);
                                }
                            }
                        });

                        break;
                }

            }else{
                switch (this.pageType){
                    case "pdp":
                    case "clp":
                    case "home":
                    case "shopping bag":
                        // Se muestra el titulo
                        showTitleOnly();

                        break;

                    default:
                        // Clears any click handler so taps on the box do nothing; INVISIBLE keeps
                        // the arrow's layout space, unlike GONE.
                        boxLayout.setOnClickListener(null);
                        btnSeeAll.setVisibility(INVISIBLE);
                        backColorLayout.setBackgroundColor(CommonUtils.getColorCompat(R.color.transparent));
                        break;
                }

            }

            // Set on every path, even for the styles where showTitleOnly puts the same text in
            // defaultTitleView; capitalize upper-cases only the first character, e.g. "ofertas"
            // becomes "Ofertas".
            titleView.setText(StringUtils.capitalize(this.carouselModel.getDescription()));
            LinearLayoutManager carouselManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
            // Item taps are forwarded with the description as the category, and height reports
            // feed updateItemHeight.
            CarouselAdapter adapter = new CarouselAdapter(this.carouselModel, this.context, new CarouselItemCallback() {
                @Override
                public void onItemClicked(RecommendedItem data) {
                    if (listener != null) {
                        listener.onItemClicked(data, CarouselView.this.carouselModel.getDescription());
                    }
                }

                @Override
                public void onHeightChanged(int height){
                    updateItemHeight(height);
                }
            }, this.pageType);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(carouselManager);
            // Initial height is maxItemHeight; updateItemHeight swaps in new params whenever a
            // taller item is reported.
            LinearLayout.LayoutParams carouselParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxItemHeight);
            recyclerView.setLayoutParams(carouselParams);

            // De aqui hacia abajo, es configuracion para el page control de iconos
            //** Agregamos los items a la lista del pager
            ArrayList<Integer> indexes = new ArrayList<Integer>();

            if(this.carouselModel.getItems() != null && this.carouselModel.getItems().size() != 0) {
                // One dot per item minus two: 5 items give indexes 0, 1 and 2 (three dots), while
                // 1 or 2 items give a bound of -1 or 0, so the loop does not run and there are no
                // dots.
                for (int i = 0; i < this.carouselModel.getItems().size() - 2; i++) {
                    indexes.add(i);
                }

                LinearLayoutManager pagerManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
                // The same indexes list is captured by the scroll listener, which passes its size
                // as the dot count.
                CircleIndicatorAdapter pagerAdapter = new CircleIndicatorAdapter(this.context, indexes);
                pagerRecyclerView.setAdapter(pagerAdapter);
                pagerRecyclerView.setLayoutManager(pagerManager);

                // Runs on every state change (dragging, settling, idle), so the highlighted dot
                // follows the first visible item; a position of -1 when nothing is visible leaves
                // every dot gray.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int currentPosition = layoutManager.findFirstVisibleItemPosition();
                            highlightIndicator(currentPosition, indexes.size());

                            //Melvalor track, si el usuario hizo swipe del carrusel
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                trackSwipe();
                            }
                    }
                });
            }

        }
    }

    /**
     * Grows only: at a current height of 300, a report of 280 is ignored and 320 replaces it, with
     * fresh LayoutParams to request a new layout. The list never shrinks, so it keeps room for the
     * tallest item seen.
     */
    private void updateItemHeight(int itemHeight){
        if (itemHeight > maxItemHeight){
            maxItemHeight = itemHeight;
            LinearLayout.LayoutParams carouselParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxItemHeight);
            recyclerView.setLayoutParams(carouselParams);
        }
    }

    //*** Meotodos para mostrar u ocultar textos */
    private void showTitleOnly(){
        // Hides the bordered box and shows the plain title row with the capitalized description;
        // it relies on the views looked up earlier in setUp.
        boxLayout.setVisibility(View.GONE);
        titleDefaultLayout.setVisibility(View.VISIBLE);
        defaultTitleView.setText(StringUtils.capitalize(this.carouselModel.getDescription()));
    }

    //*** Muestra el texto de ver mas*/
    private void showSeeMore(){
        // Makes the see-more text visible and wires it to hand the whole model to
        // onMoreLinkClicked; nothing in this class hides it again.
        seeMoreView.setVisibility(View.VISIBLE);
        seeMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreLinkClicked(CarouselView.this.carouselModel);
                }
            }
        });
    }

    /**
     * Builds the action from a fixed prefix and the capitalized description: "ofertas" gives
     * SF_swipe_carrusel_Ofertas, and an empty or null description gives the bare prefix. The local
     * context is the analytics screen context and hides the field of the same name.
     */
    private void trackSwipe(){
        //Analytics: Melvalor
        com.melvalor.android.Context context = Melvalor.getInstance().getScreenForActivity(AppSession.getInstance().getCurrentActivity());
        // When Melvalor has no screen for the current activity, the swipe is not tracked.
        if(context != null){
            String tag = "";
            if (!TextUtils.isEmpty(carouselModel.getDescription())) tag = carouselModel.getDescription();
            context.trackAction("SF_swipe_carrusel_" + StringUtils.capitalize(tag));
        }
    }

    /**
     * Returns null when the content was empty at construction.
     */
    public RecommendationData getModel(){
        return this.carouselModel;
    }

}
