package util.connection;

/**
 * Connection settings of the provisioning client.
 */
public class ClientConfig {

    /** Default connect and read timeout, in milliseconds. */
    public static final int DEFAULT_TIMEOUT = 30000;

    private final int timeout;

    public ClientConfig() {
        this(DEFAULT_TIMEOUT);
    }

    /** @param timeout connect and read timeout in milliseconds */
    public ClientConfig(int timeout) {
        if (timeout <= 0) {
            throw new IllegalArgumentException("timeout must be positive");
        }
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
