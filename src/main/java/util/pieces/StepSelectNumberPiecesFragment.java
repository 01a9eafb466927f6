/*
 * Drives the step where the user picks how many pieces a service request covers and whether they
 * are under warranty or charged. On the first onCreateView it sends the analytics event, inflates
 * the layout and fills it from the inherited init-service data; for a defect report it also loads
 * departments from remote configuration and lists repair reasons. Radios, piece dialogs and the
 * reason list write the shared fields quantity, warranty, category, detail and reasonCode, which
 * are copied into createTicketParams before moving on. A single-piece product skips the choice and
 * may advance at once.
 */
package util.pieces;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.config.FirebaseManager;
import util.dialog.PiecesDialog;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.order3.ServiceRequest;
import util.order3.ServiceType;
import util.repairreason.RepairReasonAdapter;
import util.requestservice.RequestServiceFragment;

/**
 * Use the {@link StepSelectNumberPiecesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StepSelectNumberPiecesFragment extends RequestServiceFragment implements SelectNumberPiecesView {

    private ImageView productImage;

    private TextView productTitle;

    private TextView quantityText;

    private TextView tvServicesInProcess;

    private TextView tvNotYetAvailable;

    private TextView tvDoneAvailable;

    private EditText edtDone;

    private EditText edtNotYet;

    private View containerServicesInProcess;
    private View containerNotServicesYet;
    private View containerNotServicesYetOptions;

    private View containerServicesDone;
    private View containerServicesDoneOptions;

    private RadioButton radioNotYet;
    private RadioButton radioDone;

    private RecyclerView recyclerReasons;

    SelectNumberPiecesPresenter presenter;

    /**
     * Number of pieces to include; starts at 1, is reset to 1 whenever a radio is chosen and
     * replaced by the value picked in a pieces dialog. A value of 0 blocks onNextClicked.
     */
    int quantity = 1;
    /**
     * True means the pieces go under warranty, false means charged; it picks the GARANTÍA or CON
     * CARGO values written to the ticket.
     */
    boolean warranty = true;
    /**
     * Detail text, category and code of the chosen repair reason; empty strings mean no reason was
     * picked, and an empty category makes the ticket fall back to Garantía or Cargo.
     */
    String detail = "";
    String category = "";
    String reasonCode = "";
    RepairReasonAdapter reasonsAdapter;

    /**
     * Department IDs read from remote configuration; loaded only for defect reports and used to
     * tell the reasons adapter whether the product's department is listed.
     */
    private JSONArray departments;

    public StepSelectNumberPiecesFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param shoppingModel modelo de compras.
     * @return A new instance of fragment StepSelectNumberPiecesFragment.
     */
    public static StepSelectNumberPiecesFragment newInstance(ProductDetails shoppingModel,
                                                             CreateTicketParams createTicketParams,
                                                             InitServiceDTO initServiceDTO, int step) {
        // Stores model, step, ticket parameters and init-service data in the argument bundle under
        // the KEY_ constants.
        StepSelectNumberPiecesFragment fragment = new StepSelectNumberPiecesFragment();
        Bundle args = new Bundle();

        args.putParcelable(KEY_SHOPPING_MODEL, shoppingModel);
        args.putInt(KEY_SHOPPING_STEP, step);
        args.putParcelable(KEY_CREATE_TICKETS, createTicketParams);
        args.putParcelable(KEY_INIT_SERVICE, initServiceDTO);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same arguments as newInstance plus withWarranty, stored under KEY_GO_TO_RESUME; when true,
     * initViews relabels the next button with the ok text. Without this key getBoolean falls back
     * to false.
     */
    public static StepSelectNumberPiecesFragment newInstanceWithWarranty(ProductDetails shoppingModel,
                                                                         CreateTicketParams createTicketParams,
                                                                         InitServiceDTO initServiceDTO,
                                                                         boolean withWarranty, int step) {
        StepSelectNumberPiecesFragment fragment = new StepSelectNumberPiecesFragment();
        Bundle args = new Bundle();

        args.putParcelable(KEY_SHOPPING_MODEL, shoppingModel);
        args.putInt(KEY_SHOPPING_STEP, step);
        args.putBoolean(KEY_GO_TO_RESUME, withWarranty);
        args.putParcelable(KEY_INIT_SERVICE, initServiceDTO);
        args.putParcelable(KEY_CREATE_TICKETS, createTicketParams);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The presenter is created once per fragment instance, so the analytics event is published
        // only on the first onCreateView, not on later calls.
        if (presenter == null) {
            presenter = new SelectNumberPiecesPresenter(this);
            // The supplier name comes from the calendar configuration only when both levels are
            // present; otherwise an empty name is sent.
            if (initService.getCalendarInfo() != null && initService.getCalendarInfo().getSupplierConfig() != null) {
                presenter.sendAnalytics(shoppingModel, initService.getCalendarInfo().getSupplierConfig().getSupplierName());

            } else {
                presenter.sendAnalytics(shoppingModel, "");

            }
        }

        // The inflated view is kept in rootView and reused, so initViews and its listeners run
        // only once per fragment instance.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_step_select_number_pieces, container,false);

            // initialize views.
            initViews();
        }

        return rootView;
    }

    /**
     * Binds views, fills them from initService, wires listeners and then calls refreshOptions,
     * which may preselect an option or leave this step at once. presenter must already exist
     * because setupReasons uses it.
     */
    private void initViews() {
        // request service content.
        productImage = rootView.findViewById(R.id.request_service_content_image);
        productTitle = rootView.findViewById(R.id.request_service_content_step_2_title_product);
        quantityText = rootView.findViewById(R.id.request_service_content_step_2_quantity_product);


        tvServicesInProcess = rootView.findViewById(R.id.tv_services_in_proccess);
        tvNotYetAvailable = rootView.findViewById(R.id.tv_select_option_service_not_yet_available);
        tvDoneAvailable = rootView.findViewById(R.id.tv_select_option_service_done_available);
        edtDone = rootView.findViewById(R.id.edt_select_option_service_done);
        edtNotYet = rootView.findViewById(R.id.edt_select_option_service_not_yet);
        recyclerReasons = rootView.findViewById(R.id.rv_reasons);

        ServiceRequest req = shoppingModel.getServiceRequest();

        // Only defect reports show the reason list; departments are loaded before setupReasons
        // because it passes them to containsDepartment.
        if (req != null && shoppingModel.getServiceRequest().getType().equals(ServiceType.ReportDefect)) {
            rootView.findViewById(R.id.card_view_reasons).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_defect).setVisibility(View.VISIBLE);
            loadDepartments();
            setupReasons();
        }

        // set data from init service response.
        if (initService.getSkuDetails() != null) {
            // Texts and image are filled only when SKU details exist; otherwise the layout keeps
            // its default content.
            productTitle.setText(initService.getSkuDetails().getDisplayName());
            quantityText.setText(String.format("%s%d", getString(R.string.quantity), initService.getSkuDetails().getQuantity()));
            tvServicesInProcess.setText(getString(R.string.pieces_in_process, initService.getSkuDetails().getQuantity(),
                    AppSession.getInstance().getAppContext().getResources().getQuantityString(R.plurals.piece, initService.getTicketsInprocess())));
            // The available-count labels use one count both as the shown value and as the plural
            // selector, so a count of 1 picks the singular wording.
            tvNotYetAvailable.setText(getString(R.string.tienes_n_disponibles, initService.getPiecesWithoutCost(),
                    AppSession.getInstance().getAppContext().getResources().getQuantityString(R.plurals.products_available, initService.getPiecesWithoutCost())));
            tvDoneAvailable.setText(getString(R.string.tienes_n_disponibles, initService.getPiecesWithCost(),
                    AppSession.getInstance().getAppContext().getResources().getQuantityString(R.plurals.products_available, initService.getPiecesWithCost())));

            // Picasso shows the placeholder while the image loads into productImage.
            Picasso.get().load(initService.getSkuDetails().getImageURL())
                    .placeholder(R.drawable.ic_carga_mediana).into(productImage);
        }

        containerServicesInProcess = rootView.findViewById(R.id.container_services_in_proccess);
        // The in-process block stays hidden; both option panels start collapsed until a radio is
        // chosen or refreshOptions preselects one.
        containerServicesInProcess.setVisibility(View.GONE);
        containerNotServicesYet =  rootView.findViewById(R.id.container_not_services_yet);
        containerNotServicesYetOptions =  rootView.findViewById(R.id.container_not_services_yet_options);
        containerServicesDone =  rootView.findViewById(R.id.container_services_done);
        containerServicesDoneOptions =  rootView.findViewById(R.id.container_services_done_options);

        containerNotServicesYetOptions.setVisibility(View.GONE);
        containerServicesDoneOptions.setVisibility(View.GONE);

        radioNotYet = rootView.findViewById(R.id.radio_not_services_yet);
        radioDone = rootView.findViewById(R.id.radio_services_done);

        // A radio can only be chosen when its group has pieces: zero charged pieces disables
        // radioDone, zero warranty pieces disables radioNotYet.
        radioDone.setEnabled(initService.getPiecesWithCost() != 0);
        radioNotYet.setEnabled(initService.getPiecesWithoutCost() != 0);


        // The radios are kept exclusive by hand: choosing done unchecks not-yet, resets to one
        // charged piece, shows the plural label for 1 and clears the other field. It mirrors
        // onNotYetChecked with warranty false.
        radioDone.setOnClickListener(view -> {
            if(radioDone.isChecked()){
                containerServicesDoneOptions.setVisibility(View.VISIBLE);
                radioNotYet.setChecked(false);
                quantity = 1;
                warranty = false;
                edtDone.setText(AppSession.getInstance().getAppContext().getResources().getQuantityString(R.plurals.select_number_pieces, quantity, quantity));
                edtNotYet.setText("");
                containerNotServicesYetOptions.setVisibility(View.GONE);
            }else{
                containerServicesDoneOptions.setVisibility(View.GONE);
            }
        });

        radioNotYet.setOnClickListener(view -> onNotYetChecked(view));
        // Tapping a quantity field opens a pieces dialog given the matching available count; the
        // result replaces quantity but leaves warranty as the last radio set it.
        edtNotYet.setOnClickListener(view -> showPiecesWithoutCostDialog(view));
        edtDone.setOnClickListener(view -> showPiecesWithCostDialog(view));


        // Runs after all listeners and default texts exist, since it may check radios, overwrite
        // field texts or advance the flow.
        refreshOptions();

        Button nextBtn = rootView.findViewById(R.id.btn_next);

        // Missing arguments or a missing key count as false, keeping the layout's button label.
        boolean showOkLabel = getArguments() != null && getArguments().getBoolean(KEY_GO_TO_RESUME, false);
        if (showOkLabel) {
            nextBtn.setText(getContext().getString(R.string.ok));
        }

        nextBtn.setOnClickListener(view -> onNextClicked(view));
    }

    /**
     * Reads a JSON object from remote configuration and keeps its departamentos array; a parse
     * failure is only logged and leaves departments as it was, and optJSONArray gives null when
     * the key is absent or not an array.
     */
    private void loadDepartments() {
        try {
            String departmentsList = FirebaseManager.getInstance()
                    .getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.InstalacionesDepartamentos);
            departments = new JSONObject(departmentsList).optJSONArray("departamentos");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupReasons() {
        // Reasons and keys are filled in the same pass over the map, so an index refers to the
        // same entry in both lists; the adapter receives the keys and the listener maps a position
        // back to the value and its key.
        ArrayList<String> reasons = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();

        if (initService.getRepairReasons() != null) {
            for (Map.Entry<String, String> item : initService.getRepairReasons().entrySet()) {
                reasons.add(item.getValue());
                keys.add(item.getKey());
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerReasons.setLayoutManager(linearLayoutManager);
            recyclerReasons.setNestedScrollingEnabled(true);
            recyclerReasons.setHasFixedSize(true);

            // The second argument tells the adapter whether the product's department is among the
            // configured ones.
            reasonsAdapter = new RepairReasonAdapter(keys, presenter.containsDepartment(departments, initService.getDepartmentId()), new RepairReasonAdapter.ReasonListener() {
                @Override
                public void onReasonSelected(int pos, String detail) {
                    // Selecting stores the reason's detail, its map value as category and its key
                    // as reasonCode, then marks that row selected.
                    StepSelectNumberPiecesFragment.this.detail = detail;
                    category = reasons.get(pos);
                    reasonCode = keys.get(pos);

                    reasonsAdapter.setSelectedPosition(pos);
                }

                @Override
                public void onReasonDeselected(int pos, String detail) {
                    // Deselecting updates only detail; category and reasonCode keep the last
                    // selected values.
                    StepSelectNumberPiecesFragment.this.detail = detail;
                }
            });

            recyclerReasons.setAdapter(reasonsAdapter);
        } else {
            // Without repair reasons a defect report cannot proceed, so an error is shown and tab
            // 2 is selected.
            showErrorAlertNotification(getString(R.string.cant_continue));
            ScreenManager.getInstance().selectTab(2);
        }
    }

    /**
     * Sets the starting state from the SKU quantity and the warranty and charged piece counts;
     * nothing happens when SKU details or their quantity are missing.
     */
    private void refreshOptions() {
        if(initService.getSkuDetails() != null && initService.getSkuDetails().getQuantity() != null){
            if(initService.getSkuDetails().getQuantity() > 1) {
                // With more than one piece, an empty group hides itself and preselects the other:
                // 0 charged and 3 warranty pieces preselect not-yet with quantity 1 and warranty
                // true. If both counts are 0, both branches run and the second leaves done checked
                // with warranty false.
                if (initService.getPiecesWithCost() > 0) {
                    containerServicesDone.setVisibility(View.VISIBLE);
                } else {
                    containerServicesDone.setVisibility(View.GONE);
                    containerNotServicesYetOptions.setVisibility(View.VISIBLE);
                    radioDone.setChecked(false);
                    radioNotYet.setChecked(true);
                    quantity = 1;
                    warranty = true;
                    edtNotYet.setText(AppSession.getInstance().getAppContext().getResources().getQuantityString(R.plurals.select_number_pieces, quantity, quantity));
                    edtDone.setText("");
                    containerServicesDoneOptions.setVisibility(View.GONE);
                }

                if (initService.getPiecesWithoutCost() > 0) {
                    containerNotServicesYet.setVisibility(View.VISIBLE);
                } else {
                    containerServicesDoneOptions.setVisibility(View.VISIBLE);
                    radioNotYet.setChecked(false);
                    radioDone.setChecked(true);
                    quantity = 1;
                    warranty = false;
                    edtDone.setText(AppSession.getInstance().getAppContext().getResources().getQuantityString(R.plurals.select_number_pieces, quantity, quantity));
                    edtNotYet.setText("");
                    containerNotServicesYetOptions.setVisibility(View.GONE);
                }
            }else{
                // A single piece needs no choice: both groups are hidden and warranty is true only
                // when no charged piece exists, so 0 charged pieces gives GARANTÍA.
                containerServicesDone.setVisibility(View.GONE);
                containerNotServicesYet.setVisibility(View.GONE);

                if (initService.getPiecesWithCost() > 0) {
                    warranty = false;
                } else {
                    warranty = true;
                }

                // quantity is still its default 1 here, so the ticket is filled with one piece
                // using the same mapping as onNextClicked.
                createTicketParams.setStrTickets(quantity);
                createTicketParams.setStrEdoGarantia(warranty?"GARANTÍA":"CON CARGO");
                String categoria = category.equals("")?(warranty?"Garantía":"Cargo"):category;
                createTicketParams.setStrTipoCategoria(categoria);
                createTicketParams.setStrResumen(warranty?"Garantía":"Cargo");
                createTicketParams.setStrDetalleCaso(detail);
                createTicketParams.setDetalle2(reasonCode);

                // Non-defect requests go straight to the next step; defect reports stay so a
                // reason can be chosen, and a missing service request also stays.
                if (shoppingModel.getServiceRequest() != null
                        && !shoppingModel.getServiceRequest().getType().equals(ServiceType.ReportDefect)) {
                    goToNextStep(shoppingModel);
                }

            }
        }
    }

    /**
     * Counterpart of the done listener: checking selects one warranty piece and clears the charged
     * field; unchecking only collapses its options.
     */
    private void onNotYetChecked(View view){
        if(radioNotYet.isChecked()){
            containerNotServicesYetOptions.setVisibility(View.VISIBLE);
            radioDone.setChecked(false);
            quantity = 1;
            warranty = true;
            edtNotYet.setText(AppSession.getInstance().getAppContext().getResources().getQuantityString(R.plurals.select_number_pieces, quantity, quantity));
            edtDone.setText("");
            containerServicesDoneOptions.setVisibility(View.GONE);
        }else{
            containerNotServicesYetOptions.setVisibility(View.GONE);
        }
    }

    private void showPiecesWithoutCostDialog(View anchorView) {
        PiecesDialog.show(getActivity(), initService.getPiecesWithoutCost(), (pieze, text) -> setNotYetQuantity(pieze, text));
    }

    private void showPiecesWithCostDialog(View anchorView) {
        PiecesDialog.show(getActivity(), initService.getPiecesWithCost(), (pieze, text) -> setDoneQuantity(pieze, text));
    }

    /**
     * Dialog callbacks only store the chosen count and its label; warranty keeps the value set by
     * the last radio or by refreshOptions.
     */
    private void setNotYetQuantity(int quantity, String text) {
        this.quantity = quantity;
        edtNotYet.setText(text);
    }

    private void setDoneQuantity(int quantity, String text) {
        edtDone.setText(text);
        this.quantity = quantity;
    }

    /**
     * Validates the choice, copies quantity, warranty and reason fields into createTicketParams,
     * then advances and hides the keyboard. A quantity of 0 shows the select-quantity error and
     * writes nothing.
     */
    private void onNextClicked(View v) {
        // A defect report also needs a selected reason.
        if (quantity == 0 || (shoppingModel.getServiceRequest() != null && shoppingModel.getServiceRequest().getType().equals(ServiceType.ReportDefect)
                && shoppingModel.getServiceRequest().getType().equals(ServiceType.ReportDefect) && category.equals(""))) {
            showErrorAlertNotification(getString(R.string.select_quantity));
            return;
        }

        createTicketParams.setStrTickets(quantity);
        createTicketParams.setStrEdoGarantia(warranty?"GARANTÍA":"CON CARGO");
        // Without a chosen reason the category falls back to the warranty label, so warranty true
        // gives Garantía and false gives Cargo; a chosen reason's value is used as is.
        String categoria = category.equals("")?(warranty?"Garantía":"Cargo"):category;
        createTicketParams.setStrTipoCategoria(categoria);
        createTicketParams.setStrResumen(warranty?"Garantía":"Cargo");
        createTicketParams.setStrDetalleCaso(detail);
        createTicketParams.setDetalle2(reasonCode);

        // All parameters are set first so they are in place when goToNextStep runs.
        goToNextStep(shoppingModel);
        hideKeyboard();
    }

}
