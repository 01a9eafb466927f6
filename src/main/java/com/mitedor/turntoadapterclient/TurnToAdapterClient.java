/*
 * Builds the client stack for the TurnTo review API once per process and hands out use cases that
 * share it. On the first call, getInstance wires together a Gson instance,
 * SharedPreferences-backed auth storage, an OkHttp client with an OAuth interceptor and logging, a
 * Retrofit service, a data source and a repository, then keeps the result in a static field. Each
 * factory method creates a new use case on the shared scheduler provider, error handler and
 * repository. The Context is only read on the first call, and later calls return the existing
 * instance whatever context they pass.
 */
package com.mitedor.turntoadapterclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mitedor.turntoadapterclient.data.data_sources.TurnToAuthStorageImpl;
import com.mitedor.turntoadapterclient.data.data_sources.TurnToDataSourceImpl;
import com.mitedor.turntoadapterclient.data.repositories.TurnToRepositoryImpl;
import com.mitedor.turntoadapterclient.data.services.ErrorResponseHandlerImpl;
import com.mitedor.turntoadapterclient.data.services.SchedulerProviderImpl;
import com.mitedor.turntoadapterclient.data.services.TurnToApiResponseHandler;
import com.mitedor.turntoadapterclient.data.services.TurnToApiService;
import com.mitedor.turntoadapterclient.data.services.TurnToOAuthInterceptor;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.WriteTurnToReviewRequest;
import com.mitedor.turntoadapterclient.domain.repositories.TurnToRepository;
import com.mitedor.turntoadapterclient.domain.services.ErrorResponseHandler;
import com.mitedor.turntoadapterclient.domain.services.SchedulerProvider;
import com.mitedor.turntoadapterclient.domain.use_cases.GetTurnToProductDimensionsUseCase;
import com.mitedor.turntoadapterclient.domain.use_cases.GetTurnToReviewDetailUseCase;
import com.mitedor.turntoadapterclient.domain.use_cases.GetTurnToReviewsUseCase;
import com.mitedor.turntoadapterclient.domain.use_cases.SearchTurnToReviewUseCase;
import com.mitedor.turntoadapterclient.domain.use_cases.VoteTurnToReviewUseCase;
import com.mitedor.turntoadapterclient.domain.use_cases.WriteTurnToReviewUseCase;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import util.network.ServiceConfig;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;
import com.google.gson.annotations.SerializedName;

/**
 * Factory wrapper that makes the {@link TurnToAdapterClient} preparation
 * process easy.
 * <p>
 * Once the wrapper is obtained through {@link #getInstance(Context)}, developers can use
 * the factory methods for use cases such as {@link #getProductDimensionsUseCase()},
 * {@link #getReviewDetailUseCase()}, {@link #getReviewsUseCase()},
 * {@link #searchReviewUseCase()}, {@link #voteReviewUseCase()} and/or
 * {@link #writeReviewUseCase()}.
 */
public class TurnToAdapterClient {

    /**
     * Name of the SharedPreferences file that backs TurnToAuthStorageImpl.
     */
    private static final String SHARED_PREFERENCES_NAME = "com.mitedor.turntoadapterclient";

    // Soft singleton

    private static TurnToAdapterClient instance;

