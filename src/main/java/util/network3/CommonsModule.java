package util.network3;

import com.telrofen.welcome_sdk.commons.g;

import util.commons.CommonsDependency;

public class CommonsModule {
    /**
     * Returns a new g on every call, so no instance is shared.
     */
    g provideCommons(CommonsDependency dependency) {
        return new g();
    }
}
