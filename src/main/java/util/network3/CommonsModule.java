package util.network3;

import com.telrofen.welcome_sdk.commons.CommonsMarker;

import util.di.AppStorage;

public class CommonsModule {
    /**
     * Returns a new marker on every call, so no instance is shared.
     */
    CommonsMarker provideCommons(AppStorage storage) {
        return new CommonsMarker();
    }
}
