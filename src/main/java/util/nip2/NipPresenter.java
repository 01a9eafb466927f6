/*
 * Fetches confirmation texts for an add or update flow and passes them to the view. loadLabels
 * records the flags, shows a progress dialog and picks the label group. That group is served from
 * CardListener's cache when that call returns true, and otherwise requested from AtgRepository.
 * The response callbacks route the credit-labels endpoint into applyLabels, which either falls
 * back to the view's default texts or picks the header and body by key.
 */
package util.nip2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.navigation2.CardListener;
import util.network.ApiClient;

public class NipPresenter extends BasePresenter2<NipView> {

    private boolean isUpdate = false;
    private boolean isLpc = false;

    public NipPresenter(NipView view) {
        super(view);
    }

    // Shows the service labels, or the default texts when none were received
    private void applyLabels(LabelCreditDto dto) {
        // Empty defaults mean that a list lacking a matching key sends an empty string for that
        // part, not the default text; an empty list calls setText with two empty strings.
        String label_header = "";
        String label_body = "";

        if (isUpdate) {
            if (dto == null) {
                getView().showUpdateSuccess(isLpc);
            } else if (dto.getData() != null && dto.getData().getData() != null) {
                if (dto.getData().getData() != null) {
                    // Keys match ignoring case, and a later match overwrites an earlier one. With
                    // isLpc true, a list holding the HEADER, DILISA and LPC keys yields the header
                    // value and the LPC value, and the DILISA entry is skipped.
                    for (int i = 0; i < dto.getData().getData().size(); i++) {
                        if (dto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("NIP_UPDATE_CONFIRMATION_HEADER")) {
                            label_header = dto.getData().getData().get(i).getLabelValue();
                        } else if (!isLpc && dto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("NIP_UPDATE_CONFIRMATION_DILISA")) {
                            label_body = dto.getData().getData().get(i).getLabelValue();
                        } else if (isLpc && dto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("NIP_UPDATE_CONFIRMATION_LPC")) {
                            label_body = dto.getData().getData().get(i).getLabelValue();
                        }
                    }
                    getView().setText(label_header, label_body);
                }
            } else {
                // Reached when the response data or its inner list is null, so the built-in
                // default texts are shown.
                getView().showUpdateSuccess(isLpc);
            }
        } else {
            if (dto == null) {
                getView().showAddSuccess(isLpc);
            } else if (dto.getData() != null && dto.getData().getData() != null) {
                if (dto.getData().getData() != null) {
                    for (int i = 0; i < dto.getData().getData().size(); i++) {
                        if (dto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("NIP_ADD_CONFIRMATION_HEADER")) {
                            label_header = dto.getData().getData().get(i).getLabelValue();
                        } else if (!isLpc && dto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("NIP_ADD_CONFIRMATION_DILISA")) {
                            label_body = dto.getData().getData().get(i).getLabelValue();
                        } else if (isLpc && dto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("NIP_ADD_CONFIRMATION_LPC")) {
                            label_body = dto.getData().getData().get(i).getLabelValue();
                        }
                    }
                    getView().setText(label_header, label_body);
                }
            } else {
                getView().showAddSuccess(isLpc);
            }
        }
    }


    public void loadLabels(boolean isUpdate, boolean isLpc) {
        getView().showProgressDialog("");
        // These are stored before the request because applyLabels reads them when a response
        // arrives.
        this.isUpdate = isUpdate;
        this.isLpc = isLpc;
        String label = "NIP_ADD_CONFIRMATION";
        if (isUpdate) {
            label = "NIP_UPDATE_CONFIRMATION";
        }
        // Requests the labels from the service only when the cache did not handle them
        if (CardListener.loadCachedLabels(label, this)) return;
        AtgRepository.getInstance().getLabelsCredit(label, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onErrorResponse(endpoint, dto);
        // Other endpoints are handled only by the base class; an error on this one shows the
        // default texts.
        if (endpoint == ApiClient.Endpoint.GetLabelsCredit) {
            applyLabels(null);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        if (endpoint == ApiClient.Endpoint.GetLabelsCredit) {
            // The cast relies on this endpoint always delivering a LabelCreditDto.
            applyLabels((LabelCreditDto) dto);
        }
    }

}
