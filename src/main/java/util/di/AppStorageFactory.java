package util.di;

import android.app.Application;

import com.telrofen.welcome_sdk.data.CurpRepository;

import javax.inject.Provider;

/** Builds a new AppStorage on every get(). */
public final class AppStorageFactory implements Provider<AppStorage> {
    private final Provider<Application> application;
    private final Provider<CurpRepository> repository;

    private AppStorageFactory(Provider<Application> application, Provider<CurpRepository> repository) {
        this.application = application;
        this.repository = repository;
    }

    public static AppStorageFactory create(Provider<Application> application, Provider<CurpRepository> repository) {
        return new AppStorageFactory(application, repository);
    }

    @Override
    public AppStorage get() {
        return new AppStorage(application.get(), repository.get());
    }
}
