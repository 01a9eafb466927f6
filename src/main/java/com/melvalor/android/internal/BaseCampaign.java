/*
 * Parses a campaign response JSON object into one of two campaign kinds and builds the stat
 * entries reported for a campaign. fromJson looks for a single data message under
 * mobileDataMessages or, failing that, a single in-app message under mobileUiMessages. It checks
 * the message type and constructs a DataCampaign or InAppCampaign. The shared constructor reads
 * campaign-level fields from the response and message-level fields from the chosen message,
 * collecting every missing required field before throwing one ConstructionException, and each
 * subclass then applies its own target rules. Any construction failure makes fromJson return null,
 * so callers get either a fully built campaign or nothing.
 */
package com.melvalor.android.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Campaign;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base for the two campaign kinds, immutable once built; json, routingId, isTest, contentHash and
 * expiry are package-visible, and the dispatcher reads routingId and expiry directly.
 */
abstract class BaseCampaign implements Campaign {
    /**
     * The whole response object as received; equals compares campaigns by this object alone.
     */
    @NonNull
    final JSONObject json;

    /**
     * Context the campaign is meant for: the dispatcher looks up a registered context by this
     * value, and InAppCampaign accepts only "Global".
     */
    @NonNull
    final String routingId;

    /**
     * True only when userGroup is exactly "Control"; any other value, including a missing one,
     * leaves this false.
     */
    private final boolean controlGroup;

    @NonNull
    private final String campaignId;

    @NonNull
    private final String campaignName;

    @NonNull
    private final String experienceId;

    @NonNull
    private final String experienceName;

    /**
     * Set by the mere presence of a test key on the response, whatever its value.
     */
    final boolean isTest;

    @NonNull
    private final String messageId;

    /**
     * Optional hash read from the message; it may be null and is not counted as a required field.
     */
    @Nullable
    final String contentHash;

    /**
     * Taken from the message's targetName; the dispatcher keys handlers by it, and the subclasses
     * accept or reject a campaign by its prefix.
     */
    @NonNull
    private final String target;

    /**
     * Holds only the JSONObject entries of the message's promotedItemKeys, or null when none
     * survive, so the getter never returns an empty array.
     */
    @Nullable
    private final JSONArray promotedItemKeys;

    /**
     * Absolute time after which dispatch drops the campaign; null means it never expires.
     */
    @Nullable
    final Date expiry;

    /**
     * Payload for the handler: the message's dataMap for data campaigns, or the whole message for
     * in-app campaigns.
     */
    @NonNull
    private final JSONObject data;

