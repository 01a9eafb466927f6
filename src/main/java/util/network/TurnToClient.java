/*
 * Creates a client for the review service through a nested builder, which checks that a context
 * was set and fills in defaults before it calls the package-private constructor. The constructor
 * builds its own ApiClient from the context and stores the chosen environment and timeout. Each
 * environment constant carries a base URL, and in the code shown all five carry the same one.
 */
package util.network;

import android.content.Context;

import androidx.annotation.NonNull;

public class TurnToClient {

    public enum TurnToEnvironment {
        DebugEnvironment("https://api.turnto.com/v1.2/"),
        DevelopmentEnvironment("https://api.turnto.com/v1.2/"),
        QualityEnvironment("https://api.turnto.com/v1.2/"),
        STEnvironment("https://api.turnto.com/v1.2/"),
        ProductionEnvironment("https://api.turnto.com/v1.2/");

        private String baseUrl;

        TurnToEnvironment(String baseUrl) {
            this.baseUrl = baseUrl;
        }

    }
    private Context context;
    private TurnToEnvironment environment;
    private int timeoutMs;
    private ApiClient adapter;

    /**
     * Package-private, so code outside util.network gets instances from
     * TurnToClientBuilder.build().
     */
    TurnToClient(@NonNull Context context, @NonNull TurnToEnvironment environment, int timeoutMs) {
        adapter = new ApiClient(context, true, null, false);
        this.environment = environment;
        this.timeoutMs = timeoutMs;
        this.context = context;
    }

    public static class TurnToClientBuilder {

        private Context context = null;
        private TurnToEnvironment environment = TurnToEnvironment.QualityEnvironment;
        /**
         * Defaults apply when a setter is never called: the quality environment and 120000 ms,
         * which is two minutes.
         */
        private int timeoutMs = 120000;

        public TurnToClient build() {
            // Fails fast if setContext was never called or was given null.
            if (context == null) {
                throw new IllegalStateException("The application context can not be null.");
            }
            return new TurnToClient(context, environment, timeoutMs);
        }

        public TurnToClientBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public TurnToClientBuilder setEnvironment(TurnToEnvironment environment) {
            this.environment = environment;
            return this;
        }

        public TurnToClientBuilder setTimeoutMs(int timeoutMs) {
            // A negative timeout falls back to the default, so -5 becomes 120000, while zero is
            // kept as given.
            this.timeoutMs = timeoutMs < 0 ? 120000 : timeoutMs;
            return this;
        }

    }

}
