/*
 * Builds the scan-level dependency graph on top of a parent WelcomeComponent. Four getters forward
 * to the parent and reject a null result, five read providers that initialize wires and memoizes,
 * and getStorage builds a fresh AppStorage per call. initialize chains the providers so that local
 * data and three Retrofit-backed services meet in tokenStore, which then feeds storage and the
 * commons provider. Each method also rewrites the two static counters, which every instance
 * shares, so the branch a call takes depends on the calls made before it.
 */
package util.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.telrofen.recogkitandroid.IdCaptureKitAndroid;
import com.telrofen.welcome_sdk.commons.CommonsMarker;
import com.telrofen.welcome_sdk.commons.DetectorKitHolder;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.ScanRepositoryProvider;
import com.telrofen.welcome_sdk.data.local.LocalDataSource;
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationPresenter;
import com.telrofen.welcome_sdk.ui.geolocation.LocationSource;
import com.calnodor.codec.classify.model.data.ClassificationResult;

import retrofit2.Retrofit;

import util.face.SelfieFaceDetector;
import util.facelogin.ApiService;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import util.network3.ApiServiceFactory;
import util.network3.CaptureResultProvider;
import util.network3.CaptureValidatorProvider;
import util.network3.CommonsModule;
import util.network3.DetectorSdkProvider;
import util.network3.GeolocationModule;
import util.network3.GeolocationPresenterProvider;
import util.network3.GeolocationSourceProvider;
import util.network3.IdCaptureKitFactory;
import util.network3.IdCaptureKitProvider;
import util.network3.IdCaptureKitProvider2;
import util.network3.LocalDataSourceProvider;
import util.network3.RepositoryProvider;
import util.network3.SessionProvider;
import util.network3.WelcomeModule;
import io.reactivex.subjects.Subject;
import util.api.ConferenceQueueService;
import util.api.DownloadService;
import util.api.OmniService;
import util.di.AppStorage;
import util.di.AppStorageFactory;
import io.reactivex.Observable;

public final class ScanComponentImpl implements ScanComponent {
  // Counters that drive the opaque branch conditions below.
  private static int stepCounter = 0;
  /**
   * Each nested class declares its own pair under the same names, which hides these inside that
   * class; this outer pair is shared by every ScanComponentImpl.
   */
  private static int stepState = 1;

  /**
   * Memoized; built from the module plus the application, preferences and database adapters.
   */
  private Provider<LocalDataSource> localDataSource;

  /**
   * Memoized repository made from the local data source and the remote ApiService; getTokenStore
   * and getStorage both read it.
   */
  private Provider<CurpRepository> tokenStore;

  /**
   * Not memoized: each get() asks the parent component again through ApplicationProvider, as
   * preferences, database and retrofit do through their adapters.
   */
  private Provider<Application> application;

  private Provider<GeolocationPresenter> locationProvider;

  /**
   * Left without DoubleCheck, unlike its neighbours; its only reader is the factory behind
   * presenterProvider.
   */
  private Provider<AppStorage> storageProvider;

  private Provider<CommonsMarker> presenterProvider;

  private Provider<IdCaptureKitAndroid> idCaptureProvider;

  private Provider<Observable<IdCaptureKitAndroid>> idCaptureKitProvider;

  private Provider<LocationSource> geolocationProvider;

  private Provider<SharedPreferences> preferences;

  private Provider<WelcomeDatabase> database;

  private Provider<Retrofit> retrofit;

  /**
   * reposA, reposB and reposC are each memoized, built from the same Retrofit adapter, and all
   * feed dataSource.
   */
  private Provider<OmniService> reposA;

  private Provider<ConferenceQueueService> reposB;

  private Provider<DownloadService> reposC;

  private Provider<ApiService> dataSource;

  /**
   * Parent component; the forwarding getters, getStorage and the four adapter providers all read
   * from it.
   */
  private final WelcomeComponent component;

  private final ScanComponentImpl self;

