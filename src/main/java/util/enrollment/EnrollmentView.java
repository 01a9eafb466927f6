/*
 * Callbacks through which EnrollmentPresenter reports enrollment results to the screen, some of
 * them delivered on the UI thread.
 */
package util.enrollment;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;

import util.base2.BaseView2;
import util.network.ApiClient;

public interface EnrollmentView extends BaseView2 {

    void showError(String message);

    void enrollmentSuccess();

    void postEnrollment(EnrollmentDto response);

    /**
     * Called on a 412 from PostEnrollment, on a failed Firebase save and on the third failed
     * PostEnrollmentV4 call.
     */
    void wrongNumberError();

    void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto apiResponseInterface);

    void postEnrollmentSMS(EnrollmentDto response);
}
