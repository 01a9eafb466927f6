/*
 * Builds analytics Bundles. The keys are string resources read through CommonUtils.getStringSafe,
 * and the values come from tracking events, a delivery date DTO or plain strings. The class is a
 * lazily created singleton, and getInstance and getInstance5 return the same object. TrackingEvent
 * carries category, action and label; ExtendedTrackingEvent adds source and os, which only
 * buildExtendedTrackingBundle and buildBundle write.
 */
package mx.com.mitedor.shoppingapp.utils;

import android.os.Bundle;

import mx.com.mitedor.atgadapterclient.dto.shipments.EstimatedDeliveryDateDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class AnalyticsBundleFactory {

    /**
     * Declared volatile so a thread that sees a non-null reference also sees a fully constructed
     * object. The unlocked first check in getInstance relies on this.
     */
    private static volatile AnalyticsBundleFactory instance = null;

    private AnalyticsBundleFactory() {
        // Any construction after the field is set throws; getInstance constructs only while the
        // field is still null.
        if (instance != null) {
            throw new RuntimeException("Use el metodo getInstance() para instanciar el objeto");
        }
    }

    public static AnalyticsBundleFactory getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AnalyticsBundleFactory.class){
                if (instance == null)
                    instance = new AnalyticsBundleFactory();
            }
        }

        return instance;
    }

    /**
     * Plain alias of getInstance.
     */
    public static AnalyticsBundleFactory getInstance5() {
        return getInstance();
    }

    /**
     * Same as buildExtendedTrackingBundle, writing all five keys.
     */
    public Bundle buildBundle(ExtendedTrackingEvent event) {
        return buildExtendedTrackingBundle(event);
    }

    /**
     * The action comes from the DTO's getBtAsaMsg and the category from the d_category resource;
     * the caller supplies only the label.
     */
    public Bundle buildDeliveryDateBundle(EstimatedDeliveryDateDto dto, String label) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getStringSafe(R.string.e_category), CommonUtils.getStringSafe(R.string.d_category));
        bundle.putString(CommonUtils.getStringSafe(R.string.e_action), dto.getBtAsaMsg());
        bundle.putString(CommonUtils.getStringSafe(R.string.e_label), label);

        return bundle;
    }

    /**
     * Produces the same three-key bundle as buildSimpleTrackingBundle. An ExtendedTrackingEvent
     * passed here loses its source and os.
     */
    public Bundle buildTrackingBundle(TrackingEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getStringSafe(R.string.e_category), event.getCategory());
        bundle.putString(CommonUtils.getStringSafe(R.string.e_action), event.getAction());
        bundle.putString(CommonUtils.getStringSafe(R.string.e_label), event.getLabel());

        return bundle;
    }

    /**
     * Writes the three base keys plus source and os. For an event with no setters called, all five
     * values are empty strings.
     */
    public Bundle buildExtendedTrackingBundle(ExtendedTrackingEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getStringSafe(R.string.e_category), event.getCategory());
        bundle.putString(CommonUtils.getStringSafe(R.string.e_action), event.getAction());
        bundle.putString(CommonUtils.getStringSafe(R.string.e_label), event.getLabel());
        bundle.putString(CommonUtils.getStringSafe(R.string.e_source), event.getSource());
        bundle.putString(CommonUtils.getStringSafe(R.string.e_os), event.getOs());

        return bundle;
    }

    public Bundle buildSimpleTrackingBundle(TrackingEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getStringSafe(R.string.e_category), event.getCategory());
        bundle.putString(CommonUtils.getStringSafe(R.string.e_action), event.getAction());
        bundle.putString(CommonUtils.getStringSafe(R.string.e_label), event.getLabel());

        return bundle;
    }

    /**
     * Uses the auth0 screen-name and action resource keys instead of the category, action and
     * label keys.
     */
    public Bundle buildScreenBundle(String screenName, String action) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getStringSafe(R.string.auth0_screenName), screenName);
        bundle.putString(CommonUtils.getStringSafe(R.string.auth0_action), action);
        return bundle;
    }

    public static class TrackingEvent {
        public String category;
        public String action;
        public String label;

        /**
         * Uses empty strings rather than null, so an event built without setters still yields a
         * bundle with every key present and empty.
         */
        public TrackingEvent() {
            this.category = "";
            this.action = "";
            this.label = "";
        }

        public String getCategory() {
            return category;
        }

        public String getAction() {
            return action;
        }

        public String getLabel() {
            return label;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /** The event's name is reported as its category. */
        public void setEventName(String eventName) {
            setCategory(eventName);
        }

        /** The login provider is reported as the action. */
        public void setProvider(String provider) {
            setAction(provider);
        }

        /** The outcome message is reported as the label. */
        public void setStatusMessage(String statusMessage) {
            setLabel(statusMessage);
        }
    }

    public static class ExtendedTrackingEvent extends TrackingEvent {
        public String source;
        public String os;

        /**
         * The superclass constructor runs first, so all five fields start as empty strings.
         */
        public ExtendedTrackingEvent() {
            this.source = "";
            this.os = "";
        }

        public String getOs() {
            return os;
        }

        public String getSource() {
            return source;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Alias that reports the social media name as the source.
         */
        public void setSocialMedia(String socialMedia) {
            setSource(socialMedia);
        }

        /**
         * Alias of setOs.
         */
        public void setOperatingSystem(String operatingSystem) {
            setOs(operatingSystem);
        }
    }
}
