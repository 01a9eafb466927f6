/*
 * Shows the articles of one predetermined gift list, lets the user filter and sort them, and adds
 * the whole list to the current registry event. The list model comes from the arguments, and a
 * PredeterminedProductPresenter loads pages using one shared requestParams object, also handed to
 * a RecyclerPaginator on scroll. The presenter's callbacks (showResult, showProducts, setLoading,
 * onAdded) refill the shared articles list, the adapter and the filter label. After a successful
 * add, a result modal is launched, and when it asks to go home the fragment shows either the
 * suspended or the admin registry screen, depending on the current event status.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AddPredeterminatedListDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ArticleDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetPredeterminedProductListDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PredeterminateListProductParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.defaultlist.ModalResultDefaultListActivity;

import util.tabs.TabFragmentHost;
import util.giftfilter.AbstractFilterResultFragment;
import util.giftfilter.FilterConstants;
import util.giftfilter.GiftFilterState;
import util.giftregistry2.PredeterminedProductPresenter;
import util.giftregistry4.PredeterminedGift;
import util.giftregistry4.RegistryArticle;
import util.giftregistry7.ArticleAdapter;
import util.listing.EventStatus;
import util.listing.RecyclerPaginator;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class PredeterminedListDetailFragment extends AbstractFilterResultFragment implements
        PredeterminedProductPresenter.PredeterminedProductView,
        RecyclerPaginator.RecyclerPaginationView,
        TabFragmentHost.TabFragmentListener {

    private TextView titleText;
    private TextView articlesText;
    private TextView pricesText;
    private TextView valueText;
    private Button addToListButton;
    private TextView filterText;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private View rootView;
    private PredeterminedProductPresenter presenter;
    private PredeterminedGift listModel;

    private ArticleAdapter adapter = null;
    private List<RegistryArticle> articles = null;
    /**
     * One instance is handed to the paginator and to every loadProductList call and is changed in
     * place by updateRequestParams, so page, list, category and sort always describe the latest
     * request.
     */
    private PredeterminateListProductParams requestParams = new PredeterminateListProductParams();

    /**
     * Registered as a field initializer, since the Activity Result API requires registration
     * before the fragment reaches the created state.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Navigation happens only when all hold: RESULT_OK, an Intent with extras, a
                // "keyGoTo" extra equal to "HomeAdminGiftRegistryFragment", and a current event;
                // otherwise the result is dropped.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                        && result.getData().getExtras() != null && result.getData().getExtras().containsKey("keyGoTo")
                        && AppSession.getCurrentEvent() != null && "HomeAdminGiftRegistryFragment".equals(result.getData().getExtras().getString("keyGoTo")))
                {
                    // The status is compared case-insensitively with the SuspendedForTime label;
                    // any other status opens the normal admin screen.
                    Fragment fragemnt = (AppSession.getCurrentEvent().getEventStatus().equalsIgnoreCase(EventStatus.SuspendedForTime.getLabel())) ?
                            SuspendedGiftRegistryFragment.newInstance() :
                            new GiftRegistryAdminFragment();
                    ScreenManager.getInstance().showFragment(fragemnt, "HomeAdminGiftRegistryFragment");
                }
            }
    );

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        if (getArguments() != null) {
            // May stay null without arguments; bindListInfo checks for that, but the add button,
            // onFilterResult, showProducts and onAdded use it directly, so callers must supply
            // "LIST_ARTICLE_MODEL".
            listModel = getArguments().getParcelable("LIST_ARTICLE_MODEL");
        }
        presenter = new PredeterminedProductPresenter(this);

        // The list and adapter are created once per fragment instance, so a recreated view is
        // bound to the articles already loaded instead of an empty list.
        if (articles == null) articles = new ArrayList<>();
        if (adapter == null) adapter = new ArticleAdapter(articles);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_default_list_detail, container, false);
        bindViews();
        setupRecyclerView();
        // A load is requested only when no articles are held; by this point setupRecyclerView has
        // already set requestParams to page 1 of this list.
        if (articles.isEmpty()) {
            presenter.loadProductList(requestParams);
        }
        // getFilterCount comes from the filter base class; the label is refreshed again each time
        // products arrive.
        updateFilterLabel(getFilterCount());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.interactionListener.initCustomHeader(true,
                false,
                true,
                true,
                true,
                "",
                false,
                true,
                getString(R.string.add_gift_table_title)
        );

        this.interactionListener.enableMegaMenu(false);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onStart() {
        super.onStart();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindListInfo();
        addToListButton.setOnClickListener(v -> {
            // Sends the current event's id and this list's id; a successful add comes back through
            // onAdded.
            presenter.updateProductList(AppSession.getCurrentEvent().getEventId(), listModel.getItemId());
        });

        recyclerView.setNestedScrollingEnabled(false);

        filterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_flecha_gris_derecha, 0);
        filterText.setOnClickListener(v -> {
            // The own-purchased flag is cleared before the filter screen opens with the categories
            // the presenter holds.
            setOwnPurchased(false);
            openGiftFilters(presenter.getCategories());
        });
    }

    @Override
    public void showResult(ApiClient.Endpoint endPoint, AtgAdapterDto atgAdapterDto) {
        // Only GetPredeterminedProductList responses are passed on, cast to their DTO for the
        // presenter; a null endpoint or any other endpoint is ignored.
        if (endPoint != null) {
            switch (endPoint) {
                case GetPredeterminedProductList:
                    presenter.handleProductList((GetPredeterminedProductListDto) atgAdapterDto);
                    break;
            }
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void setLoading(boolean loading) {
        // The bar is null until bindViews runs, so loading changes that arrive before the view
        // exists are skipped.
        if(progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected FilterConstants.RegistryListType getFilterType() {
        return FilterConstants.RegistryListType.PREDETERMINATE_LIST;
    }

    @Override
    protected void onFilterResult(int size, GiftFilterState giftFilterState) {
        // A filter result always restarts at page 1; only the first pending category is sent, e.g.
        // pending [A, B] sends A's id and an empty or null list sends none; sort is the selected
        // option's value or null.
        List<Category> pendingCategories = giftFilterState.getPendingCategories();
        String listId = listModel.getItemId();
        String sort = null;
        if (giftFilterState.getSelectedOption() != null) {
            sort = giftFilterState.getSelectedOption().getValue();
        }
        updateRequestParams(1, listId, (!(pendingCategories == null || pendingCategories.isEmpty())) ? pendingCategories.get(0).getId() : null, sort);
        presenter.loadProductList(requestParams);
    }

    @Override
    public void showProducts(List<ArticleDto> products) {
        // Each response replaces the shown articles rather than appending them, and noOfItems is
        // set to the number of products just received.
        articles.clear();
        articles.addAll(mapArticles(products));
        if (adapter != null) adapter.notifyDataSetChanged();
        updateFilterLabel(getFilterCount());
        listModel.setNoOfItems(products.size());
    }

    @Override
    public void onAdded(AddPredeterminatedListDto addPredeterminedListResult) {
        // The list model travels to the modal as "keyListArticle"; the modal's answer is handled
        // by resultLauncher.
        Intent intent = new Intent(getActivity(), ModalResultDefaultListActivity.class);
        intent.putExtra("keyListArticle", listModel);
        resultLauncher.launch(intent);
    }

    private void setupRecyclerView() {
        // Full setup happens only when the RecyclerView has no adapter yet; otherwise the adapter
        // only gets the current articles through replaceItems.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setHasFixedSize(true);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL,
                    false);

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(linearLayoutManager);

            // When no articles are held, params are set to page 1 for this list, with no category
            // or sort, before the paginator receives them.
            if (articles.isEmpty()) {
                updateRequestParams(1, listModel.getItemId(), null, null);
            }

            RecyclerPaginator paginator = new RecyclerPaginator(
                    getActivity(),
                    linearLayoutManager,
                    this,
                    ApiClient.Endpoint.GetPredeterminedProductList,
                    requestParams);

            // The paginator listens to scrolling with the same layout manager and requestParams.
            recyclerView.addOnScrollListener(paginator);

            DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(),
                    linearLayoutManager.getOrientation());
            itemDecor.setDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.linear_divider_gray));
            recyclerView.addItemDecoration(itemDecor);
        } else {
            ((ArticleAdapter) recyclerView.getAdapter()).replaceItems(articles);
        }
    }

    private void bindViews() {
        titleText = rootView.findViewById(R.id.textview_list_title);
        articlesText = rootView.findViewById(R.id.textview_list_articles);
        pricesText = rootView.findViewById(R.id.textview_prices);
        valueText = rootView.findViewById(R.id.textview_list_value);
        addToListButton = rootView.findViewById(R.id.btn_add_to_list);
        filterText = rootView.findViewById(R.id.textview_filter);
        recyclerView = rootView.findViewById(R.id.recycler_detail_list);
        progressBar = rootView.findViewById(R.id.progress_page);
    }

    private void updateFilterLabel(int filterCount) {
        // The formatted label is coloured in two parts: characters 0 to 6 black and the rest from
        // index 7 in rosaLiverpool, so the label must be at least 7 characters long or setSpan
        // fails.
        String filterLabel = String.format(getString(R.string.filtrar_label), filterCount);
        SpannableString mySpannableString = new SpannableString(filterLabel);
        ForegroundColorSpan myColor = new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.black)
        );
        mySpannableString.setSpan(myColor, 0, 7, 0);
        ForegroundColorSpan myColor2 = new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.rosaLiverpool)
        );
        mySpannableString.setSpan(myColor2, 7, filterLabel.length(), 0);
        filterText.setText(mySpannableString);
    }

    private void bindListInfo() {
        if (listModel != null) {
            titleText.setText(listModel.getItemName());
            articlesText.setText(listModel.getArticlesLabel());
            pricesText.setText(listModel.getPriceRangeText());
            valueText.setText(listModel.getTotalPriceText());
        }
    }

    /**
     * The page is stored as text, e.g. 1 becomes "1"; passing null for category or sort clears any
     * value set by an earlier filter.
     */
    private void updateRequestParams(int page, String listId, String category, String sort) {
        requestParams.setCurrentPage(String.valueOf(page));
        requestParams.setPredeterminedListId(listId);
        requestParams.setCategoryId(category);
        requestParams.setPriceOrder(sort);
    }

    /**
     * Returns a new list with one RegistryArticle per DTO in response order; a null or empty
     * response gives an empty list.
     */
    private List<RegistryArticle> mapArticles(List<ArticleDto> responseList) {
        List<RegistryArticle> articleList = new ArrayList<>();

        if (responseList != null && !responseList.isEmpty()) {
            for (ArticleDto articleDto : responseList) {
                RegistryArticle registryArticle = RegistryArticle.fromArticle(articleDto);
                articleList.add(registryArticle);
            }
        }

        return articleList;
    }
}
