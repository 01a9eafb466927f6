/*
 * Builds one OkHttpClient and caches it for the process. The first call to getClient creates it
 * from a builder whose TLS setup uses the platform's default trust manager, then adds the logging
 * interceptor, retry on connection failure and three-minute connect, write and read timeouts.
 * Every later call returns the same instance.
 */
package net.quarerio.pif.data.api

import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object UnsafeOkHttpClient {
    private var client: OkHttpClient? = null

    private fun getUnsafeOkHttpClientBuilder(): OkHttpClient.Builder {
        return try {
            // Use the platform's default trust manager so server certificates are validated
            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system's installed CA certificates. The
            // first trust manager is cast to X509TrustManager because OkHttp needs it together
            // with the socket factory.
            trustManagerFactory.init(null as KeyStore?)
            val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager

            val sslContext: SSLContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf(trustManager), SecureRandom())
            val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder.sslSocketFactory(sslSocketFactory, trustManager)
            return builder
        } catch (e: Exception) {
            // Any setup failure, including a failed cast, is wrapped as unchecked, so it reaches
            // whoever first calls getClient.
            throw RuntimeException(e)
        }
    }

    fun getClient(): OkHttpClient {
        if (client == null) {
            client = getUnsafeOkHttpClientBuilder()
                .addNetworkInterceptor(
                    okhttp3.logging.HttpLoggingInterceptor()
                        .setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE)
                )
                .retryOnConnectionFailure(true)
                .connectTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES).build()
        }
        return client!!
    }
}
