/*
 * Callbacks the enrolment presenter uses to report results: enrolment replies, completed wallet
 * enrolment, wrongNumberError for failed steps, and errors from other endpoints.
 */
package util.enrollment3;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;

import util.base2.BaseView2;
import util.network.ApiClient;

public interface EnrollmentView extends BaseView2 {

    void wrongNumberError();

    void postEnrollment(EnrollmentDto response);

    void postEnrollmentSMS(EnrollmentDto response);

    void enrollmentSuccess();

    void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto errorDto);

}
