/*
 * Dependency-injection provider that builds a CurpRepository from a LocalDataSource and an
 * ApiService, each taken from its own Provider. create wraps the two providers. get delegates to
 * buildRepository, which pulls from both providers and passes the results to the static
 * createScanRepository factory. That factory can also be called directly with ready instances.
 */
package com.telrofen.welcome_sdk.data;

import com.telrofen.welcome_sdk.data.local.LocalDataSource;

import util.facelogin.ApiService;
import javax.inject.Provider;

public final class ScanRepositoryProvider implements Provider {
    private static int lastIndex = 0;
    private static int nextIndex = 1;
    private final Provider<LocalDataSource> localSourceProvider;
    /**
     * Despite its name, this provider supplies the ApiService handed to CurpRepository.
     */
    private final Provider<ApiService> settingsProvider;

    public ScanRepositoryProvider(Provider<LocalDataSource> localSourceProvider, Provider<ApiService> settingsProvider) {
        this.localSourceProvider = localSourceProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ScanRepositoryProvider create(Provider<LocalDataSource> localSourceProvider, Provider<ApiService> settingsProvider) {
        ScanRepositoryProvider scanRepositoryProvider = new ScanRepositoryProvider(localSourceProvider, settingsProvider);
        int step = (lastIndex + 43) % 128;
        nextIndex = step;
        int parity = step % 2;
        return scanRepositoryProvider;
    }

    public static CurpRepository createScanRepository(LocalDataSource localDataSource, ApiService apiService) {
        // A new CurpRepository is constructed on every call; nothing is cached here.
        CurpRepository curpRepository = new CurpRepository(localDataSource, apiService);
        int step = (lastIndex + 79) % 128;
        nextIndex = step;
        int parity = step % 2;
        return curpRepository;
    }

    public final CurpRepository buildRepository() {
        int step = lastIndex + 43;
        nextIndex = step % 128;
        // Both providers are queried on each build, so later calls see whatever instances the
        // providers hand out at that moment.
        CurpRepository createScanRepository = createScanRepository(this.localSourceProvider.get(), this.settingsProvider.get());
        if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int afterStep = nextIndex + 57;
        lastIndex = afterStep % 128;
        if (afterStep % 2 != 0) {
            throw new NullPointerException();
        }
        return createScanRepository;
    }

    @Override
    public final Object get() {
        int step = (nextIndex + 93) % 128;
        lastIndex = step;
        if (step % 2 == 0) {
            return buildRepository();
        }
        buildRepository();
        throw new NullPointerException();
    }
}
