/*
 * Builds the parent dependency graph. From the application module it derives a context, shared
 * preferences, a database, a barcode detector and detector configuration. From the network module
 * it builds an OkHttp client out of two header interceptors, a logging interceptor, a connectivity
 * interceptor and an SSL configuration, with Retrofit layered on that client. The builder requires
 * ApplicationModule2 and NetworkFactory and default-constructs the other three modules.
 * getRepository alone calls a factory directly on every request.
 */
package util.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.DetectorKitHolder;
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;
import com.calnodor.codec.classify.model.data.ClassificationResult;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import util.face.SelfieFaceDetector;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import util.network2.HeaderInterceptor;
import util.network2.HeaderInterceptor2;
import util.network2.NetworkConnectivityInterceptor;
import javax.inject.Provider;
import util.network3.ApplicationModule2;
import util.network3.ContextProviderFactory;
import util.network3.AuthenticatorFactory;
import util.network3.BarcodeDetectorProvider;
import util.network3.CacheProvider;
import util.network3.DatabaseProvider;
import util.network3.LoggingInterceptorFactory;
import util.network3.IncodeWelcomeFactory;
import util.network3.NetworkFactory;
import util.network3.OkHttpClientFactory;
import util.network3.RepositoryProvider2;
import util.network3.ApiServiceProviderFactory;
import util.network3.RetrofitFactory;
import util.network3.RetrofitProviderFactory;
import util.network3.SdkDependencies;
import util.network3.SdkHandleProvider;
import util.network3.IncodeModule;
import util.network3.SharedPreferencesProvider;
import util.network3.WelcomeSdkFactory;
import util.network3.WelcomeSdkObservableProvider;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

/**
 * One DoubleCheck-wrapped provider per dependency, all wired once in initialize; most getters
 * just return what the matching provider's get() yields.
 */
public final class WelcomeComponentImpl implements WelcomeComponent {
  // Counters that drive the opaque branch conditions below.
  private static int stepCounter = 0;
  /**
   * Shared by every instance of this class; the nested builder has its own separate pair.
   */
  private static int stepState = 1;

  private Provider<Application> application;

  private Provider<DetectorKitHolder> config;

  private Provider<Retrofit> retrofitProvider;

  /**
   * The same memoized subject is also passed to the factory behind repositoryProvider, so
   * getApiProvider and that interceptor work from one instance.
   */
  private Provider<Subject<ClassificationResult>> apiProvider;

  private Provider<WelcomeDatabase> database;

  private Provider<SharedPreferences> preferences;

  private Provider<BarcodeDetector> barcodeDetector;

  private Provider<HeaderInterceptor2> repositoryProvider;

  private Provider<HttpLoggingInterceptor> loggingInterceptor;

  private Provider<HeaderInterceptor> dataSourceA;

  private Provider<NetworkConnectivityInterceptor> dataSourceB;

  private Provider<IncodeWelcome.SslConfig> networkConfigProvider;

  /**
   * Read only inside initialize, as the input to retrofitProvider.
   */
  private Provider<OkHttpClient> clientProvider;

  private Provider<Observable<DetectorKitHolder>> configProvider;

  /**
   * Module handed to AuthenticatorFactory on each getRepository call.
   */
  private final IncodeModule scope;

  private final WelcomeComponentImpl self;

  /**
   * Only advances stepState and has no branch, so it always returns the builder.
   */
  public static WelcomeComponentBuilder builder() {
    WelcomeComponentBuilder componentBuilder = new WelcomeComponentBuilder((byte)0);
    int x = stepCounter + 115;
    stepState = x % 128;
    int i = x % 2;
    return componentBuilder;
  }

  /**
   * Returns normally when x is odd, meaning stepCounter is even: 0 gives 25. An even x throws
   * ArithmeticException after the fetch.
   */
  @Override
  public final Subject<ClassificationResult> getApiProvider() {
    int x = stepCounter + 25;
    stepState = x % 128;
    Subject<ClassificationResult> subject;
    if ((x % 2 == 0 ? 83 : 32) != 32) {
      subject = apiProvider.get();
      try {
        int crash = 33 / 0;
      } catch (Throwable e) {
        throw e;
      }
    } else {
      subject = apiProvider.get();
    }
    return subject;
  }

