/*
 * Models a JSON configuration response as four nested holder classes that Gson fills using the key
 * in each @SerializedName annotation. Data runs down one chain: configuration, then
 * genericConfiguration, then siteConfiguration, then uniqueClientRegistryConfiguration, whose
 * fields hold the actual settings. The nested holders are non-static inner classes, so each
 * instance belongs to an enclosing ConfigurationResponseDto. Every setting is kept as raw text,
 * and callers convert it to numbers or flags themselves.
 */
package mx.com.mitedor.atgadapterclient.dto.v5.configuration;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class ConfigurationResponseDto extends AtgAdapterDto {

    /**
     * Root of the nesting chain. It stays null when the JSON has no configuration key, so a caller
     * walking down through getGenericConfiguration and getSiteConfiguration must check each level
     * for null before going deeper.
     */
    @SerializedName("configuration")
    private Configuration configuration;

    public Configuration getConfiguration() {
        return this.configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Leaf of the chain that holds the registry settings. Every field is a String, even for keys
     * that start with is or max. A value such as "3" for maxRetryNumber or "true" for enable
     * arrives as text and must be converted by the caller, which also has to handle null when a
     * key is absent.
     */
    public class UniqueClientRegistryConfiguration {

        @SerializedName("bypass")
        private String bypass;

        @SerializedName("enable")
        private String enable;

        @SerializedName("isRUCEnabled")
        private String isRUCEnabled;

        @SerializedName("isVPLCallOnOPCReload")
        private String isVPLCallOnOPCReload;

        @SerializedName("masked")
        private String masked;

        @SerializedName("maxGenerateCode")
        private String maxGenerateCode;

        @SerializedName("maxRegistryUserValidated")
        private String maxRegistryUserValidated;

        @SerializedName("maxRetryNumber")
        private String maxRetryNumber;

        /**
         * These three JSON keys start with capital letters while the Java fields start lowercase.
         * The annotation value, not the field name, is what must match the payload.
         */
        @SerializedName("RUCForOPC")
        private String rucForOPC;

        @SerializedName("RUCForSubarbia")
        private String rucForSubarbia;

        @SerializedName("RUCSwitchForEmail")
        private String rucSwitchForEmail;

        @SerializedName("RUCSwitchForPhoneNumber")
        private String rucSwitchForPhoneNumber;

        @SerializedName("source")
        private String source;

        /**
         * Timeout values arrive as text with no unit recorded here, and parsing them is left to
         * the caller.
         */
        @SerializedName("timeoutToLock")
        private String timeoutToLock;

        @SerializedName("timeoutToResend")
        private String timeoutToResend;

        public String getBypass() {
            return bypass;
        }

        public String getEnable() {
            return enable;
        }

        public String getIsRUCEnabled() {
            return isRUCEnabled;
        }

        public String getIsVPLCallOnOPCReload() {
            return isVPLCallOnOPCReload;
        }

        public String getMasked() {
            return masked;
        }

        public String getMaxGenerateCode() {
            return maxGenerateCode;
        }

        public String getMaxRegistryUserValidated() {
            return maxRegistryUserValidated;
        }

        public String getMaxRetryNumber() {
            return maxRetryNumber;
        }

        public String getRucForOPC() {
            return rucForOPC;
        }

        public String getRucForSubarbia() {
            return rucForSubarbia;
        }

        public String getRucSwitchForEmail() {
            return rucSwitchForEmail;
        }

        public String getRucSwitchForPhoneNumber() {
            return rucSwitchForPhoneNumber;
        }

        public String getSource() {
            return source;
        }

        public String getTimeoutToLock() {
            return timeoutToLock;
        }

        public String getTimeoutToResend() {
            return timeoutToResend;
        }

        public void setBypass(String bypass) {
            this.bypass = bypass;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public void setIsRUCEnabled(String isRUCEnabled) {
            this.isRUCEnabled = isRUCEnabled;
        }

        public void setIsVPLCallOnOPCReload(String isVPLCallOnOPCReload) {
            this.isVPLCallOnOPCReload = isVPLCallOnOPCReload;
        }

        public void setMasked(String masked) {
            this.masked = masked;
        }

        public void setMaxGenerateCode(String maxGenerateCode) {
            this.maxGenerateCode = maxGenerateCode;
        }

        public void setMaxRegistryUserValidated(String maxRegistryUserValidated) {
            this.maxRegistryUserValidated = maxRegistryUserValidated;
        }

        public void setMaxRetryNumber(String maxRetryNumber) {
            this.maxRetryNumber = maxRetryNumber;
        }

        public void setRucForOPC(String rucForOPC) {
            this.rucForOPC = rucForOPC;
        }

        public void setRucForSubarbia(String rucForSubarbia) {
            this.rucForSubarbia = rucForSubarbia;
        }

        public void setRucSwitchForEmail(String rucSwitchForEmail) {
            this.rucSwitchForEmail = rucSwitchForEmail;
        }

        public void setRucSwitchForPhoneNumber(String rucSwitchForPhoneNumber) {
            this.rucSwitchForPhoneNumber = rucSwitchForPhoneNumber;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTimeoutToLock(String timeoutToLock) {
            this.timeoutToLock = timeoutToLock;
        }

        public void setTimeoutToResend(String timeoutToResend) {
            this.timeoutToResend = timeoutToResend;
        }
    }

    /**
     * Middle link that only carries the registry block. If the uniqueClientRegistryConfiguration
     * key is absent, the getter returns null.
     */
    public class SiteConfiguration {

        @SerializedName("uniqueClientRegistryConfiguration")
        private UniqueClientRegistryConfiguration uniqueClientRegistryConfiguration;

        public UniqueClientRegistryConfiguration getUniqueClientRegistryConfiguration() {
            return this.uniqueClientRegistryConfiguration;
        }

        public void setUniqueClientRegistryConfiguration(UniqueClientRegistryConfiguration uniqueClientRegistryConfiguration) {
            this.uniqueClientRegistryConfiguration = uniqueClientRegistryConfiguration;
        }
    }

    /**
     * Adds one level of nesting that matches the genericConfiguration object in the JSON. Changing
     * its annotation value cuts the path to the site settings.
     */
    public class GenericConfiguration {
        @SerializedName("siteConfiguration")
        private SiteConfiguration siteConfiguration;

        public SiteConfiguration getSiteConfiguration() {
            return this.siteConfiguration;
        }

        public void setSiteConfiguration(SiteConfiguration siteConfiguration) {
            this.siteConfiguration = siteConfiguration;
        }
    }

    /**
     * Top holder reached through getConfiguration. Its single field leads on to
     * GenericConfiguration.
     */
    public class Configuration {
        @SerializedName("genericConfiguration")
        private GenericConfiguration genericConfiguration;

        public GenericConfiguration getGenericConfiguration() {
            return this.genericConfiguration;
        }

        public void setGenericConfiguration(GenericConfiguration genericConfiguration) {
            this.genericConfiguration = genericConfiguration;
        }
    }
}
