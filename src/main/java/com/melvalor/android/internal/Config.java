/*
 * Keeps configuration as five JSON layers indexed by ConfigurationLayer. A lookup walks from the
 * highest index down and returns the first value of the requested type, so user, server, SDK and
 * client entries override the built-in defaults. The constructor builds the defaults and reloads
 * the client, SDK and server layers from the Melvalor-config file. It also keeps a per-install
 * anonymous id in the SDK layer. replaceLayer, mergeLayer and resetLayers filter incoming JSON,
 * stamp it with __updated and rewrite the file through saveLayers, which asserts the main thread.
 */
package com.melvalor.android.internal;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.ClientConfiguration;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.Persistence;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is responsible for maintaining the SDK's persistent storage of configuration from the
 * SDK, client, and server.
 * <p/>
 * <b>Methods with the {@link MainThread} annotation must be called from the main UI thread.</b>
 */
class Config {

  /**
   * Each constant is an index into layers, and a higher number has higher precedence in getValue,
   * so a SERVER value hides a CLIENT one. SOURCE retention means the annotation does not survive
   * compilation.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ConfigurationLayer {
    int DEFAULTS = 0,
        CLIENT = 1,
        SDKSTATE = 2,
        SERVER = 3,
        USERSTATE = 4;
  }

  @NonNull
  private final String anonId;
  /**
   * Holds one JSONObject per ConfigurationLayer constant. loadLayers fills every slot before any
   * read, so later code indexes it without null checks.
   */
  private final JSONObject[] layers = new JSONObject[5];