    /** Returns a non-null value if the JSONObject contains a supported Message.
     * @param json campaign JSON
     * @return the parsed campaign, or null if missing, invalid or unsupported
     */
    @Nullable
    static BaseCampaign fromJson(@NonNull JSONObject json) {
        // Rejects null despite the annotation, and also rejects an object with no keys.
        if (json == null || json.length() < 1) {
            Logger.log(1000, "Campaign", null, "JSON null/empty");
            return null;
        }

        Logger.log(4000, "Campaign", null, "JSON: ", json.toString());

        BaseCampaign campaign;

        // Data messages take precedence: the in-app array is only examined when mobileDataMessages
        // is missing or empty.
        JSONArray messages = JSONUtil.getJSONArray(json, "mobileDataMessages");
        if (messages != null && messages.length() > 0) {
            // Exactly one message is supported; an array with 2 entries rejects the whole response
            // rather than picking one.
            if (messages.length() != 1) {
                Logger.log(1000, "Campaign", null, String.valueOf(messages.length()),
                        " Data Messages instead of 1");
                return null;
            }

            JSONObject message = JSONUtil.arrayGetJSONObject(messages, 0);
            if (message == null) {
                Logger.log(1000, "Campaign", null, "Data Message invalid, null or not a JSONObject");
                return null;
            }
            String type = JSONUtil.getString(message, "type");
            if (!"evg_md".equals(type)) {
                Logger.log(1000, "Campaign", null, "Data Message unexpected type: ", type);
                return null;
            }
            // A data message without a dataMap still yields a campaign with an empty data object,
            // so dataMap is never reported missing on this path.
            JSONObject data = JSONUtil.getJSONObject(message, "dataMap");
            if (data == null)
                data = new JSONObject();
            try {
                // The subclass constructor may reject the campaign; the exception is dropped and
                // the response yields null.
                campaign = new DataCampaign(json, message, data);
            }
            catch (SafetyUtil.ConstructionException dropped) {
                return null;
            }
        }
        else {
            // Reached only when there are no data messages; the same single-message and type
            // checks apply, with evg_mn as the expected type.
            messages = JSONUtil.getJSONArray(json, "mobileUiMessages");
            if (messages != null && messages.length() > 0) {

                if (messages.length() != 1) {
                    Logger.log(1000, "Campaign", null, String.valueOf(messages.length()),
                            " In-App Messages instead of 1");
                    return null;
                }

                JSONObject message = JSONUtil.arrayGetJSONObject(messages, 0);
                if (message == null) {
                    Logger.log(1000, "Campaign", null, "In-App Message invalid, null or not a JSONObject");
                    return null;
                }
                String type = JSONUtil.getString(message, "type");
                if (!"evg_mn".equals(type)) {
                    Logger.log(1000, "Campaign", null, "In-App Message unexpected type: ", type);
                    return null;
                }
                try {
                    // The message doubles as the data argument, so an in-app campaign's getData
                    // returns the message itself.
                    campaign = new InAppCampaign(json, message);
                }
                catch (SafetyUtil.ConstructionException dropped) {
                    return null;
                }
            }
            else {
                // Neither array holds a message, so the response is ignored.
                Logger.log(2000, "Campaign", null, "Ignoring, no supported messages found");
                return null;
            }
        }
        return campaign;
    }

    /**
     * With buildExperienceElement the entry describes the experience (type e, id is the experience
     * id); otherwise the message (type m, id is the message id, eid the experience id). Promoted
     * item keys and the Control group are attached only when present, so a Default-group campaign
     * with no keys yields just id, type, stat and, for messages, eid.
     */
    @NonNull
    private static JSONObject buildStatObject(@NonNull Campaign campaign, @NonNull String stat, boolean buildExperienceElement) {
        JSONObject statObj = new JSONObject();
        if (buildExperienceElement) {
            JSONUtil.put(statObj, "id", campaign.getExperienceId());
            JSONUtil.put(statObj, "type", "e");
        } else {
            JSONUtil.put(statObj, "id", campaign.getMessageId());
            JSONUtil.put(statObj, "eid", campaign.getExperienceId());
            JSONUtil.put(statObj, "type", "m");
        }

        JSONArray promotedItemKeys = campaign.getPromotedItemKeys();
        if (promotedItemKeys != null && promotedItemKeys.length() > 0) {
            JSONUtil.put(statObj, "piks", campaign.getPromotedItemKeys());
        }
        JSONUtil.put(statObj, "stat", stat);
        // If this campaign is in the control group, then we need to attach that into the stats, else send nothing
        if (campaign.isControlGroup()) {
            JSONUtil.put(statObj, "ug", "Control");
        }

        return statObj;
    }

    /**
     * Returns two entries in fixed order, experience first then message, both carrying the same
     * stat value.
     */
    @NonNull
    static JSONArray buildStatArray(@NonNull Campaign campaign, @NonNull String stat) {
        JSONArray statArr = new JSONArray();

        JSONObject expStatObj = buildStatObject(campaign, stat, true);
        JSONUtil.arrayPut(statArr, expStatObj, true);
        JSONObject msgStatObj = buildStatObject(campaign, stat, false);
        JSONUtil.arrayPut(statArr, msgStatObj, true);

        return statArr;
    }

