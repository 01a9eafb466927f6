/*
 * Holds the seller part of a tracking response: the seller's name and operator id, whether the
 * seller can be rated, and any rating and comment the customer gave. Each field is bound to a JSON
 * key by SerializedName, and each accessor only reads or replaces the stored value.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder;

import com.google.gson.annotations.SerializedName;

public class SellerInfoDto {

        @SerializedName("customerComment")
        private String customerComment;
        @SerializedName("customerRating")
        private Double customerRating;
        @SerializedName("rateSeller")
        private boolean rateSeller;
        @SerializedName("sellerName")
        private String sellerName;
        @SerializedName("sellerOperatorId")
        private String sellerOperatorId;

        public String getCustomerComment() {
            return customerComment;
        }

        public Double getCustomerRating() {
            return customerRating;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getSellerOperatorId() {
            return sellerOperatorId;
        }

        public boolean isRateSeller() {
            return rateSeller;
        }

        public void setCustomerComment(String customerComment) {
            this.customerComment = customerComment;
        }

        public void setCustomerRating(Double customerRating) {
            this.customerRating = customerRating;
        }

        public void setRateSeller(boolean rateSeller) {
            this.rateSeller = rateSeller;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public void setSellerOperatorId(String sellerOperatorId) {
            this.sellerOperatorId = sellerOperatorId;
        }
    }