  Config() {
    loadLayers();
    // Reads with the main-thread assertion turned off, so the constructor itself may run on any
    // thread.
    String anonId = (String)this.getValueFromLayer(String.class, "__anonId",
          ConfigurationLayer.SDKSTATE, false);
    if (anonId != null) {
      this.anonId = anonId;
    } else {
      // Runs when no id is stored, for example on first launch or after the file was deleted. A
      // random UUID is made and put in the SDK layer, which saveLayers persists.
      this.anonId = UUID.randomUUID().toString();
      JSONUtil.put(layers[ConfigurationLayer.SDKSTATE], "__anonId", this.anonId);
      Logger.log(3000, "Config", null,
          "Generated anon id: ", this.anonId);

      // saveLayers asserts the main thread, so the first write of the new id goes through
      // runOnMain instead of running inline.
      SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
        @Override
        public void runImpl() {
          saveLayers();
        }
      });
    }
  }

  /**
   * Turns the caller's settings into a client layer. A null configuration gives an empty object.
   */
  static JSONObject buildClientJson(ClientConfiguration clientConfiguration) {
    JSONObject clientJson = new JSONObject();
    if (clientConfiguration == null) {
      return clientJson;
    }
    JSONUtil.put(clientJson, "account", clientConfiguration.getAccount());
    JSONUtil.put(clientJson, "dataset", clientConfiguration.getDataset());

    // The key is only written when the value is set, so with no client entry the DEFAULTS value
    // false is what getValue finds.
    if (clientConfiguration.usePushNotifications() != null) {
      JSONUtil.put(clientJson, "usePushNotifications",
          clientConfiguration.usePushNotifications());
    }

    return clientJson;
  }

  /**
   * Creates an empty JSONObject and populates it with defaults. This property object relates to the
   * default layer for the configuration. Only values that the code will understand should be set as
   * defaults.
   *
   * @return The defaults property object.
   */
  private JSONObject createDefaults() {
    JSONObject defaults = new JSONObject();

    // System configuration defaults.
    JSONUtil.put(defaults, "__updated", 0L);
    JSONUtil.put(defaults, "usePushNotifications", false);

    // Global configuration defaults.
    JSONUtil.put(defaults, "disable", false); // disable = false
    JSONUtil.put(defaults, "trackForeground", true); // trackForeground = true
    JSONUtil.put(defaults, "trackBackground", true); // trackBackground = true
    JSONUtil.put(defaults, "trackLaunch", true); // trackLaunch = true
    JSONUtil.put(defaults, "trackInstallUpgrade", true); // trackInstallUpgrade = true
    JSONUtil.put(defaults, "trackOrientation", false); // trackOrientation = false
    JSONUtil.put(defaults, "callHandlersSafely", false); // callHandlersSafely = false
    JSONUtil.put(defaults, "port", 443);
    JSONUtil.put(defaults, "protocol", "https");
    // isExpired multiplies this by 1000 and compares it with the millisecond clock, so the value
    // is in seconds.
    JSONUtil.put(defaults, "configMaxAge", 120);
    JSONUtil.put(defaults, "testExperienceTimeout", 60 * 30);
    JSONUtil.put(defaults, "delayOnResume", 0);
    JSONUtil.put(defaults, "useCDN", true);
    JSONUtil.put(defaults, "timeOnPageTimeout", 120);
    JSONUtil.put(defaults, "maxScreens", 50);
    JSONUtil.put(defaults, "maxEventsInQueue", 1000);
    JSONUtil.put(defaults, "campaignDispatchTimeout", 5);
    JSONUtil.put(defaults, "campaignTTL", 60 * 5);
    JSONUtil.put(defaults, "eventThrottleLimit", 50);
    JSONUtil.put(defaults, "eventThrottleInterval", 10);
    JSONUtil.put(defaults, "contextChecksAppState", true);
    JSONUtil.put(defaults, "appStateThreshold", 0.3);
    JSONUtil.put(defaults, "appStateUseTrim", true);
    JSONUtil.put(defaults, "uiAnimAcrossActivities", true);
    JSONUtil.put(defaults, "uiUseRawCoords", true);
    JSONUtil.put(defaults, "uiUseDisplayFrame", true);
    JSONUtil.put(defaults, "uiUseDisplaySize", true);
    JSONUtil.put(defaults, "velMaxSamples", 20);
    JSONUtil.put(defaults, "velLookbackInterval", 0.1);
    JSONUtil.put(defaults, "connectTimeout", 15.0);
    JSONUtil.put(defaults, "readTimeout", 30.0);
    JSONUtil.put(defaults, "designerAlertTime", 3.0);

    return defaults;
  }

  /**
   * Returns a copy of original that keeps JSONObject.NULL entries and values whose class is
   * exactly String, Long, Double, Integer, Boolean, JSONObject or JSONArray. Any other value, a
   * key StringUtil rejects, or a null value is logged and dropped. The class test is exact
   * equality, so a Float value, for example, is removed. When the shallow copy returns null, this
   * returns null and callers leave the layer untouched.
   */
  @Nullable
  private JSONObject filterLayer(@NonNull JSONObject original, int toLayer) {
    JSONObject newLayer = JSONUtil.shallowCopy(original);
    if (newLayer == null) {
      return null;
    }
    // Iterates original's keys while removing from the copy, so removals never disturb this
    // iterator.
    @SuppressWarnings("unchecked") Iterator<String> keys = original.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      Object value = JSONUtil.get(newLayer, key);
      if (StringUtil.isValid(key) && value != null) {
        if (value == JSONObject.NULL) {
          // JSONObject.NULL entries are kept.
          continue;
        } else {
          Class valueClass = value.getClass();
          if (!(valueClass.equals(String.class) || valueClass.equals(Long.class) ||
              valueClass.equals(Double.class) || valueClass.equals(Integer.class) ||
              valueClass.equals(Boolean.class) || valueClass.equals(JSONObject.class) ||
              valueClass.equals(JSONArray.class))) {
            Logger.log(2000, "Config", null, "Filter rejecting entry: layer ",
                Integer.toString(toLayer), " key ", key, " value ",
                value == null ? null : value.toString());
            newLayer.remove(key);
          }
          continue;
        }
      }
      Logger.log(2000, "Config", null, "Filter rejecting entry: layer ",
          Integer.toString(toLayer), " key ", key, " value ",
          value == null ? null : value.toString());
      newLayer.remove(key);

    }
    return newLayer;
  }

  /**
   * DEFAULTS is rebuilt in code on every load, and USERSTATE always starts empty because neither
   * is written to the file. A missing file, or a missing client, sdk or server object, leaves that
   * layer empty.
   */
  private void loadLayers() {
    layers[ConfigurationLayer.DEFAULTS] = createDefaults();

    layers[ConfigurationLayer.CLIENT] = new JSONObject(); // Update from this will require a reset.
    layers[ConfigurationLayer.SDKSTATE] = new JSONObject(); // Deleted on reset.
    layers[ConfigurationLayer.SERVER] = new JSONObject(); // Updated from server.
    layers[ConfigurationLayer.USERSTATE] = new JSONObject(); // User adjusted configuration.

    JSONObject topLevel = Persistence.loadJSONFromFile("Melvalor-config");
    if (topLevel == null) {
      return;
    }

    JSONObject storedLayer = JSONUtil.getJSONObject(topLevel, "client");
    if (storedLayer != null) {
      layers[ConfigurationLayer.CLIENT] = storedLayer;
    }

    storedLayer = JSONUtil.getJSONObject(topLevel, "sdk");
    if (storedLayer != null) {
      layers[ConfigurationLayer.SDKSTATE] = storedLayer;
    }

    storedLayer = JSONUtil.getJSONObject(topLevel, "server");
    if (storedLayer != null) {
      layers[ConfigurationLayer.SERVER] = storedLayer;
    }
  }

  @MainThread
  private void saveLayers() {
    SafetyUtil.assertOnMain();
    // Only the client, SDK and server layers are written; DEFAULTS and USERSTATE are not stored.
    JSONObject topLevel = new JSONObject();
    JSONUtil.put(topLevel, "client", layers[ConfigurationLayer.CLIENT]);
    JSONUtil.put(topLevel, "sdk", layers[ConfigurationLayer.SDKSTATE]);
    JSONUtil.put(topLevel, "server", layers[ConfigurationLayer.SERVER]);
    String toWrite = topLevel.toString();
    Logger.log(4000, "Config", null, "Saving: ", toWrite);
    Persistence.saveRawJSONToFile("Melvalor-config", toWrite);
  }

  @MainThread
  @Nullable
  public Boolean getBoolean(@NonNull String key) {
    return getValue(Boolean.class, key, true);
  }

  /**
   * Reports whether newClient changes the account or dataset already held in the client layer, and
   * no other keys are compared. A key absent from the old layer never forces a reset. For example,
   * an old dataset of null with a new one of "x" gives false. An old "x" with a new "y", or with
   * no dataset at all, gives true.
   */
  boolean requiresReset(@NonNull JSONObject newClient) {
    JSONObject oldClient = layers[ConfigurationLayer.CLIENT];

    // Only dataset and account read from the Client in the config.
    boolean result = false;
    String dataset = (String)JSONUtil.objectOfType(String.class, "dataset", newClient);
    String account = (String)JSONUtil.objectOfType(String.class, "account", newClient);

    String oldDataset = (String)JSONUtil.objectOfType(String.class, "dataset", oldClient);
    String oldAccount = (String)JSONUtil.objectOfType(String.class, "account", oldClient);

    if ((oldDataset != null && !oldDataset.equals(dataset)) ||
        (oldAccount != null && !oldAccount.equals(account))) {
      result = true;
      Logger.log(2000, "Config", null,
          "Will require reset to update from old client configuration: ", oldClient.toString());
    }
    return result;
  }

  /**
   * Verifies that a layer of JSON contains valid configuration and returns {@code true} if it is
   * valid.
   *
   * @param layer The configuration layer to check.
   *
   * @return {@code true} if the layer is valid.
   */
  boolean validate(@NonNull JSONObject layer) {
    // Collects every failing key so the log names all of them at once instead of stopping at the
    // first.
    List<String> borked = new ArrayList<>();

    // Perform simple object validation.
    if (!StringUtil.isValid((String)JSONUtil.objectOfType(String.class, "account",
        layer))) {
      borked.add("account");
    }
    if (!StringUtil.isValid((String)JSONUtil.objectOfType(String.class, "dataset",
        layer))) {
      borked.add("dataset");
    }

    // Optional keys are only checked when present.
    String protocol = (String)JSONUtil.objectOfType(String.class,
        "protocol", layer);
    // The raw get separates an absent key, which passes, from one that is present but wrong. For
    // example, a missing protocol is accepted and protocol "ftp" is rejected.
    if (JSONUtil.get(layer, "protocol") != null &&
        !("https".equals(protocol) || "http".equals(protocol))) {
      borked.add("protocol");
    }
    String domain = (String)JSONUtil.objectOfType(String.class,
        "domain", layer);
    if (JSONUtil.get(layer, "domain") != null && !StringUtil.isValid(domain)) {
      borked.add("domain");
    }
    Integer port = (Integer)JSONUtil.objectOfType(Integer.class, "port", layer);
    // port, useCDN and usePushNotifications fail only when present but objectOfType does not yield
    // them as the expected type.
    if (JSONUtil.get(layer, "port") != null && port == null) {
      borked.add("port");
    }
    Boolean useCdn = (Boolean)JSONUtil.objectOfType(Boolean.class, "useCDN", layer);
    if (JSONUtil.get(layer, "useCDN") != null && useCdn == null) {
      borked.add("useCDN");
    }
    Boolean usePush = (Boolean)JSONUtil.objectOfType(Boolean.class, "usePushNotifications", layer);
    if (JSONUtil.get(layer, "usePushNotifications") != null && usePush == null) {
      borked.add("usePushNotifications");
    }

    if (!borked.isEmpty()) {
      Logger.log(1000, "Config", null, "Invalid keys: ", borked.toString());
      return false;
    }

    return true;
  }

  @MainThread
  void deleteConfigFile() {
    SafetyUtil.assertOnMain();
    Persistence.deleteFilename("Melvalor-config");
  }

  @MainThread
  @Nullable
  public Double getDouble(@NonNull String key) {
    // Reads the value as a Number so an Integer, Long or Double entry qualifies, then converts it.
    Number num = getValue(Number.class, key, true);
    return num == null ? null : num.doubleValue();
  }

  boolean isLayerEmpty(int layer) {
    // An index outside 0 to 4 counts as empty instead of throwing.
    return !(layer >= 0 && layer < layers.length) || layers[layer].length() == 0;
  }

  @MainThread
  @Nullable
  Integer getInteger(@NonNull String key) {
    Number num = getValue(Number.class, key, true);
    // intValue truncates, so appStateThreshold 0.3 read here gives 0.
    return num == null ? null : num.intValue();
  }

  @MainThread
  boolean isExpired() {
    // The server layer expires configMaxAge seconds after its last update.
    Integer maxAge = getInteger("configMaxAge");
    // A missing, zero or negative value falls back to 120 seconds.
    if (maxAge == null || maxAge <= 0) {
      maxAge = 120;
    }

    long now = System.currentTimeMillis();
    // Only the SERVER layer's stamp counts, and with none the update time is 0, so the layer is
    // expired. Example: stamped at 1,000,000 ms with maxAge 120, it expires once now reaches
    // 1,120,000.
    Long lastUpdate = getUpdatedTime(ConfigurationLayer.SERVER);
    long update = lastUpdate == null ? 0L : lastUpdate;

    return now >= (update + (maxAge * 1000L));
  }

  @MainThread
  @Nullable
  JSONArray getJsonArray(@NonNull String key) {
    return getValue(JSONArray.class, key, true);
  }

  @MainThread
  @Nullable
  Long getLastModified() {
    // Read only from the SERVER layer; no other layer is consulted.
    return (Long)getValueFromLayer(Long.class, "__lastModified",
              ConfigurationLayer.SERVER, true);
  }

  /**
   * Retrieves the configuration layer update time.
   *
   * @param layer the configuration layer.
   *
   * @return the configuration layer updated time.
   */
  @MainThread
  Long getUpdatedTime(int layer) {
    SafetyUtil.assertOnMain();
    // An out-of-range layer gives null instead of throwing.
    if (layer < 0 || layer >= layers.length) {
      return null;
    }

    Long updateTime = (Long)JSONUtil.objectOfType(Long.class, "__updated",
        layers[layer]);
    if (updateTime == null) {
      return null;
    }
    return updateTime;
  }

  @MainThread
  @Nullable
  Long getLong(@NonNull String key) {
    Number num = getValue(Number.class, key, true);
    return num == null ? null : num.longValue();
  }

  @Nullable
  <T> T getValue(Class<T> type, String key, boolean assertMainThread) {
    if (assertMainThread) {
      SafetyUtil.assertOnMain();
    }
    if (!StringUtil.isValid(key)) {
      return null;
    }

    Object value;
    for (int i = layers.length - 1; i >= 0; --i) {
      value = getValueFromLayer(type, key, i, assertMainThread);
      if (value != null) {
        return (T) value;
      }
    }
    return null;
  }

  @Nullable
  Object getValueFromLayer(Class type, String key, int layer, boolean assertMainThread) {
    if (assertMainThread) {
      SafetyUtil.assertOnMain();
    }
    // An invalid key or an out-of-range layer gives null instead of throwing.
    if (!StringUtil.isValid(key) || !(layer >= 0 && layer < layers.length)) {
      return null;
    }
    return JSONUtil.objectOfType(type, key, layers[layer]);
  }

  @MainThread
  void replaceLayer(@NonNull JSONObject newLayer, int toLayer) {
    SafetyUtil
        .assertOnMain();
    // SDKSTATE and DEFAULTS cannot be replaced wholesale, which keeps the anonymous id and the
    // defaults in place.
    if (!(toLayer == ConfigurationLayer.CLIENT || toLayer == ConfigurationLayer.SERVER ||
        toLayer == ConfigurationLayer.USERSTATE)) {
      Logger.log(2000, "Config", null, "Ignoring attempt to replace layer ",
          Integer.toString(toLayer));
      return;
    }
    JSONObject filtered = filterLayer(newLayer, toLayer);
    if (filtered == null) {
      return;
    }
    // The stamp is added after filtering. isExpired reads this stamp for the SERVER layer.
    JSONUtil.put(filtered, "__updated", System.currentTimeMillis());
    // This replaces the whole layer, so keys absent from newLayer disappear.
    layers[toLayer] = filtered;
    saveLayers();
  }

  /**
   * Clears all stored layers and the config file, keeping only the anonymous id.
   */
  @MainThread
  void resetLayers() {
    SafetyUtil.assertOnMain();
    // All four stored layers are cleared, and DEFAULTS stays as built.
    layers[ConfigurationLayer.USERSTATE] = new JSONObject();
    layers[ConfigurationLayer.SERVER] = new JSONObject();
    layers[ConfigurationLayer.SDKSTATE] = new JSONObject();
    layers[ConfigurationLayer.CLIENT] = new JSONObject();
    deleteConfigFile();
    // The id is put back before saving, so the rewritten file holds it and the next Config keeps
    // the same anonymous id.
    JSONUtil.put(layers[ConfigurationLayer.SDKSTATE], "__anonId", this.anonId);
    saveLayers();
  }

  @MainThread
  void mergeLayer(@NonNull JSONObject newLayer, int toLayer) {
    SafetyUtil.assertOnMain();
    // CLIENT is excluded here, so it changes only through replaceLayer.
    if (!(toLayer == ConfigurationLayer.SDKSTATE || toLayer == ConfigurationLayer.SERVER ||
        toLayer == ConfigurationLayer.USERSTATE)) {
      Logger.log(2000, "Config", null, "Ignoring attempt to set layer ",
          Integer.toString(toLayer));
      return;
    }
    JSONObject filtered = filterLayer(newLayer, toLayer);
    if (filtered == null) {
      return;
    }
    JSONUtil.put(filtered, "__updated", System.currentTimeMillis());
    // Keys from newLayer overwrite same-named ones and all other existing keys stay. __updated is
    // refreshed on each merge.
    JSONUtil.putAll(layers[toLayer], filtered);
    saveLayers();
  }

  @MainThread
  void invalidateServerTimestamp() {
    SafetyUtil.assertOnMain();
    // A zero update time marks the server layer as expired.
    if (getUpdatedTime(ConfigurationLayer.SERVER) != null) {
      JSONUtil.put(layers[ConfigurationLayer.SERVER], "__updated", 0L);
    }

    // Nothing here calls saveLayers, so these changes stay in memory until the next save writes
    // the file.
    if (layers[ConfigurationLayer.SERVER] != null) {
      JSONUtil.put(layers[ConfigurationLayer.SERVER], "__lastModified", null);
    }
  }

  @MainThread
  @Nullable
  String getString(@NonNull String key) {
    return getValue(String.class, key, true);
  }

  @NonNull
  String getAnonId() {
    // Fixed for the life of this object and kept across resetLayers.
    return anonId;
  }
}
