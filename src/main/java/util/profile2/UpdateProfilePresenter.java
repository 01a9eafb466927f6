/*
 * Connects the update-profile screen to the repository. requestProfile and submitProfile each show
 * a progress dialog and pass this presenter to the repository as the callback. The response
 * handlers close the dialog and branch on the endpoint. A status code of 0 counts as success, and
 * other codes are reported through the view's error alert.
 */
package util.profile2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.profilesummary.ProfileDto;
import mx.com.mitedor.atgadapterclient.params.account.UpdateProfileParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.userprofile.ProfileData;
import util.base2.BasePresenter2;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class UpdateProfilePresenter extends BasePresenter2<UpdateProfileView> {

    public UpdateProfilePresenter(UpdateProfileView view) {
        super(view);
    }


    public void requestProfile() {
        getView().showProgressDialog(null);
        AtgRepository.getInstance().getProfile(this);
    }


    public void submitProfile(ProfileData data) {

        getView().showProgressDialog(null);

        UpdateProfileParams postParams = new UpdateProfileParams();
        postParams.setFirstName(data.getFirstName());
        postParams.setLastName(data.getPaternalLastname());
        postParams.setMaternalName(data.getMaternalName());
        postParams.setEmail(data.getEmail());
        postParams.setGender(data.getGender());

        // The birth date is split on "/" into day, month and year: "05/11/1990" gives day "05",
        // month "11", year "1990". With fewer than three parts, no birth fields are set.
        String[] dateParts = data.getBirthDate().split("/");

        if (dateParts != null && dateParts.length >= 3) {
            postParams.setBirthDay(dateParts[0]);
            postParams.setBirthMonth(dateParts[1]);
            postParams.setBirthYear(dateParts[2]);
        }

        AtgRepository.getInstance().updateProfile(this, postParams);
    }


    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse) {
        super.onErrorResponse(endpoint, errorResponse);

        // The dialog is closed for every endpoint, but only a failed UpdateProfile call is tracked
        // as an error event.
        getView().hideProgressDialog();

        if (endpoint == ApiClient.Endpoint.UpdateProfile) {
            getTrackingManager().trackEvent(AnalyticsManager.UPDATE_PROFILE_ERROR);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);



        getView().hideProgressDialog();



        if (endpoint == ApiClient.Endpoint.UpdateProfile) {

            if (response.getStatus().getStatusCode() == 0) {
                getView().saveProfileToSession();

                // A success without a description gets a default message. That text is used both
                // as the tracked event name and as the alert message.
                if(response.getStatus().getErrorDescription() == null)
                {
                    response.getStatus().setErrorDescription(CommonUtils.getStringSafe(R.string.update_profile_msg_ok));
                }


                getTrackingManager().trackEvent(response.getStatus().getErrorDescription());

                getView().showSuccessAlert(response.getStatus().getErrorDescription());
            }
            else {
                getTrackingManager().trackEvent(AnalyticsManager.UPDATE_PROFILE_ERROR);
                getView().showErrorAlert(response.getStatus().getErrorDescription());
            }
        }
        else if (endpoint == ApiClient.Endpoint.GetProfile) {

            if (response.getStatus().getStatusCode() == 0) {
                // A successful GetProfile response is cast to ProfileDto and converted into the
                // ProfileData that populateForm uses.
                ProfileDto profileDto = (ProfileDto) response;
                ProfileData profileData = new ProfileData(profileDto);

                getView().populateForm(profileData);
            } else {
                getView().showErrorAlert(response.getStatus().getErrorDescription());
            }
        }
    }
}
