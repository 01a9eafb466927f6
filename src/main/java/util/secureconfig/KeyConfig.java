package util.secureconfig;

import util.store.ValueHolder;

/**
 * Configuration of the stored keys, handed to the module at start-up.
 */
public class KeyConfig extends ValueHolder {

    private KeyConfig(Status2 status) {
        super(status);
    }

    public static class Builder {

        private Status2 status = Status2.DEFAULT;

        public Builder setStatus(Status2 status) {
            if (status == null) {
                throw new IllegalArgumentException("status must not be null");
            }
            this.status = status;
            return this;
        }

        public KeyConfig build() {
            return new KeyConfig(status);
        }
    }
}
