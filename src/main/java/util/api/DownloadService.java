/*
 * Retrofit declarations for fetching downloads, returned as raw response bodies.
 */
package util.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import io.reactivex.Observable;

public interface DownloadService {
    @POST("download-set")
    Observable<ResponseBody> downloadSet(@Body RequestBody body);

    @GET
    Observable<ResponseBody> getFileByUrl(@Url String dynamicUrl);
}
