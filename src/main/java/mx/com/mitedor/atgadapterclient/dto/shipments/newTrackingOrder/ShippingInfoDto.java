/*
 * Carries the shipping part of a tracking response: destination name and full destination, event
 * number, carrier type, and the third-party number and link. All values are kept as strings
 * exactly as received, with no parsing or checks, and each accessor only reads or replaces one
 * field.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder;

import com.google.gson.annotations.SerializedName;

public class ShippingInfoDto {
        /**
         * The field names are all lowercase while the JSON keys are camelCase; the SerializedName
         * values, not the field names, decide the keys, so getDestinationname reads the
         * destinationName key.
         */
        @SerializedName("destinationName")
        private String destinationname;
        @SerializedName("eventNumber")
        private String eventnumber;
        @SerializedName("fullDestination")
        private String fulldestination;
        @SerializedName("shippingCarrierType")
        private String shippingcarriertype;
        /**
         * Maps the key thirdParty3PLNum, whose capitals differ from the field and accessor names.
         */
        @SerializedName("thirdParty3PLNum")
        private String thirdparty3plnum;
        @SerializedName("thirdPartyLink")
        private String thirdpartylink;

        public String getDestinationname() {
            return destinationname;
        }

        public String getEventnumber() {
            return eventnumber;
        }

        public String getFulldestination() {
            return fulldestination;
        }

        public String getShippingcarriertype() {
            return shippingcarriertype;
        }

        public String getThirdparty3plnum() {
            return thirdparty3plnum;
        }

        public String getThirdpartylink() {
            return thirdpartylink;
        }

        public void setDestinationname(String destinationname) {
            this.destinationname = destinationname;
        }

        public void setEventnumber(String eventnumber) {
            this.eventnumber = eventnumber;
        }

        public void setFulldestination(String fulldestination) {
            this.fulldestination = fulldestination;
        }

        public void setShippingcarriertype(String shippingcarriertype) {
            this.shippingcarriertype = shippingcarriertype;
        }

        public void setThirdparty3plnum(String thirdparty3plnum) {
            this.thirdparty3plnum = thirdparty3plnum;
        }

        public void setThirdpartylink(String thirdpartylink) {
            this.thirdpartylink = thirdpartylink;
        }

    }
