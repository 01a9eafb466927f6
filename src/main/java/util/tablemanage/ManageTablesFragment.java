/*
 * Shows the table organizer for a gift registry event. Two tabs switch between a web view with the
 * table map and a list of tables, and three views show counts of tables and seats. Network calls
 * go through an ItemRequest2 presenter created in onCreate. Its results come back through
 * responseHandler to handleResponse, which fills the list, refreshes the counts or opens a PDF
 * viewer. onViewCreated loads the map and issues the presenter's item requests for the current
 * event. The download and share icons need storage permission, and the edit button opens a URL
 * taken from remote configuration.
 */
package util.tablemanage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.FetchTableListDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PDFGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableStatistics;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableStatisticsDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.giftregistry2.ItemRequest2;
import util.giftregistry7.TableAdapter;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ManageTablesFragment extends BaseFragment2 implements View.OnClickListener, AddOrEditTableDialog.OnSuccessListener2,
		TabFragmentHost.TabFragmentListener {

	private ImageView downloadIcon;
	private ImageView shareIcon;

	/**
	 * Set from the session in onCreateView; requestTables reads it, so that method must not run
	 * before the view exists.
	 */
	private EventInfoDto eventInfo = null;

	private WebView tableMapView;

	private View divider;

	private RecyclerView guestRecycler;

	private TabLayout tabLayout;

	private Button addTableButton;

	private TextView messageText;

	/**
	 * Set when sharing finds no saved map image and requests the tables instead.
	 */
	private boolean pendingSave = false;

	/**
	 * Created in onCreate; every request path in this fragment expects it to exist.
	 */
	private ItemRequest2 presenter = null;

	/**
	 * Feeds the three count views. It comes first from the arguments, and each successful
	 * GetTableStatistics response replaces it.
	 */
	private TableStatistics tableStatistics = null;

	private TextView totalTablesText;
	private TextView totalSeatsText;
	private TextView availableSeatsText;

	/**
	 * Tells the first onViewCreated apart from later ones, which also request items by id.
	 */
	private boolean firstLoad = true;

	private View rootView;

	/**
	 * Stores the given bundle under the key that onCreate reads back as the table statistics.
	 */
	public static ManageTablesFragment newInstance(Bundle extras) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("keyTablestatistics", extras);

		ManageTablesFragment fragment = new ManageTablesFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Sends the profile id, email, and the stored event's id, date and type. Download calls it
	 * directly, and sharing falls back to it when no image file exists.
	 */
	private void requestTables() {
		String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
		String emailId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId);

		presenter.submitForm(profileId, emailId, eventInfo.getEventId(), eventInfo.getEventSummaryDto().getEventdate(),
				eventInfo.getEventType());
	}

	/**
	 * Tab 0 shows the map web view and tab 1 the table list, and the button label follows the
	 * selected tab.
	 */
	private void setupTabs() {
		tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_tools_map_table), 0);
		tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_tools_list_table), 1);
		tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.rosaLiverpool));

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int selected = tab.getPosition();
				if (selected == 0) {
					addTableButton.setText(R.string.btn_edit_map_table);
					tableMapView.setVisibility(View.VISIBLE);
					guestRecycler.setVisibility(View.GONE);
				} else {
					addTableButton.setText(R.string.btn_edit_list_table);
					tableMapView.setVisibility(View.GONE);
					guestRecycler.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		// Tab 0 is added first, before the listener exists, so it is already selected and select()
		// below only reselects it. That is why the map state is applied directly here.
		addTableButton.setText(R.string.btn_edit_map_table);
		tableMapView.setVisibility(View.VISIBLE);
		guestRecycler.setVisibility(View.GONE);

		TabLayout.Tab tab = tabLayout.getTabAt(0);
		tab.select();
	}

	/**
	 * Looks for the saved map image in the public DCIM folder, named from the event id. If it
	 * exists, it is offered for sharing as a JPEG through a chooser. Otherwise pendingSave is set
	 * and the tables are requested. Nothing happens when there is no current event.
	 */
	private void shareTableMap() {
		EventInfoDto eventInfo = AppSession.getCurrentEvent();
		if (eventInfo != null) {
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(),
					getString(R.string.save_image_formater, eventInfo.getEventId()));
			if (file.exists()) {
				Uri imageUri = Uri.fromFile(file);
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_STREAM, imageUri);
					intent.setType("image/jpeg");
					startActivity(Intent.createChooser(intent, getString(R.string.msg_send_image)));
				} catch (Exception e) {
				}
			} else {
				pendingSave = true;
				requestTables();
			}
		}
	}

	/**
	 * Builds a new adapter on each call. Nested scrolling is turned off, so the list scrolls with
	 * its parent instead of on its own.
	 */
	private void showTableList(List<TableInfo> list) {
		guestRecycler.setNestedScrollingEnabled(false);
		TableAdapter adapter = new TableAdapter(list, getPresenter());
		guestRecycler.setAdapter(adapter);
		guestRecycler.setHasFixedSize(true);
		guestRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
		guestRecycler.addItemDecoration(itemDecor);
	}

	/**
	 * Needs tableStatistics to be set. It also wires the download and share icons, so they respond
	 * only after this has run.
	 */
	private void customizeViews() {
		totalTablesText.setText(String.valueOf(tableStatistics.getTableCount()));
		totalSeatsText.setText(String.valueOf(tableStatistics.getSeatCount()));
		availableSeatsText.setText(String.valueOf(tableStatistics.getUnassignedSeatCount()));
		downloadIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
	}

	/**
	 * setupTabs must run after the map view, recycler, tabs and button are found, because it uses
	 * all four.
	 */
	private void initView(View rootView) {

		downloadIcon = rootView.findViewById(R.id.imageview_download);
		shareIcon = rootView.findViewById(R.id.imageview_share);
		tableMapView = rootView.findViewById(R.id.image_table_map);
		divider = rootView.findViewById(R.id.line);
		guestRecycler = rootView.findViewById(R.id.recycler_guest);
		tabLayout = rootView.findViewById(R.id.tabs);
		addTableButton = rootView.findViewById(R.id.buton_add_table);
		messageText = rootView.findViewById(R.id.txtMessageInfo);

		addTableButton.setOnClickListener(this);

		setupTabs();

		totalTablesText = rootView.findViewById(R.id.text_total_table);
		totalSeatsText = rootView.findViewById(R.id.text_total_asientos);
		availableSeatsText = rootView.findViewById(R.id.text_total_disponibles);
	}

	/**
	 * The presenter builds the map URL from the event id and profile id. Pinch zoom works while
	 * the on-screen controls stay hidden. Any failure, such as having no current event, leaves the
	 * map empty.
	 */
	private void loadTableMap() {
		if (tableMapView != null) {
			try {
				EventInfoDto eventInfoDto = AppSession.getCurrentEvent();
				String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);

				String updatedURL = getPresenter().fetchDetails(eventInfoDto.getEventId(), profileId);
				tableMapView.loadUrl(updatedURL);
				tableMapView.getSettings().setBuiltInZoomControls(true);
				tableMapView.getSettings().setDisplayZoomControls(false);
			} catch (Exception e) {
			}
		}
	}

	private ItemRequest2 getPresenter() {
		return presenter;
	}

	/**
	 * Appends the event id to the remote-config base, so base "B" and id "123" give "B123".
	 */
	private String buildEditTableUrl(String eventId) {
		return FirebaseManager.getInstance().getStringRemoteConfiguration(
				FirebaseManager.RemoteConfigKey.UrlEditTableOrganizer) + eventId;
	}

	private ItemRequest2.ResultListener responseHandler = (data, action) -> {
		handleResponse(data, action);
	};

	/**
	 * A null or unsuccessful result leaves the current list as it is.
	 */
	private void onFetchTableList(FetchTableListDto fetchTableListDto) {
		if (fetchTableListDto != null && fetchTableListDto.isSuccessful()) {
			showTableList(fetchTableListDto.getTableInfo());
		}
	}

	/**
	 * Only a successful response replaces the statistics and refreshes the counts.
	 */
	private void onTableStatistics(TableStatisticsDto response) {
		if (response != null) {
			if (response.isSuccessful()) {
				tableStatistics = response.getTableStatistics();
				customizeViews();
			}
		}
	}

	/**
	 * Acts on the endpoint; other endpoints and a null endpoint are ignored. For TablesMap, a
	 * non-empty base64 PDF opens a viewer fragment with an empty file name.
	 */
	private void handleResponse(AtgAdapterDto data, ApiClient.Endpoint action) {
		if (action != null) {
			switch (action) {
				case TablesMap:
					if (data instanceof PDFGiftRegistryDto) {
						PDFGiftRegistryDto response = (PDFGiftRegistryDto) data;
						if (!TextUtils.isEmpty(response.getPdfData())) {
							Fragment fragmentPDF = new ShowPdfFragment();
							Bundle bundlePDF = new Bundle();
							bundlePDF.putString(ShowPdfFragment.KEY_BASE64_PDF, response.getPdfData());
							bundlePDF.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, "");
							fragmentPDF.setArguments(bundlePDF);
							ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, fragmentPDF);
						}
					}
					break;
				case FetchTableList:
					onFetchTableList((FetchTableListDto) data);
					break;
				case GetTableStatistics:
					onTableStatistics((TableStatisticsDto) data);
					break;

			}
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Download and share act only if storage permission is already granted. Otherwise a
		// permission request is shown and the click does nothing else.
		switch (view.getId()) {
			case R.id.imageview_download:
				if (checkStoragePermission()) {
					requestTables();
				}
				break;
			case R.id.imageview_share:
				if (checkStoragePermission()) {
					shareTableMap();
				}
				break;
			case R.id.buton_add_table:
				EventInfoDto eventInfoDto = AppSession.getCurrentEvent();
				String url = buildEditTableUrl(eventInfoDto.getEventId());
				if (url != null) {
					Uri webPage = Uri.parse(url);
					if (!url.startsWith("http://") && !url.startsWith("https://")) {
						webPage = Uri.parse("http://" + url);
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(webPage);
					// Started from the app context held by the session, not from this fragment.
					AppSession.getInstance().getAppContext().startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The presenter and its listener exist before any view is built, so later lifecycle steps can
	 * send requests.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setGiftRegistry(true);
		presenter = new ItemRequest2(this);
		presenter.setListener(responseHandler);

		if (getArguments() != null) {
			if (getArguments().containsKey("keyTablestatistics")) {
				tableStatistics = getArguments().getParcelable("keyTablestatistics");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_manage_table, container, false);
		initView(rootView);
		customizeViews();
		eventInfo = AppSession.getInstance().getCurrentEvent();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header flags and title are set again on every resume, and the mega menu is switched
		// off.
		this.interactionListener.initCustomHeader(Boolean.TRUE, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE,
				Boolean.TRUE, "", Boolean.FALSE, Boolean.TRUE,
				getResources().getString(R.string.organizador_de_mesas_title));
		this.interactionListener.enableMegaMenu(Boolean.FALSE);
	}

	@Override
	public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

	}

	@Override
	public View onSaveTabFragmentInstance(Bundle outState) {
		return rootView;
	}

	@Override
	public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

	}

	@Override
	public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

	}

	/**
	 * After the add or edit dialog succeeds, both item requests are repeated for the current event
	 * so the screen shows the change.
	 */
	@Override
	public void onSuccess() {
		getPresenter().requestItemById(AppSession.getCurrentEvent().getEventId());
		getPresenter().requestItem(AppSession.getCurrentEvent().getEventId());
	}

	/**
	 * Every view creation loads the map and calls requestItem. requestItemById is added only from
	 * the second creation on, for example when coming back to this fragment.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (firstLoad) {
			firstLoad = false;
		} else {
			getPresenter().requestItemById(AppSession.getCurrentEvent().getEventId());
		}

		loadTableMap();
		getPresenter().requestItem(AppSession.getCurrentEvent().getEventId());
	}

	/**
	 * Below API 23 it returns true without a check. From API 23 on, a missing
	 * WRITE_EXTERNAL_STORAGE grant starts a runtime request with code 1 and returns false, so the
	 * user has to click again after answering.
	 */
	public boolean checkStoragePermission() {
		// Storage Permissions
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean hasPermission = (AppSession.getInstance().getRemoteConfig()
					.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
			if (!hasPermission) {
				ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(),
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				return false;
			} else {
				return true;
			}
		}
		return true;
	}
}
