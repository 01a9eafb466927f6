package util.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import util.http.Body;
import util.http.GET;
import util.http.Header;
import util.http.PUT;
import util.http.Query;
import util.za.m;

public interface ConferenceQueueService {
    /**
     * Uses PUT with queueName as a query parameter; the same name selects the queue read by
     * getConferenceQueueIndex.
     */
    @PUT("omni/queue/conference/add")
    m<ResponseBody> addToConferenceQueue(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("queueName") String queueName,
            @Body RequestBody body);

    @GET("omni/queue/conference/index")
    m<ResponseBody> getConferenceQueueIndex(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("queueName") String queueName);

    /**
     * Takes no queue name, only the hardware id header.
     */
    @GET("omni/get/interviewer-info")
    m<ResponseBody> getInterviewerInfo(@Header("X-Incode-Hardware-Id") String hardwareId);
}
