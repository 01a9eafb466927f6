/*
 * Supplies an ApiService built from an OmniService, a ConferenceQueueService and a
 * DownloadService. get calls getRepository, which resolves the three services from their injected
 * providers and passes them, with the WelcomeModule, to the static provideRepository. That method
 * calls createRepository and rejects a null result through Dagger's Preconditions. The concrete
 * object comes from WelcomeModule, which also passes in its face-login flag, so the repository is
 * configured by however that module was constructed.
 */
package util.network3;

import util.facelogin.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import util.api.ConferenceQueueService;
import util.api.DownloadService;
import util.api.OmniService;

public final class RepositoryProvider implements Provider {
    private static int flowState;
    private static int flowCounter = 1;
    private final WelcomeModule module;
    /**
     * Fills the first service argument of createRepository. The three service providers are
     * resolved in declaration order on each request.
     */
    private final Provider<OmniService> remoteServiceProvider;
    private final Provider<ConferenceQueueService> conferenceQueueServiceProvider;
    private final Provider<DownloadService> downloadServiceProvider;

    public RepositoryProvider(WelcomeModule welcomeModule, Provider<OmniService> remoteServiceProvider,
            Provider<ConferenceQueueService> conferenceQueueServiceProvider,
            Provider<DownloadService> downloadServiceProvider) {
        this.module = welcomeModule;
        this.remoteServiceProvider = remoteServiceProvider;
        this.conferenceQueueServiceProvider = conferenceQueueServiceProvider;
        this.downloadServiceProvider = downloadServiceProvider;
    }

    /**
     * Wraps the module and the three service providers; none of them is resolved until
     * getRepository runs.
     */
    public static RepositoryProvider create(WelcomeModule welcomeModule, Provider<OmniService> lazyValue,
            Provider<ConferenceQueueService> lazyValue2, Provider<DownloadService> lazyValue3) {
        RepositoryProvider repositoryProvider = new RepositoryProvider(welcomeModule, lazyValue, lazyValue2, lazyValue3);
        int i = flowCounter + 35;
        flowState = i % 128;
        int parity = i % 2;
        return repositoryProvider;
    }

    public static ApiService provideRepository(WelcomeModule welcomeModule, OmniService remoteService,
            ConferenceQueueService conferenceQueueService, DownloadService downloadService) {
        int i = flowCounter + 1;
        flowState = i % 128;
        int parity = i % 2;
        // createRepository returns a new ApiRepository on each call, so this class shares nothing
        // between calls. A null return throws from the precondition check.
        ApiService apiService = Preconditions.checkNotNullFromProvides(
                welcomeModule.createRepository(remoteService, conferenceQueueService, downloadService));
        int j = flowCounter + 21;
        flowState = j % 128;
        if ((j % 2 != 0 ? 0 : 1) == 1) {
            return apiService;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final ApiService getRepository() {
        int i = flowCounter + 75;
        flowState = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            // Each of the three service providers is asked for a value on every call, in the order
            // OmniService, ConferenceQueueService, DownloadService.
            ApiService repository = provideRepository(module, remoteServiceProvider.get(),
                    this.conferenceQueueServiceProvider.get(), downloadServiceProvider.get());
            int j = flowState + 43;
            flowCounter = j % 128;
            if ((j % 2 == 0 ? 90 : 19) != 90) {
                return repository;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        provideRepository(module, remoteServiceProvider.get(), this.conferenceQueueServiceProvider.get(),
                downloadServiceProvider.get());
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Raw Provider override that hands back the repository as Object; getRepository gives the
     * typed value.
     */
    @Override
    public final Object get() {
        int i = flowState + 51;
        flowCounter = i % 128;
        if ((i % 2 == 0 ? 1 : 0) == 0) {
            return getRepository();
        }
        getRepository();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
