/*
 * Holds the Application passed at construction and hands back that same reference on request.
 */
package util.network3;

import android.app.Application;

public class ApplicationModule2 {
    Application application;

    public ApplicationModule2(Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return this.application;
    }
}