  /**
   * An odd x, from an even stepCounter (0 gives 69), makes stepState odd and y = stepState + 41
   * even, so the holder is returned; an even x leads to a NullPointerException.
   */
  @Override
  public final DetectorKitHolder getConfig() {
    int x = stepCounter + 69;
    stepState = x % 128;
    int i = x % 2;
    int zero = 0;
    if ((i == 0 ? 0 : 1) == 1) {
      DetectorKitHolder holder = config.get();
      int y = stepState + 41;
      stepCounter = y % 128;
      if ((y % 2 == 0 ? 1 : zero) != 0) {
        return holder;
      }
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }
    DetectorKitHolder holder = config.get();
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Has no branch; returns the memoized detector.
   */
  @Override
  public final BarcodeDetector getBarcodeDetector() {
    int x = stepState + 55;
    stepCounter = x % 128;
    int i = x % 2;
    BarcodeDetector detector = barcodeDetector.get();
    int y = stepState + 91;
    stepCounter = y % 128;
    int j = y % 2;
    return detector;
  }

  /**
   * Returns when y is odd. From stepState 1, stepCounter becomes 124 and y is 171.
   */
  @Override
  public final Application getApplication() {
    int x = stepState + 123;
    stepCounter = x % 128;
    int i = x % 2;
    Application app = application.get();
    int y = stepCounter + 47;
    stepState = y % 128;
    if ((y % 2 == 0 ? 0 : 1) == 1) {
      return app;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Returns the database when y is odd. From stepState 1, stepCounter is 86 and y is 103; an even
   * y throws ArithmeticException instead.
   */
  @Override
  public final WelcomeDatabase getDatabase() {
    int x = stepState + 85;
    stepCounter = x % 128;
    int i = x % 2;
    WelcomeDatabase db = database.get();
    int y = stepCounter + 17;
    stepState = y % 128;
    if ((y % 2 == 0 ? 1 : 0) != 0) {
      try {
        int crash = 15 / 0;
        return db;
      } catch (Throwable e) {
        throw e;
      }
    }
    return db;
  }

  /**
   * An odd x, from an even stepCounter (0 gives 25), returns the preferences; an even x throws
   * after reading them.
   */
  @Override
  public final SharedPreferences getPreferences() {
    int x = stepCounter + 25;
    stepState = x % 128;
    SharedPreferences prefs;
    if ((x % 2 == 0 ? 1 : 0) != 1) {
      prefs = preferences.get();
    } else {
      prefs = preferences.get();
      try {
        int crash = 94 / 0;
      } catch (Throwable e) {
        throw e;
      }
    }
    return prefs;
  }

  /**
   * Not memoized: calls AuthenticatorFactory.provide with the scope module, the memoized
   * Application and the memoized configuration on every request.
   */
  @Override
  public final SelfieFaceDetector getRepository() {
    int x = stepState + 115;
    stepCounter = x % 128;
    int i = x % 2;
    SelfieFaceDetector detector = AuthenticatorFactory.provide(scope, application.get(), config.get());
    int y = stepState + 119;
    stepCounter = y % 128;
    int j = y % 2;
    return detector;
  }

  /**
   * Returns when y = stepState + 87 is even, meaning stepState is odd: the initial 1 gives 88.
   */
  @Override
  public final Retrofit getRetrofit() {
    int x = stepState + 103;
    stepCounter = x % 128;
    int i = x % 2;
    Retrofit retrofit = retrofitProvider.get();
    int y = stepState + 87;
    stepCounter = y % 128;
    if ((y % 2 != 0 ? 1 : 0) != 1) {
      return retrofit;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Several fields are assigned inside argument expressions (application, config, apiProvider and
   * clientProvider), so each is set just before the enclosing factory receives it; splitting these
   * lines must keep that order.
   */
  private void initialize(final ApplicationModule2 applicationModuleParam, final SdkDependencies networkModuleParam, final NetworkFactory storageModuleParam, final IncodeModule scopeParam, final WelcomeSdkFactory configModuleParam) {
    int x = stepState + 39;
    stepCounter = x % 128;
    int i = x % 2;
    // application is assigned here first and reused below by the database, config, barcode and
    // connectivity providers.
    this.preferences = DoubleCheck.provider(SharedPreferencesProvider.create(networkModuleParam, this.application = DoubleCheck.provider(ContextProviderFactory.create(applicationModuleParam))));
    this.database = DoubleCheck.provider(DatabaseProvider.create(networkModuleParam, this.application));
    // config depends on application and preferences, so this must stay after the preferences line.
    this.configProvider = DoubleCheck.provider(WelcomeSdkObservableProvider.create(configModuleParam, this.config = DoubleCheck.provider(SdkHandleProvider.create(configModuleParam, this.application, this.preferences))));
    this.barcodeDetector = DoubleCheck.provider(BarcodeDetectorProvider.create(networkModuleParam, this.application));
    this.repositoryProvider = DoubleCheck.provider(ApiServiceProviderFactory.create(storageModuleParam, this.apiProvider = DoubleCheck.provider(RetrofitProviderFactory.create(storageModuleParam))));
    this.loggingInterceptor = DoubleCheck.provider(LoggingInterceptorFactory.create(storageModuleParam));
    this.dataSourceA = DoubleCheck.provider(CacheProvider.create(storageModuleParam));
    this.dataSourceB = DoubleCheck.provider(RepositoryProvider2.create(storageModuleParam, this.application));
    this.networkConfigProvider = DoubleCheck.provider(IncodeWelcomeFactory.create(storageModuleParam));
    // The client needs all five interceptor and SSL providers above, and Retrofit needs the
    // client, so this assignment must come last.
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(storageModuleParam, this.clientProvider = DoubleCheck.provider(OkHttpClientFactory.create(storageModuleParam, this.repositoryProvider, this.loggingInterceptor, this.dataSourceA, this.dataSourceB, this.networkConfigProvider))));
    int y = stepCounter + 125;
    stepState = y % 128;
    int j = y % 2;
  }

  /**
   * Keeps the scope module for getRepository; the other four modules are consumed only by
   * initialize.
   */
  private WelcomeComponentImpl(ApplicationModule2 applicationModuleParam,SdkDependencies networkModuleParam,NetworkFactory storageModuleParam,IncodeModule scopeParam,WelcomeSdkFactory configModuleParam) {
    this.self = this;
    this.scope = scopeParam;
    this.initialize(applicationModuleParam, networkModuleParam, storageModuleParam, scopeParam, configModuleParam);
  }

  /**
   * stepCounter starts at 0, and its only write, in build, sets it to stepState + 47, where
   * stepState is stepCounter + 101, so it stays even; both setters therefore always take their
   * returning branch.
   */
  public static final class WelcomeComponentBuilder {
    private static int stepCounter = 0;
    private static int stepState = 1;
    private ApplicationModule2 appModule;
    private SdkDependencies networkModule;
    private NetworkFactory storageModule;
    private IncodeModule scopeModule;
    private WelcomeSdkFactory configModule;

    /**
     * appModule and storageModule must have been set, or checkBuilderRequirement throws
     * IllegalStateException; the other three modules fall back to default instances.
     */
    public final WelcomeComponent build() {
      int x = stepCounter + 101;
      stepState = x % 128;
      int i = x % 2;
      Preconditions.checkBuilderRequirement(appModule, ApplicationModule2.class);
      if (networkModule == null) {
        this.networkModule = new SdkDependencies();
      }
      Preconditions.checkBuilderRequirement(storageModule, NetworkFactory.class);
      if (scopeModule == null) {
        this.scopeModule = new IncodeModule();
        int y = stepState + 47;
        stepCounter = y % 128;
        int j = y % 2;
      }
      if (configModule == null) {
        this.configModule = new WelcomeSdkFactory();
        int y = stepCounter + 125;
        stepState = y % 128;
        int j = y % 2;
      }
      return new WelcomeComponentImpl(this.appModule, this.networkModule, this.storageModule, this.scopeModule, this.configModule);
    }

    /**
     * Rejects null with NullPointerException; with an even stepCounter, x is odd (0 gives 105), so
     * it returns this for chaining.
     */
    public final WelcomeComponentImpl.WelcomeComponentBuilder setAppModule(ApplicationModule2 appModuleParam) {
      int x = stepCounter + 105;
      stepState = x % 128;
      if ((x % 2 == 0 ? 1 : 0) == 0) {
        this.appModule = Preconditions.checkNotNull(appModuleParam);
        return this;
      }
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }

    /**
     * Rejects null with NullPointerException; with an even stepCounter, x = stepCounter + 89 and y
     * = stepCounter + 37 are both odd, which yields 12, so it returns this.
     */
    public final WelcomeComponentImpl.WelcomeComponentBuilder setStorageModule(NetworkFactory storageModuleParam) {
      int x = stepCounter + 89;
      stepState = x % 128;
      if ((x % 2 == 0 ? 0 : 1) == 1) {
        this.storageModule = Preconditions.checkNotNull(storageModuleParam);
        int y = stepCounter + 37;
        stepState = y % 128;
        if ((y % 2 == 0 ? 45 : 12) == 12) {
          return this;
        }
        try {
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      }
      this.storageModule = Preconditions.checkNotNull(storageModuleParam);
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }

    private WelcomeComponentBuilder() {
    }

    WelcomeComponentBuilder(byte x) {
      this();
    }
  }
}
