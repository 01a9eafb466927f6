/*
 * Describes one stage in a shipment's status history, given by its id, name and date, each mapped
 * to a JSON key and stored as a plain string.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder;

import com.google.gson.annotations.SerializedName;

public class ShippmentStatusDetail {

        /**
         * Kept as raw text; no date format is parsed or checked here, so the value is whatever
         * text the response carried.
         */
        @SerializedName("stageDate")
        private String stageDate;
        @SerializedName("stageId")
        private String stageId;
        @SerializedName("stageName")
        private String stageName;

        public String getStageDate() {
            return stageDate;
        }

        public String getStageId() {
            return stageId;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageDate(String stageDate) {
            this.stageDate = stageDate;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }
    }
