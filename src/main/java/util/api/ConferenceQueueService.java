/*
 * Retrofit declarations for conference-queue calls; each sends the hardware id as a header, and
 * the two queue calls also pass queueName as a query parameter.
 */
package util.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface ConferenceQueueService {
    /**
     * PUT with a caller-built body; the raw response body is returned unparsed.
     */
    @PUT("omni/queue/conference/add")
    Observable<ResponseBody> addToConferenceQueue(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("queueName") String queueName,
            @Body RequestBody body);

    @GET("omni/queue/conference/index")
    Observable<ResponseBody> getConferenceQueueIndex(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("queueName") String queueName);

    /**
     * Takes no queue name, unlike the two queue calls above.
     */
    @GET("omni/get/interviewer-info")
    Observable<ResponseBody> getInterviewerInfo(@Header("X-Incode-Hardware-Id") String hardwareId);
}
