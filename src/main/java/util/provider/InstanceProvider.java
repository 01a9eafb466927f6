/*
 * Lazily creates one shared EncryptedDbHelper as the KeyStorage; synchronization makes concurrent
 * first calls receive the same instance.
 */
package util.provider;

import util.storage.EncryptedDbHelper;

public final class InstanceProvider {
    private static KeyStorage instance;

    public synchronized static KeyStorage getInstance() {
        if(instance == null) {
            instance = new EncryptedDbHelper();
        }
        return instance;
    }
}
