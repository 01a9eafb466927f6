/*
 * Works as a process-wide registry: each getter is static and synchronized on the class, builds
 * its component on the first call and returns that same instance afterwards. initialize must run
 * first with the Application, because getAppContext and getApplication return null until it has.
 * LazyValue and LazyNonNullValue defer a lookup per holder object and cache whatever create
 * returns. The private setters overwrite a stored component directly.
 */
package com.melvalor.android.internal;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Melvalor;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

/**
 * A static locator for individual components.
 */
public class DependencyManager {

  // Marks a lazy value that has not been created yet.
  private static final Object LAZY_NOT_SET = new Object();

  /**
   * Double-checked lazy holder. The volatile field makes a value written inside the lock visible
   * to later unlocked reads. The sentinel, not null, marks the unset state, so a null from create
   * is cached too and create runs at most once per holder.
   */
  abstract static class LazyValue<T extends Object> {
    private volatile Object value = DependencyManager.LAZY_NOT_SET;

    @Nullable
    public T get() {
      if (value == DependencyManager.LAZY_NOT_SET) {
        synchronized (this) {
          if (value == DependencyManager.LAZY_NOT_SET) {
            value = create();
          }
        }
      }
      return (T)value;
    }

    @Nullable
    protected abstract T create();
  }

  /**
   * Uses the same scheme as LazyValue, with create declared to return non-null.
   */
  abstract static class LazyNonNullValue<T extends Object> {
    private volatile Object value = DependencyManager.LAZY_NOT_SET;

    @NonNull
    public T get() {
      if (value == DependencyManager.LAZY_NOT_SET) {
        synchronized (this) {
          if (value == DependencyManager.LAZY_NOT_SET) {
            value = create();
          }
        }
      }
      return (T)value;
    }

    @NonNull
    protected abstract T create();
  }

  @Nullable
  private static Application application;

  @Nullable
  private static Config config;
  @Nullable
  private static Sender sender;
  @Nullable
  private static InAppUiManager uiManager;
  @Nullable
  private static EventQueue queuedEventSender;
  @Nullable
  private static CampaignDispatcher campaignDispatcher;
  @Nullable
  private static PushTokenManager pushTokenManager;
  @Nullable
  private static ConnectivityMonitor connectivityManager;
  @Nullable
  private static AppLifecycleManager appLifecycleManager;

  @Nullable
  private static ContextImpl globalContext;

  @Nullable
  private static MelvalorImpl melvalor;

  /**
   * Creates a {@link ConnectivityMonitor.ConnectivityListener} callback.
   *
   * @param callback A callback to {@link Runnable#run()}.
   *
   * @return The new connectivity listener.
   */
  static ConnectivityMonitor.ConnectivityListener generateConnectivityCallback(
      final SafetyUtil.SafeRunnable callback) {
    // The hasConnectivity flag is ignored, so the callback runs on every change, whether
    // connectivity was gained or lost.
    return new ConnectivityMonitor.ConnectivityListener() {
      @Override
      public void onConnectivityChanged(boolean hasConnectivity) {
        callback.run();
      }
    };
  }

  @Nullable
  public static synchronized Context getAppContext() {
      // Returns null until initialize has stored an Application.
      if (application == null) {
          return null;
      }
      return application.getApplicationContext();
  }

