/*
 * Dagger module that builds the HTTP stack for the AssetsRequest API. Dagger resolves it from the
 * bottom up. provideHttpClient makes an OkHttpClient.Builder whose TLS uses the platform's default
 * trust store. provideOkHttpClient adds a silent logging interceptor, a Connection: close header
 * and 15-second read and write timeouts. provideRetrofit builds a Retrofit with a fixed base URL
 * and Gson conversion, and provideRemoteService creates the service from it. The builder and
 * client are singletons, but Retrofit and the service are built anew on each injection.
 */
package com.example.tagaipic.di

import com.jalleren.intellimage.data.api.AddLoggingInterceptor
import com.jalleren.intellimage.data.api.AssetsRequest
import dagger.Module
import dagger.Provides
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object NetworkModule {

    /**
     * Timeout in seconds, used for both reads and writes; the connect timeout keeps the builder's
     * default.
     */
    private const val TIME_OUT = 15L

    @Provides
    @Named("RemoteService")
    fun provideRemoteService(@Named("Retrofit") retrofit: Retrofit): AssetsRequest {
        return retrofit.create(AssetsRequest::class.java)
    }

    @Provides
    @Named("Retrofit")
    fun provideRetrofit(httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://api-host.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(AddLoggingInterceptor.setLogging())
            .build()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(httpClientBuilder: OkHttpClient.Builder): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // With level NONE the interceptor passes requests through and writes no log output.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        // As a network interceptor it changes each request actually sent on the wire, adding
        // Connection: close so the server closes the socket after each response.
        return httpClientBuilder
            .addInterceptor(interceptor)
            .addNetworkInterceptor(Interceptor { chain ->
                chain.proceed(chain.request().newBuilder().addHeader("Connection", "close").build())
            })
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideHttpClient(

    ): OkHttpClient.Builder {

        try {
            // Use the platform's default trust managers
            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // The null KeyStore is cast to pick the KeyStore overload, and it makes the factory
            // load the platform's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers

            // Install the trust managers
            val sslContext: SSLContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())

            // Create an ssl socket factory with these trust managers
            val sslSocketFactory: SSLSocketFactory = sslContext.getSocketFactory()

            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            // The first trust manager is assumed to be an X509TrustManager; if it is not, the cast
            // throws and the catch below wraps the error.
            builder.sslSocketFactory(sslSocketFactory,  trustManagers[0] as X509TrustManager);

            return builder
        } catch (e: java.lang.Exception) {
            // Checked setup failures are rethrown unchecked, so building the graph fails instead
            // of returning a builder.
            throw RuntimeException(e)
        }

    }


}