    /**
     * Builds an experience-only stat entry from loose values. promotedItemKeys is a JSON array in
     * string form and is attached only when parsing yields a non-empty array, so a string such as
     * [] adds no piks key.
     */
    @NonNull
    public static JSONObject buildStatObjectForIds(String stat, String experienceId, String promotedItemKeys, boolean controlGroup) {
        JSONObject statObj = new JSONObject();

        JSONUtil.put(statObj, "id", experienceId);
        JSONUtil.put(statObj, "type", "e");

        if (StringUtil.isValid(promotedItemKeys)) {
            JSONArray keys = JSONUtil.jsonArrayFromString(promotedItemKeys);
            if (keys != null && keys.length() > 0) {
                JSONUtil.put(statObj, "piks", keys);
            }
        }

        if (controlGroup) {
            JSONUtil.put(statObj, "ug", "Control");
        }
        JSONUtil.put(statObj, "stat", stat);

        return statObj;
    }

    /** Parses the fields shared by all campaign types.
     *
     * @param json covers campaign
     * @param message the message to be stat'd
     * @param data to be passed to the handler
     * @throws SafetyUtil.ConstructionException if the JSON is null or misses required elements
     */
    private BaseCampaign(@NonNull JSONObject json, @NonNull JSONObject message, @NonNull JSONObject data) throws SafetyUtil.ConstructionException {
        // Checked first because json is dereferenced below and kept in a final field.
        if (json == null)
            throw new SafetyUtil.ConstructionException(1000, "Campaign", null, "JSON null");
        this.json = json;

        // Names of all missing required fields, so one exception reports them together instead of
        // failing on the first.
        ArrayList<String> missingFields = new ArrayList<>();

        String name = JSONUtil.getString(json, "campaignName");
        // Absent values become empty strings, and StringUtil.isValid then decides whether the
        // field counts as missing; the same pattern repeats for each required string.
        campaignName = (name == null) ? "" : name;
        if (!StringUtil.isValid(campaignName))
            missingFields.add("campaignName");

        String id = JSONUtil.getString(json, "campaignId");
        campaignId = (id == null) ? "" : id;
        if (!StringUtil.isValid(campaignId))
            missingFields.add("campaignId");

        // log the receipt before any missing-element error
        Logger.log(3000, "Campaign", null, "Received [", campaignName, ":", campaignId, "]");

        String routing = JSONUtil.getString(json, "routingId");
        routingId = (routing == null) ? "" : routing;
        if (!StringUtil.isValid(routingId))
            missingFields.add("routingId");

        String expId = JSONUtil.getString(json, "experienceId");
        experienceId = (expId == null) ? "" : expId;
        if (!StringUtil.isValid(experienceId))
            missingFields.add("experienceId");

        String expName = JSONUtil.getString(json, "experienceName");
        experienceName = (expName == null) ? "" : expName;
        if (!StringUtil.isValid(experienceName))
            missingFields.add("experienceName");

        String userGroup = JSONUtil.getString(json, "userGroup");
        // Only "Control" and "Default" are recognized; anything else, including null, is logged
        // and treated as Default.
        if ("Control".equals(userGroup))
            controlGroup = true;
        else {
            if (!"Default".equals(userGroup))
                Logger.log(2000, "Campaign", null, "Ignoring invalid userGroup: ", userGroup);
            controlGroup = false;
        }

        isTest = json.has("test");

        // From here on fields come from the message rather than the response; its id becomes
        // messageId.
        String msgId = JSONUtil.getString(message, "id");
        messageId = (msgId == null) ? "" : msgId;
        if (!StringUtil.isValid(messageId))
            missingFields.add("id");

        contentHash = JSONUtil.getString(message, "contentHash");

        String targetName = JSONUtil.getString(message, "targetName");
        target = (targetName == null) ? "" : targetName;
        if (!StringUtil.isValid(target))
            missingFields.add("targetName");

        // ttl is in seconds, taken from the message or else the campaignTTL config value, and
        // counted from parse time. For example ttl 300 sets expiry to now plus 300000 ms, while
        // null, 0 or a negative ttl leaves expiry null.
        Long ttl = JSONUtil.getLong(message, "ttl");
        if (ttl == null)
            ttl = DependencyManager.getConfig().getLong("campaignTTL");
        expiry = (ttl == null || ttl <= 0) ? null : new Date(System.currentTimeMillis() + (ttl * 1000));

        JSONArray promotedItemKeys = new JSONArray();
        JSONArray origPIKs = JSONUtil.getJSONArray(message, "promotedItemKeys");
        if (origPIKs != null) {
            // Non-object entries are skipped with a warning instead of failing the campaign.
            for (int i = 0; i < origPIKs.length(); i++) {
                JSONObject entry = JSONUtil.arrayGetJSONObject(origPIKs, i);
                if (entry == null)
                    Logger.log(2000, "Campaign", null, "Ignoring invalid promoted item, null or not a JSONObject");
                else
                    JSONUtil.arrayPut(promotedItemKeys, entry, true);
            }
        }
        this.promotedItemKeys = (promotedItemKeys.length() <= 0) ? null : promotedItemKeys;

        // fromJson never passes null here; a null from another caller is reported as a missing
        // dataMap and replaced by an empty object.
        if (data == null){
            missingFields.add("dataMap");
            this.data = new JSONObject();
        }
        else
            this.data = data;

        // Thrown only after every field is read, so the message lists all missing names, e.g.
        // [routingId, targetName].
        if (missingFields.size() > 0) {
            throw new SafetyUtil.ConstructionException(1000, "Campaign", null, "JSON missing required elements: " + missingFields.toString());
        }
    }