  @Nullable
  static synchronized AppLifecycleManager getAppLifecycleManager() {
    AppLifecycleManager maybeManager;

    // Verify the runtime Android version to config the appropriate lifecycle manager
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      maybeManager = null;
    } else {
      if (appLifecycleManager == null) {
        maybeManager = appLifecycleManager = new AppLifecycleManager();
      } else {
        maybeManager = appLifecycleManager;
      }
    }
    return maybeManager;
  }

  @Nullable
  public static synchronized Application getApplication() {
    return application;
  }

  @NonNull
  static synchronized CampaignDispatcher getCampaignDispatcher() {
    if (campaignDispatcher == null) {
      campaignDispatcher = new CampaignDispatcher();
    }
    return campaignDispatcher;
  }

  @NonNull
  static synchronized Config getConfig() {
    // The first call constructs Config, which reads the config file, on whichever thread calls
    // here. Later calls return the same instance.
    if (config == null) {
      config = new Config();
    }
    return config;
  }

  @NonNull
  static synchronized ConnectivityMonitor getConnectivityManager() {
    if (connectivityManager == null) {
      connectivityManager = new ConnectivityMonitor();
    }
    return connectivityManager;
  }

  @NonNull
  public static synchronized Melvalor getMelvalor() {
    if (melvalor == null) {
      melvalor = new MelvalorImpl();
    }
    return melvalor;
  }

  @NonNull
  static synchronized ContextImpl getGlobalContext() {
    if (globalContext == null) {
      globalContext = new ContextImpl("Global");
    }
    return globalContext;
  }

  @NonNull
  static synchronized PushTokenManager getPushTokenManager() {
    if (pushTokenManager == null) {
      pushTokenManager = new PushTokenManager();
    }
    return pushTokenManager;
  }

  @NonNull
  static synchronized EventQueue getQueuedEventSender() {
    if (queuedEventSender == null) {
      queuedEventSender = new EventQueue();
    }
    return queuedEventSender;
  }

  @NonNull
  @SuppressWarnings("SameReturnValue")
  static synchronized Sender getSender() {
    if (sender == null) {
      sender = new Sender();
    }
    return sender;
  }

  @NonNull
  static synchronized InAppUiManager getUiManager() {
    if (uiManager == null) {
      uiManager = new InAppUiManager();
    }
    return uiManager;
  }

  /**
   * The Application is stored before the log threshold is set and before initializeSdk runs, so
   * code reached from initializeSdk can already get the context.
   */
  public static synchronized void initialize(@NonNull Application application) {
    setApplication(application);

    // At this point we can set the logging threshold appropriately as well.
    Logger.setLogThresholdToDefault(true);

    MelvalorImpl.initializeSdk();
  }

  /**
   * Returns a lazy accessor for the Melvalor singleton.
   *
   * @return The lazy accessor.
   */
  @NonNull
  static LazyNonNullValue<MelvalorImpl> lazyGetMelvalor() {
    // Each call returns a new holder, whose first get calls getMelvalor and caches the result in
    // that holder only.
    return new LazyNonNullValue<MelvalorImpl>() {
      @NonNull
      @Override
      protected MelvalorImpl create() {
        // The cast holds because the melvalor field is typed MelvalorImpl.
        return (MelvalorImpl) DependencyManager.getMelvalor();
      }
    };
  }

  /**
   * Passing null makes the next getAppLifecycleManager call build a new manager on API 14 and
   * above.
   */
  private static synchronized void setAppLifecycleManager(@Nullable
      AppLifecycleManager appLifecycleManager) {
    DependencyManager.appLifecycleManager = appLifecycleManager;
  }

  private static synchronized void setApplication(@NonNull Application app) {
    // For a null app, instanceof is false, so this branch logs and clears the stored Application
    // instead of keeping an older one.
    if (!(app instanceof Application)) {
      Logger.log(Integer.MAX_VALUE, "Melvalor", null,
        "Expected instance of Application but given: " + app);
      application = null;
    } else {
      application = app;
    }
  }

  private static synchronized void setCampaignDispatcher(@Nullable CampaignDispatcher
      campaignDispatcher) {
    DependencyManager.campaignDispatcher = campaignDispatcher;
  }

  /**
   * Passing null makes the next getConfig call build a fresh Config from the file.
   */
  private static synchronized void setConfig(@Nullable Config config) {
    DependencyManager.config = config;
  }

  private static synchronized void setConnectivityManager(@Nullable
      ConnectivityMonitor connectivityManager) {
    DependencyManager.connectivityManager = connectivityManager;
  }

  private static synchronized void setMelvalor(@Nullable MelvalorImpl melvalor) {
    DependencyManager.melvalor = melvalor;
  }

  private static synchronized void setGlobalContext(@Nullable ContextImpl globalContext) {
    DependencyManager.globalContext = globalContext;
  }

  private static synchronized void setPushTokenManager(@Nullable PushTokenManager
      pushTokenManager) {
    DependencyManager.pushTokenManager = pushTokenManager;
  }

  private static synchronized void setQueuedEventSender(@Nullable EventQueue queuedEventSender) {
    DependencyManager.queuedEventSender = queuedEventSender;
  }

  private static synchronized void setSender(@Nullable Sender sender) {
    DependencyManager.sender = sender;
  }

  private static synchronized void setUiManager(@Nullable InAppUiManager uiManager) {
    DependencyManager.uiManager = uiManager;
  }
}
