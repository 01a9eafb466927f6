package mx.com.mitedor.shoppingapp.common;

import android.content.Context;

import mx.com.mitedor.shoppingapp.R;

/**
 * Addresses of a SKU's pictures on the image host (setting image_base_url):
 * {@code <host><size folder>/<sku>.jpg}, then the first alternative picture {@code <sku>_1.jpg}.
 */
public final class ImageUrlBuilder {

    private ImageUrlBuilder() {
    }

    private static String baseUrl() {
        Context context = AppSession.getInstance().getAppContext();
        String base = context != null ? context.getString(R.string.image_base_url) : "";
        return base.endsWith("/") ? base : base + "/";
    }

    /** The candidate addresses, the main picture first. */
    public static String[] buildUrls(ImageRequest request) {
        String folder = baseUrl() + request.getSize().getFolder() + "/";
        return new String[]{folder + request.getSkuId() + ".jpg", folder + request.getSkuId() + "_1.jpg"};
    }

    public static String[] buildImageUrls(ImageRequest request) {
        return buildUrls(request);
    }

    /** The main picture's address. */
    public static String buildUrl(ImageRequest request) {
        return buildUrls(request)[0];
    }
}
