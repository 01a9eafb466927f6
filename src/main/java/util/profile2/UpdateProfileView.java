package util.profile2;

import util.userprofile.ProfileData;
import util.base2.BaseView2;

/**
 * Callbacks the profile presenter uses to show alerts, fill the form and save the session.
 */
public interface UpdateProfileView extends BaseView2 {
    void showErrorAlert(String message);
    void populateForm(ProfileData profileData);
    void showSuccessAlert(String message);
    void saveProfileToSession();
}
