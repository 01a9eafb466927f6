package util.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import util.http.Body;
import util.http.GET;
import util.http.POST;
import util.http.Url;
import util.za.m;

public interface DownloadService {
    @POST("download-set")
    m<ResponseBody> downloadSet(@Body RequestBody body);

    /**
     * Takes the full request URL at call time instead of a fixed path.
     */
    @GET
    m<ResponseBody> getFileByUrl(@Url String dynamicUrl);
}
