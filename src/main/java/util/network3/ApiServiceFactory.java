/*
 * Turns a caller-supplied Retrofit into typed proxies for three service interfaces, one per
 * method; no state is kept.
 */
package util.network3;

import retrofit2.Retrofit;
import util.api.DownloadService;
import util.api.OmniService;
import util.api.ConferenceQueueService;

public class ApiServiceFactory {

    /**
     * Base URL, converters and HTTP client all come from the passed Retrofit.
     */
    public DownloadService createDownloadService(final Retrofit retrofit) {
        return retrofit.create(DownloadService.class);
    }

    public OmniService createOmniService(final Retrofit retrofit) {
        return retrofit.create(OmniService.class);
    }

    public ConferenceQueueService createConferenceQueueService(final Retrofit retrofit) {
        return retrofit.create(ConferenceQueueService.class);
    }
}
