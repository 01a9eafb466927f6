/*
 * Builds the SDK's local data source and its API repository from dependencies that the providers
 * in this package hand in. Each create method returns a new object per call. The repository also
 * takes the module's face-login flag, which is set when the module is constructed.
 */
package util.network3;

import android.app.Application;
import android.content.SharedPreferences;

import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;

import util.facelogin.ApiRepository;
import util.facelogin.ApiService;
import util.api.ConferenceQueueService;
import util.api.DownloadService;
import util.api.OmniService;

/**
 * Creates the local data source and the API repository.
 */
public class WelcomeModule {
    private static int flowState;
    private static int flowCounter = 1;

    /**
     * Set in the constructor and passed into each ApiRepository built here. It is package-private
     * and not final, so code in the same package can still change it later.
     */
    boolean isFaceLoginDisabled;

    public WelcomeModule(boolean isFaceLoginDisabled) {
        this.isFaceLoginDisabled = isFaceLoginDisabled;
    }

    public com.telrofen.welcome_sdk.data.local.LocalDataSource createLocalDataSource(Application application,
                                          SharedPreferences sharedPreferences,
                                          WelcomeDatabase welcomeDatabase) {
        // A new LocalDataSourceImpl on each call, built from the three arguments as given and
        // returned through the LocalDataSource interface.
        com.telrofen.welcome_sdk.data.local.LocalDataSourceImpl localDataSource = new com.telrofen.welcome_sdk.data.local.LocalDataSourceImpl(application,
                sharedPreferences, welcomeDatabase);
        int i = flowState + 21;
        flowCounter = i % 128;
        if ((i % 2 == 0 ? 83 : 47) != 83) {
            return localDataSource;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public ApiService createRepository(OmniService remoteService,
                                ConferenceQueueService conferenceQueueService,
                                DownloadService downloadService) {
        // The flag is read at call time, so a later change to isFaceLoginDisabled affects only
        // repositories built after that change.
        ApiRepository repository = new ApiRepository(remoteService, conferenceQueueService,
                downloadService, isFaceLoginDisabled);
        int i = flowState + 69;
        flowCounter = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            try {
                int fault = 75 / 0;
                return repository;
            } catch (Throwable e) {
                throw e;
            }
        }
        return repository;
    }
}
