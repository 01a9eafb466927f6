/*
 * Keeps one lazily created Picasso instance, built from AppSession's application context, and
 * tries to install it as Picasso's global instance. Image load failures go to a listener that
 * ignores them.
 */
package mx.com.mitedor.shoppingapp.common;

import android.net.Uri;

import com.squareup.picasso.Picasso;

public class PicassoManager {

    private Picasso picasso;
    private static PicassoManager instance;

    private PicassoManager() {
        initPicasso();
    }

    private void initPicasso() {
        // Needs AppSession.setAppContext to have run first, because the builder takes that
        // context.
        Picasso picassoInstance = new Picasso.Builder(AppSession.getInstance().getAppContext()).listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                // load failures are ignored
            }
        }).build();
        picasso = picassoInstance;
        try {
            // setSingletonInstance throws once Picasso's global instance exists, for example after
            // an earlier Picasso.get(). The error is swallowed, and the field then holds an
            // instance separate from Picasso.get().
            Picasso.setSingletonInstance(picassoInstance);
        } catch (Exception e) {
            // the singleton instance was already set
        }
    }

    public static PicassoManager getInstance() {
        if (instance == null) {
            synchronized (PicassoManager.class) {
                if (instance == null) {
                    instance = new PicassoManager();
                }
            }
        }
        return instance;
    }

    public Picasso getPicasso() {

        if(picasso == null) {
            initPicasso();
        }
        return picasso;
    }
}
