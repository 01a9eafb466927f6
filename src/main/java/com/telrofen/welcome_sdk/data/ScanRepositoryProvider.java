package com.telrofen.welcome_sdk.data;

import com.telrofen.welcome_sdk.data.local.LocalDataSource;

import util.facelogin.ApiService;
import util.lazy3.LazyValue;

public final class ScanRepositoryProvider implements LazyValue {
    private static int lastIndex = 0;
    private static int nextIndex = 1;
    private final LazyValue<LocalDataSource> localSourceProvider;
    private final LazyValue<ApiService> settingsProvider;

    public ScanRepositoryProvider(LazyValue<LocalDataSource> localSourceProvider, LazyValue<ApiService> settingsProvider) {
        this.localSourceProvider = localSourceProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ScanRepositoryProvider create(LazyValue<LocalDataSource> localSourceProvider, LazyValue<ApiService> settingsProvider) {
        ScanRepositoryProvider scanRepositoryProvider = new ScanRepositoryProvider(localSourceProvider, settingsProvider);
        int step = (lastIndex + 43) % 128;
        nextIndex = step;
        int parity = step % 2;
        return scanRepositoryProvider;
    }

    public static CurpRepository createScanRepository(LocalDataSource localDataSource, ApiService apiService) {
        CurpRepository curpRepository = new CurpRepository(localDataSource, apiService);
        int step = (lastIndex + 79) % 128;
        nextIndex = step;
        int parity = step % 2;
        return curpRepository;
    }

    public final CurpRepository buildRepository() {
        int step = lastIndex + 43;
        nextIndex = step % 128;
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
