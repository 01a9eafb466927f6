/*
 * Lazily creates and shares one BlobDatabase; synchronization stops concurrent first calls
 * creating two.
 */
package util.storage2;

public final class InstanceHolder
{
    private static BlobStore instance;

    public static synchronized BlobStore getInstance()
    {
        if(instance == null)
            instance = new BlobDatabase();
        return instance;
    }
}
