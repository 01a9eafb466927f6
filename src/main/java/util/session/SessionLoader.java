/*
 * Loads a cached PageData once, in the constructor, by passing the context and key to
 * CommonUtils.loadJsonCache(). getService() returns that stored result and never reloads, so a
 * later cache change needs a new instance.
 */
package util.session;

import android.content.Context;

import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.listing.PageData;

public class SessionLoader {

    private String key = null;
    private Context context = null;
    private PageData service = null;

    public SessionLoader(Context context, String key) {
        this.context = context;
        this.key = key;
        loadService(context, key);
    }

    private void loadService(Context context, String key) {
        service = CommonUtils.loadJsonCache(context, key);
    }

    public PageData getService() {
        return service;
    }
}
