/*
 * Routes taps on a brand page to product-list, category, collection or product pages through
 * requestGoTo, which is inherited from BaseController, and sends analytics for a tap. Every route
 * passes blp as the source and leaves the remaining arguments empty or null. The product route
 * looks at the content type first: either of two collection labels sends the user to the
 * collection page, and everything else goes to the product page.
 */
package util.navigation;

import android.text.TextUtils;

import util.base2.BaseController;
import util.navigation2.AnalyticsManager;

public class PageNavigator extends BaseController {

    public void openPlpPage(String otherAttributes) {
        requestGoTo(otherAttributes, "plp", "", "blp", "", "", null, null);
    }

    public void openClpPage(String otherAttributes) {
        requestGoTo(otherAttributes, "clp", "", "blp", "", "", null, null);
    }

    public void openCollectionPage(String otherAttributes) {
        requestGoTo(otherAttributes, "collection", "", "blp", "", "", null, null);
    }

    public void openProductPage(String otherAttributes, String contentType) {
        // No content type
        if (TextUtils.isEmpty(contentType)) {
            requestGoTo(otherAttributes, "pdp", "", "blp", "", "", null, null);
        // Open collection page
        } else if (contentType.toLowerCase().equalsIgnoreCase("collection") ||
                contentType.toLowerCase().equalsIgnoreCase("mac collection")) {
            requestGoTo(otherAttributes, "collection", "", "blp", "", "", null, null);
        // Open regular page
        } else {
            requestGoTo(otherAttributes, "pdp", "", "blp", "", "", null, null);
        }
    }

    public void trackSelection(String url,String data,String brandName,String imagePosition,String text,String containerName,String contentType) {

        // Nothing is tracked unless url is non-empty; in both events url is sent as the path and
        // data as the uri.
        if (url!=null && !url.isEmpty()) {
            final String trackPath = url;
            final String trackUri = data;
            final String trackBrandName = brandName;
            final String trackimagePosition = imagePosition;
            final String trackText = text;
            final String trackContainerName = containerName;
            final String trackContentType = contentType;

            AnalyticsManager.getInstance().trackSelectionEvent(trackUri, trackBrandName, null, "", trackUri, trackPath);
            AnalyticsManager.getInstance().trackSelectionDetail(trackPath, trackUri, trackBrandName, trackimagePosition, trackText, trackContainerName, trackContentType);
        }

    }

}