  /**
   * From the initial stepCounter of 0, x is 55, which is odd, so the first call returns the
   * builder; an even x takes the path ending in an ArithmeticException.
   */
  public static ScanComponentBuilder builder() {
    ScanComponentBuilder componentBuilder = new ScanComponentBuilder((byte)0);
    int x = stepCounter + 55;
    stepState = x % 128;
    if ((x % 2 == 0 ? 0 : 1) != 0) {
      return componentBuilder;
    }
    try {
      int crash = 48 / 0;
      return componentBuilder;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Forwards to the parent and fails fast on null through checkNotNullFromComponent. For example,
   * with stepState at 55, x is 78, which is even, so the else branch returns; an odd x fetches the
   * subject and then throws ArithmeticException.
   */
  @Override
  public final Subject<ClassificationResult> getApiProvider() {
    int x = stepState + 23;
    stepCounter = x % 128;
    Subject<ClassificationResult> subject;
    if ((x % 2 != 0 ? 59 : 24) != 24) {
      subject = Preconditions.checkNotNullFromComponent(this.component.getApiProvider());
      try {
        int crash = 33 / 0;
      } catch (Throwable e) {
        throw e;
      }
    } else {
      subject = Preconditions.checkNotNullFromComponent(this.component.getApiProvider());
    }
    // Only this counter update affects later calls; it leaves stepCounter at stepState + 7 modulo
    // 128.
    int y = stepState + 7;
    stepCounter = y % 128;
    int j = y % 2;
    return subject;
  }

  /**
   * Returns only when x is odd, meaning stepCounter was even: 0 gives 75 and the holder is
   * returned. Otherwise the holder is fetched and a NullPointerException follows.
   */
  @Override
  public final DetectorKitHolder getConfig() {
    int x = stepCounter + 75;
    stepState = x % 128;
    if ((x % 2 == 0 ? 1 : 0) != 1) {
      DetectorKitHolder holder = Preconditions.checkNotNullFromComponent(this.component.getConfig());
      int y = stepState + 25;
      stepCounter = y % 128;
      int j = y % 2;
      return holder;
    }
    DetectorKitHolder holder = Preconditions.checkNotNullFromComponent(this.component.getConfig());
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Same shape as getConfig with offset 23: an even stepCounter, such as 0 giving 23, returns the
   * detector.
   */
  @Override
  public final BarcodeDetector getBarcodeDetector() {
    int x = stepCounter + 23;
    stepState = x % 128;
    if ((x % 2 == 0 ? 0 : 1) != 0) {
      return Preconditions.checkNotNullFromComponent(this.component.getBarcodeDetector());
    }
    BarcodeDetector detector = Preconditions.checkNotNullFromComponent(this.component.getBarcodeDetector());
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Has no branch; the memoized source may be null, and repeat calls reuse the first result held
   * by DoubleCheck.
   */
  @Override
  public final LocationSource getGeolocation() {
    int x = stepCounter + 77;
    stepState = x % 128;
    int i = x % 2;
    LocationSource source = geolocationProvider.get();
    int y = stepCounter + 85;
    stepState = y % 128;
    int j = y % 2;
    return source;
  }

  /**
   * Returns when x is even, meaning stepState is odd: the initial 1 gives 80.
   */
  @Override
  public final SelfieFaceDetector getRepository() {
    int x = stepState + 79;
    stepCounter = x % 128;
    if ((x % 2 != 0 ? 0 : 1) == 1) {
      return Preconditions.checkNotNullFromComponent(this.component.getRepository());
    }
    SelfieFaceDetector detector = Preconditions.checkNotNullFromComponent(this.component.getRepository());
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Memoized observable wrapping the single memoized IdCaptureKitAndroid from idCaptureProvider.
   */
  @Override
  public final Observable<IdCaptureKitAndroid> getIdCaptureKit() {
    int x = stepState + 107;
    stepCounter = x % 128;
    int i = x % 2;
    Observable<IdCaptureKitAndroid> kit = idCaptureKitProvider.get();
    int y = stepState + 109;
    stepCounter = y % 128;
    int j = y % 2;
    return kit;
  }

  /**
   * An odd x always returns. Because 128 is even, the modulo keeps x's parity, so stepState
   * becomes odd and y = stepState + 39 is even, which gives 17 rather than 90.
   */
  @Override
  public final GeolocationPresenter getLocationProvider() {
    int x = stepCounter + 123;
    stepState = x % 128;
    if ((x % 2 == 0 ? 1 : 0) != 1) {
      GeolocationPresenter presenter = locationProvider.get();
      int y = stepState + 39;
      stepCounter = y % 128;
      if ((y % 2 != 0 ? 90 : 17) != 90) {
        return presenter;
      }
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }
    GeolocationPresenter presenter = locationProvider.get();
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Returns when x is even, meaning stepState is odd: the initial 1 gives 106.
   */
  @Override
  public final CommonsMarker getCommons() {
    int x = stepState + 105;
    stepCounter = x % 128;
    if ((x % 2 != 0 ? 8 : 89) != 8) {
      return presenterProvider.get();
    }
    CommonsMarker marker = presenterProvider.get();
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Returns the memoized repository when x is odd, meaning stepCounter is even (0 gives 111); an
   * even x throws ArithmeticException after the fetch.
   */
  @Override
  public final CurpRepository getTokenStore() {
    int x = stepCounter + 111;
    stepState = x % 128;
    CurpRepository repository;
    if ((x % 2 == 0 ? 70 : 8) != 8) {
      repository = tokenStore.get();
      try {
        int crash = 3 / 0;
      } catch (Throwable e) {
        throw e;
      }
    } else {
      repository = tokenStore.get();
    }
    int y = stepCounter + 47;
    stepState = y % 128;
    int j = y % 2;
    return repository;
  }

  /**
   * Unlike the other getters, builds a new AppStorage on every call from the parent's Application
   * and the shared memoized repository, without going through storageProvider, and has no throwing
   * branch.
   */
  @Override
  public final AppStorage getStorage() {
    AppStorage storage = new AppStorage(Preconditions.checkNotNullFromComponent(this.component.getApplication()), tokenStore.get());
    int x = stepCounter + 121;
    stepState = x % 128;
    int i = x % 2;
    return storage;
  }

  /**
   * Order matters: each create call captures the field values at that moment, so a provider must
   * be assigned before anything that consumes it, or a factory would receive null. DoubleCheck
   * makes the wrapped factory run at most once per component, and later get() calls reuse that
   * result.
   */
  private void initialize(final WelcomeModule applicationModuleParam,final ApiServiceFactory dataModuleParam,final IdCaptureKitFactory networkModuleParam,final CommonsModule presenterModuleParam,final GeolocationModule viewModuleParam,final WelcomeComponent componentParam) {
    this.application = new ApplicationProvider(componentParam);
    this.preferences = new PreferencesProvider(componentParam);
    this.database = new DatabaseProvider(componentParam);
    // Needs the three parent-backed adapters assigned just above.
    this.localDataSource = DoubleCheck.provider(LocalDataSourceProvider.create(applicationModuleParam, this.application, this.preferences, this.database));
    this.retrofit = new RetrofitProvider(componentParam);
    this.reposA = DoubleCheck.provider(CaptureValidatorProvider.create(dataModuleParam, this.retrofit));
    this.reposB = DoubleCheck.provider(SessionProvider.create(dataModuleParam, this.retrofit));
    this.reposC = DoubleCheck.provider(CaptureResultProvider.create(dataModuleParam, this.retrofit));
    // Combines the three service providers; tokenStore on the next line pairs this with local
    // storage, so it must come first.
    this.dataSource = DoubleCheck.provider(RepositoryProvider.create(applicationModuleParam, this.reposA, this.reposB, this.reposC));
    this.tokenStore = DoubleCheck.provider(ScanRepositoryProvider.create(this.localDataSource, this.dataSource));
    this.storageProvider = AppStorageFactory.create(this.application, this.tokenStore);
    this.presenterProvider = DoubleCheck.provider(DetectorSdkProvider.create(presenterModuleParam, this.storageProvider));
    this.idCaptureProvider = DoubleCheck.provider(IdCaptureKitProvider.create(networkModuleParam, this.application));
    // Wraps the memoized kit, so subscribers of the observable see the same kit instance.
    this.idCaptureKitProvider = DoubleCheck.provider(IdCaptureKitProvider2.create(networkModuleParam, this.idCaptureProvider));
    this.geolocationProvider = DoubleCheck.provider(GeolocationSourceProvider.create(viewModuleParam, this.application));
    // Receives the same memoized location source that getGeolocation returns.
    this.locationProvider = DoubleCheck.provider(GeolocationPresenterProvider.create(viewModuleParam, this.application, this.geolocationProvider));
    int x = stepState + 107;
    stepCounter = x % 128;
    int i = x % 2;
  }

  /**
   * Reachable only through the builder; stores the parent before initialize, which itself takes
   * componentParam directly.
   */
  private ScanComponentImpl(WelcomeModule applicationModuleParam,ApiServiceFactory dataModuleParam,IdCaptureKitFactory networkModuleParam,CommonsModule presenterModuleParam,GeolocationModule viewModuleParam,WelcomeComponent componentParam) {
    this.self = this;
    this.component = componentParam;
    this.initialize(applicationModuleParam, dataModuleParam, networkModuleParam, presenterModuleParam, viewModuleParam, componentParam);
  }

  /**
   * Adapts WelcomeComponent.getApplication to Provider. It implements the raw type, so get
   * returns Object and is assigned to typed fields unchecked.
   */
  static final class ApplicationProvider implements Provider {
    /**
     * stepCounter starts at 0, and each get() ends by setting it to stepState + 11, where
     * stepState is stepCounter + 117, so it stays even and provideApplication always reaches its
     * return.
     */
    private static int stepCounter = 0;
    private static int stepState = 1;
    private final WelcomeComponent component;

    /**
     * Queries the parent on every call; nothing is cached in this adapter.
     */
    @Override
    public final Object get() {
      int x = stepCounter + 117;
      stepState = x % 128;
      int i = x % 2;
      Application app = this.provideApplication();
      int y = stepState + 11;
      stepCounter = y % 128;
      int j = y % 2;
      return app;
    }

    /**
     * Returns when y = stepState + 17 is even. After get() sets stepState to 117, y is 134.
     */
    private Application provideApplication() {
      int x = stepState + 105;
      stepCounter = x % 128;
      int i = x % 2;
      Application app = Preconditions.checkNotNullFromComponent(this.component.getApplication());
      int y = stepState + 17;
      stepCounter = y % 128;
      if ((y % 2 != 0 ? 0 : 1) != 0) {
        return app;
      }
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }

    ApplicationProvider(WelcomeComponent componentParam) {
      this.component = componentParam;
    }
  }

  /**
   * Same adapter shape as ApplicationProvider, for the parent's WelcomeDatabase; because it uses
   * the raw Provider, the typed database field takes it unchecked.
   */
  static final class DatabaseProvider implements Provider {
    private static int stepCounter = 0;
    private static int stepState = 1;
    private final WelcomeComponent component;

    @Override
    public final Object get() {
      int x = stepCounter + 67;
      stepState = x % 128;
      int i = x % 2;
      WelcomeDatabase db = provideDatabase();
      int y = stepState + 123;
      stepCounter = y % 128;
      int j = y % 2;
      return db;
    }

    /**
     * Returns when stepCounter is even: 0 gives x = 61, then y = 95, which is odd and picks 79.
     * get() then sets stepCounter to stepCounter + 218 modulo 128, which keeps it even, so this
     * path is the one taken.
     */
    private WelcomeDatabase provideDatabase() {
      int x = stepCounter + 61;
      stepState = x % 128;
      if ((x % 2 == 0 ? 1 : 0) != 1) {
        WelcomeDatabase db = Preconditions.checkNotNullFromComponent(this.component.getDatabase());
        int y = stepCounter + 95;
        stepState = y % 128;
        if ((y % 2 == 0 ? 47 : 79) != 47) {
          return db;
        }
        try {
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      }
      WelcomeDatabase db = Preconditions.checkNotNullFromComponent(this.component.getDatabase());
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }

    DatabaseProvider(WelcomeComponent componentParam) {
      this.component = componentParam;
    }
  }

  /**
   * Adapter for the parent's SharedPreferences; its stepCounter also stays even across calls, so
   * both methods return.
   */
  static final class PreferencesProvider implements Provider {
    private static int stepCounter = 0;
    private static int stepState = 1;
    private final WelcomeComponent component;

    /**
     * Returns when x is odd, meaning stepCounter is even: 0 gives 55 and sets stepState to 55.
     */
    private SharedPreferences providePreferences() {
      int x = stepCounter + 55;
      stepState = x % 128;
      if ((x % 2 == 0 ? 80 : 97) != 80) {
        return Preconditions.checkNotNullFromComponent(this.component.getPreferences());
      }
      SharedPreferences prefs = Preconditions.checkNotNullFromComponent(this.component.getPreferences());
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }

    /**
     * With stepCounter 0, x is 29, providePreferences sets stepState to 55, and y = 100 becomes
     * the new stepCounter; the next call gives 129, then 155, then stepState 27, then stepCounter
     * 72, still even.
     */
    @Override
    public final Object get() {
      int x = stepCounter + 29;
      stepState = x % 128;
      if ((x % 2 == 0 ? 1 : 0) == 0) {
        SharedPreferences prefs = this.providePreferences();
        int y = stepState + 45;
        stepCounter = y % 128;
        int j = y % 2;
        return prefs;
      }
      this.providePreferences();
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }

    PreferencesProvider(WelcomeComponent componentParam) {
      this.component = componentParam;
    }
  }

  /**
   * Nothing in this class writes its stepCounter, so it stays 0, and both methods always take
   * their returning branch (x is 61 and 87).
   */
  static final class RetrofitProvider implements Provider {
    private static int stepCounter = 0;
    private static int stepState = 1;
    private final WelcomeComponent component;

    /**
     * Forwards the parent's Retrofit, rejecting null through checkNotNullFromComponent.
     */
    private Retrofit provideRetrofit() {
      int x = stepCounter + 61;
      stepState = x % 128;
      Retrofit retrofit;
      if ((x % 2 == 0 ? 0 : 1) != 0) {
        retrofit = Preconditions.checkNotNullFromComponent(this.component.getRetrofit());
      } else {
        retrofit = Preconditions.checkNotNullFromComponent(this.component.getRetrofit());
        try {
          int crash = 41 / 0;
        } catch (Throwable e) {
          throw e;
        }
      }
      return retrofit;
    }

    @Override
    public final Object get() {
      int x = stepCounter + 87;
      stepState = x % 128;
      if ((x % 2 == 0 ? 42 : 41) == 41) {
        Retrofit retrofit = this.provideRetrofit();
        int y = stepCounter + 61;
        stepState = y % 128;
        int j = y % 2;
        return retrofit;
      }
      this.provideRetrofit();
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }

    RetrofitProvider(WelcomeComponent componentParam) {
      this.component = componentParam;
    }
  }

  /**
   * stepState starts at 1 and is written only by setDataModule, which on its returning path sets
   * it to an even stepCounter + 83, so it stays odd; with an odd stepState both setters return
   * this.
   */
  public static final class ScanComponentBuilder {
    private static int stepCounter = 0;
    private static int stepState = 1;
    private WelcomeModule applicationModule;
    private ApiServiceFactory dataModule;
    private IdCaptureKitFactory networkModule;
    private CommonsModule presenterModule;
    private GeolocationModule viewModule;
    private WelcomeComponent componentParam;

    /**
     * Requires the WelcomeModule from setDataModule and the parent from setComponent, or
     * checkBuilderRequirement throws IllegalStateException. The other three modules default to
     * fresh instances, and each call builds a new component.
     */
    public final ScanComponent build() {
      int x = stepState + 37;
      stepCounter = x % 128;
      int i = x % 2;
      Preconditions.checkBuilderRequirement(this.applicationModule, WelcomeModule.class);
      if (this.dataModule == null) {
        this.dataModule = new ApiServiceFactory();
      }
      if (this.networkModule == null) {
        this.networkModule = new IdCaptureKitFactory();
        int y = stepState + 13;
        stepCounter = y % 128;
        int j = y % 2;
      }
      if (this.presenterModule == null) {
        this.presenterModule = new CommonsModule();
      }
      if (this.viewModule == null) {
        this.viewModule = new GeolocationModule();
      }
      Preconditions.checkBuilderRequirement(this.componentParam, WelcomeComponent.class);
      return new ScanComponentImpl(this.applicationModule, this.dataModule, this.networkModule, this.presenterModule, this.viewModule, this.componentParam);
    }

    /**
     * Rejects a null parent with NullPointerException. With stepState 1, x is 22 (even) and y is
     * 72 (even), so it stores the parent and returns this.
     */
    public final ScanComponentImpl.ScanComponentBuilder setComponent(WelcomeComponent componentParamParam) {
      int x = stepState + 21;
      stepCounter = x % 128;
      if ((x % 2 != 0 ? 62 : 26) != 62) {
        this.componentParam = Preconditions.checkNotNull(componentParamParam);
        int y = stepState + 71;
        stepCounter = y % 128;
        if ((y % 2 != 0 ? 43 : 49) != 43) {
          return this;
        }
        try {
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      }
      this.componentParam = Preconditions.checkNotNull(componentParamParam);
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }

    /**
     * Stores the required WelcomeModule, rejecting null. For example, stepState 1 gives x = 56, so
     * stepCounter becomes 56 and y is 139, which is odd; it returns this and leaves stepState at
     * 11.
     */
    public final ScanComponentImpl.ScanComponentBuilder setDataModule(WelcomeModule applicationModuleParam) {
      int x = stepState + 55;
      stepCounter = x % 128;
      if ((x % 2 != 0 ? 69 : 86) != 69) {
        this.applicationModule = Preconditions.checkNotNull(applicationModuleParam);
        int y = stepCounter + 83;
        stepState = y % 128;
        if ((y % 2 == 0 ? 99 : 29) == 29) {
          return this;
        }
        try {
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      }
      this.applicationModule = Preconditions.checkNotNull(applicationModuleParam);
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }

    private ScanComponentBuilder() {
    }

    /**
     * builder() passes 0; the byte only selects this package-visible constructor.
     */
    ScanComponentBuilder(byte x) {
      this();
    }
  }
}