    /**
     * Provides the instance of {@link TurnToAdapterClient} with a
     * soft singleton pattern.
     * @param context used for loading the SharedPreferences library.
     * @return {@link TurnToAdapterClient} instance
     */
    public synchronized static TurnToAdapterClient getInstance(Context context) {

        // Because the method is synchronized, concurrent first calls cannot build two instances;
        // after the first call, every call skips this block and returns the stored instance.
        if (instance == null) {

            // Registered for WriteTurnToReviewRequest below, so that type is written by the
            // hand-built serializer and not through the field exclusion rule.
            WriteTurnToReviewRequestSerializer serializer = new WriteTurnToReviewRequestSerializer();

            // Only fields carrying the util.u5.c annotation are serialized
            Gson gson = new GsonBuilder()
                    .setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipClass(Class<?> f) {
                            return false;
                        }

                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            // Skips every field that lacks @SerializedName, in both serialization
                            // and parsing. The same Gson instance goes to the auth interceptor and
                            // to Retrofit's converter.
                            return f.getAnnotation(SerializedName.class) == null;
                        }
                    }).registerTypeAdapter(WriteTurnToReviewRequest.class, serializer)
                    .create();

            // MODE_PRIVATE limits the file to this app. The auth storage built on it is handed to
            // the OAuth interceptor.
            SharedPreferences preferences = context.getSharedPreferences(
                    SHARED_PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            TurnToAuthStorageImpl authStorage = new TurnToAuthStorageImpl(preferences);

            // The token endpoint is the configured TurnTo URL with oauth2/token appended, so the
            // path only joins correctly when that URL ends in a slash. Retrofit below also
            // requires a trailing slash on the same URL as its base.
            TurnToOAuthInterceptor authInterceptor = new TurnToOAuthInterceptor(
                    new ServiceConfig(context).getTurnToUrl() + "oauth2/token",
                    gson,
                    authStorage);
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // OkHttp runs interceptors in the order they are added, so logging sees each request
            // as the auth interceptor passes it on. BASIC logs request and response lines only,
            // and both timeouts are 120 seconds.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(120, TimeUnit.SECONDS)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(authInterceptor)
                    .addInterceptor(logging)
                    .build();

            // The converter uses the Gson built above, so the exclusion rule and the custom
            // serializer apply to every call. The RxJava2 adapter lets TurnToApiService methods
            // return RxJava 2 types.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(new ServiceConfig(context).getTurnToUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            // The response handler and the API service both come from this one Retrofit instance,
            // and the data source receives both of them.
            TurnToApiResponseHandler turnToApiResponseHandler = new TurnToApiResponseHandler(retrofit);

            TurnToApiService apiService = retrofit.create(TurnToApiService.class);
            TurnToDataSourceImpl dataSource = new TurnToDataSourceImpl(turnToApiResponseHandler, apiService);

            TurnToRepositoryImpl repository = new TurnToRepositoryImpl(dataSource);
            SchedulerProviderImpl schedulerProvider = new SchedulerProviderImpl();
            ErrorResponseHandlerImpl errorResponseHandler = new ErrorResponseHandlerImpl();

            // Only these three objects are kept as fields; the rest of the stack is passed into
            // them through their constructors.
            instance = new TurnToAdapterClient(schedulerProvider, errorResponseHandler, repository);
        }
        return instance;
    }

    // Dependencies

    private final ErrorResponseHandler errorResponseHandler;
    private final TurnToRepository repository;
    private final SchedulerProvider schedulerProvider;

    private TurnToAdapterClient(
            SchedulerProvider schedulerProvider,
            ErrorResponseHandler errorResponseHandler,
            TurnToRepository repository) {
        this.schedulerProvider = schedulerProvider;
        this.errorResponseHandler = errorResponseHandler;
        this.repository = repository;
    }

    /**
     * Creates {@link GetTurnToProductDimensionsUseCase}
     * @return {@link GetTurnToProductDimensionsUseCase}
     */
    public GetTurnToProductDimensionsUseCase getProductDimensionsUseCase() {
        // Each factory call returns a new use case, and every use case shares the three
        // dependencies held by this single instance.
        return new GetTurnToProductDimensionsUseCase(schedulerProvider, errorResponseHandler, repository);
    }

    /**
     * Creates {@link GetTurnToReviewDetailUseCase}
     * @return {@link GetTurnToReviewDetailUseCase}
     */
    public GetTurnToReviewDetailUseCase getReviewDetailUseCase() {
        return new GetTurnToReviewDetailUseCase(schedulerProvider, errorResponseHandler, repository);
    }

    /**
     * Creates {@link GetTurnToReviewsUseCase}
     * @return {@link GetTurnToReviewsUseCase}
     */
    public GetTurnToReviewsUseCase getReviewsUseCase() {
        return new GetTurnToReviewsUseCase(schedulerProvider, errorResponseHandler, repository);
    }

    /**
     * Creates {@link SearchTurnToReviewUseCase}
     * @return {@link SearchTurnToReviewUseCase}
     */
    public SearchTurnToReviewUseCase searchReviewUseCase() {
        return new SearchTurnToReviewUseCase(schedulerProvider, errorResponseHandler, repository);
    }

    /**
     * Creates {@link VoteTurnToReviewUseCase}
     * @return {@link VoteTurnToReviewUseCase}
     */
    public VoteTurnToReviewUseCase voteReviewUseCase() {
        return new VoteTurnToReviewUseCase(schedulerProvider, errorResponseHandler, repository);
    }

    /**
     * Creates {@link WriteTurnToReviewUseCase}
     * @return {@link WriteTurnToReviewUseCase}
     */
    public WriteTurnToReviewUseCase writeReviewUseCase() {
        return new WriteTurnToReviewUseCase(schedulerProvider, errorResponseHandler, repository);
    }

    /**
     * Response codes returned by the TurnTo API.
     */
    public static class ResponseCodes {

        public static final int SKU_NOT_FOUND = 106;
        public static final int USER_ALREADY_REVIEWED_THIS_CATALOG_ITEM = 196;

        /**
         * Private, so the class only serves as a holder of constants.
         */
        private ResponseCodes() {
        }
    }
}
