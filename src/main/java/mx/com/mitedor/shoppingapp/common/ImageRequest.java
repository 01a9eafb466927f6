package mx.com.mitedor.shoppingapp.common;

/** A product picture wanted: the SKU and the size it is shown at. */
public class ImageRequest {

    /** Sizes of the product pictures, each kept in its own folder of the image host. */
    public enum ImageSize {
        Small("sm"), Medium("md"), Large("lg"), ExtraLarge("xl");

        private final String folder;

        ImageSize(String folder) {
            this.folder = folder;
        }

        public String getFolder() {
            return folder;
        }
    }

    private final ImageSize size;
    private final String skuId;

    public ImageRequest(ImageSize size, String skuId) {
        this.size = size;
        this.skuId = skuId;
    }

    public ImageSize getSize() {
        return size;
    }

    public String getSkuId() {
        return skuId;
    }
}