    @NonNull
    @Override
    public String getCampaignId() {
        return campaignId;
    }

    @NonNull
    @Override
    public String getCampaignName() {
        return campaignName;
    }

    @NonNull
    @Override
    public JSONObject getData() {
        return data;
    }

    @NonNull
    @Override
    public String getExperienceId() {
        return experienceId;
    }

    @NonNull
    @Override
    public String getExperienceName() {
        return experienceName;
    }

    @NonNull
    @Override
    public String getMessageId() {
        return messageId;
    }

    @Nullable
    @Override
    public JSONArray getPromotedItemKeys() {
        return promotedItemKeys;
    }

    @NonNull
    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public boolean isControlGroup() {
        return controlGroup;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof BaseCampaign))
            return false;

        BaseCampaign other = (BaseCampaign) obj;
        return JSONUtil.jsonObjectsEqual(json, other.json);
    }

    /**
     * Hashes a fixed set of parsed fields rather than the raw JSON.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {routingId, campaignId, campaignName, experienceId,
                experienceName, controlGroup, contentHash, messageId, target});
    }

    //////////////////////////////////////////////////
    // SUBCLASSES

    static class DataCampaign extends BaseCampaign {
        /**
         * Runs the shared parsing first, then rejects any target starting with evg in any letter
         * case; EVG_Banner lowercases to evg_banner and is dropped.
         */
        DataCampaign(@NonNull JSONObject json, @NonNull JSONObject message, @NonNull JSONObject data) throws SafetyUtil.ConstructionException {
            super(json, message, data);

            // Lowercasing with a fixed constant locale keeps the prefix test independent of the
            // device's default locale.
            String targetLow = getTarget().toLowerCase(Constants.LOCALE_POSIX);
            if (targetLow.startsWith("evg")) {
                // all targets beginning with evg, reserved for internal use
                throw new SafetyUtil.ConstructionException(2000, "Campaign", null, "Dropping Data Campaign intended for internal target: " + getTarget());
            }
        }
    }

    /**
     * The mirror of DataCampaign: the target must start with evg in any case, and routingId must
     * be exactly "Global", so target evg_x with routingId Global passes while routingId global is
     * dropped.
     */
    static class InAppCampaign extends BaseCampaign {
        InAppCampaign(@NonNull JSONObject json, @NonNull JSONObject message) throws SafetyUtil.ConstructionException {
            super(json, message, message);

            // in-app messages looking for internal targets
            String targetLow = getTarget().toLowerCase(Constants.LOCALE_POSIX);
            if (!targetLow.startsWith("evg")) {
                throw new SafetyUtil.ConstructionException(2000, "Campaign", null, "Dropping In-App Message for external target: " + getTarget());
            }
            // in-app messages expected only for Global routingId
            if (!"Global".equals(routingId)) {
                throw new SafetyUtil.ConstructionException(2000, "Campaign", null, "Dropping In-App Message for non-global contextId: " + routingId);
            }
        }
    }
}
