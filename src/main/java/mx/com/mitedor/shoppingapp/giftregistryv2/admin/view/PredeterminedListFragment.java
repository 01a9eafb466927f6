/*
 * Lists the predetermined gifts offered for the current event's type and lets the user add one of
 * them to the event. In onViewCreated the fragment asks DynamicKeyCache to refresh the
 * "gift_table_predetermine" module, whose onFinished callback fills the heading, and asks the
 * presenter to load the list, which it binds in showPredeterminedItems. Tapping add stores the
 * chosen gift and sends it to the presenter, and onAdded then opens a result modal for that same
 * gift. When the modal returns, resultLauncher may move the user to the registry home screen.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AddPredeterminatedListDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PredeterminedItemInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.defaultlist.ModalResultDefaultListActivity;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.giftregistry2.PredeterminedListPresenter;
import util.giftregistry4.PredeterminedGift;
import util.giftregistry7.ListAdapter2;
import util.listing.EventStatus;
import util.navigation2.ScreenManager;

public class PredeterminedListFragment
            extends BaseFragment2
            implements PredeterminedListPresenter.PredeterminedListView, DynamicKeyCache.Callback2, TabFragmentHost.TabFragmentListener {

    private RecyclerView recyclerView;
    private View rootView;
    private PredeterminedListPresenter presenter;

    private TextView messageLabel;
    /**
     * Kept between onAddClicked and onAdded, so the modal opened after the add shows the gift that
     * was sent.
     */
    private PredeterminedGift selectedItem;





    /**
     * Converts each PredeterminedItemInfo into a PredeterminedGift in the same order; a null or
     * empty input gives an empty list, so the adapter always gets a non-null list.
     */
    private List<PredeterminedGift> toItemList(List<PredeterminedItemInfo> predeterminedItemInfos) {

        List<PredeterminedGift> predeterminedGiftList = new ArrayList<>();

        if (predeterminedItemInfos != null && !predeterminedItemInfos.isEmpty()) {
            for (PredeterminedItemInfo predeterminedItemInfo: predeterminedItemInfos) {
                predeterminedGiftList.add(PredeterminedGift.fromInfo(predeterminedItemInfo));
            }
        }

        return predeterminedGiftList;
    }

    // al volver del modal, regresamos a la pantalla principal de la mesa de regalos si se solicita
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Each check guards the lookup after it; navigation happens only for RESULT_OK
                // with extras whose "keyGoTo" is "HomeAdminGiftRegistryFragment" and while a
                // current event exists.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                        && result.getData().getExtras() != null
                        && result.getData().getExtras().containsKey("keyGoTo")
                        && AppSession.getCurrentEvent() != null
                        && "HomeAdminGiftRegistryFragment".equals(result.getData().getExtras().getString("keyGoTo"))) {
                    // An event whose status equals the SuspendedForTime label, ignoring case, goes
                    // to the suspended screen, and any other goes to the admin screen; both are
                    // shown under the same tag.
                    ScreenManager.getInstance().showFragment(AppSession.getCurrentEvent().getEventStatus().equalsIgnoreCase(EventStatus.SuspendedForTime.getLabel())
                            ? SuspendedGiftRegistryFragment.newInstance() : new GiftRegistryAdminFragment(), "HomeAdminGiftRegistryFragment");
                }
            });

    /**
     * Bound as the adapter's show-more listener; it reads the gift from the tapped view's tag and
     * passes it to presenter.openGiftRegistry.
     */
    private void onRemoveClicked(View view) {
        PredeterminedGift predeterminedGift = (PredeterminedGift) view.getTag();
        presenter.openGiftRegistry(predeterminedGift);
    }

    /**
     * Casts the tapped view's tag to a PredeterminedGift, saves it, then sends the current event
     * id and that gift's item id to the presenter.
     */
    private void onAddClicked(View view) {
        selectedItem = (PredeterminedGift) view.getTag();
        presenter.updatePredeterminedList(
            AppSession.getInstance().getCurrentEvent().getEventId(),
            selectedItem.getItemId()
        );
    }


    /**
     * Called by DynamicKeyCache once the module refresh started in onViewCreated is done; the
     * heading text is looked up by module and key.
     */
    @Override
    public void onFinished() {
        // asignamos texto a la etiqueta
        this.messageLabel.setText(
                DynamicKeyCache.getInstance(this.getContext())
                        .getValue("gift_table_predetermine", "predetermine.heading.text")
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setGiftRegistry(true);
        // The presenter is given this fragment as its PredeterminedListView.
        presenter = new PredeterminedListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and label found here are used later by showPredeterminedItems and onFinished.
        rootView = inflater.inflate(R.layout.fragment_default_list, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_list_article);
        messageLabel = rootView.findViewById(R.id.txt_message_label);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        interactionListener.initCustomHeader(true, false, true,
                true, true, "", false, true,
                getString(R.string.add_gift_table_title));
        interactionListener.enableMegaMenu(false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The options menu flag is set on each start rather than in onCreateView.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Starts the module refresh that ends in onFinished, which sets the heading label found in
        // onCreateView.
        DynamicKeyCache.getInstance(this.getContext()).updateModules("gift_table_predetermine", this);


        // Only the current event's type is used, to choose which predetermined list to load.
        EventInfoDto eventInfoDto = AppSession.getCurrentEvent();

        // cargamos la lista desde el modelo
        presenter.loadPredeterminedList(
                eventInfoDto.getEventType()
        );

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    /**
     * Fields of the response are not read; the modal gets the saved gift under "keyListArticle"
     * and its result goes to resultLauncher.
     */
    @Override
    public void onAdded(AddPredeterminatedListDto response) {
        Intent intent = new Intent(getActivity(), ModalResultDefaultListActivity.class);
        intent.putExtra("keyListArticle", selectedItem);
        resultLauncher.launch(intent);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void showPredeterminedItems(List<PredeterminedItemInfo> predeterminedItemInfos) {
        // Each call builds a new adapter from the converted list and replaces the one in the
        // RecyclerView.
        List<PredeterminedGift> predeterminedGiftList = toItemList(predeterminedItemInfos);
        ListAdapter2 adapter = new ListAdapter2(predeterminedGiftList);
        // Show-more taps go to onRemoveClicked and add taps go to onAddClicked, both of which read
        // the gift from the row's tag.
        adapter.setShowMoreListener(this::onRemoveClicked);
        adapter.setAddToListListener(this::onAddClicked);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // establecemos un divisor entre las filas
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.linear_divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }
}
