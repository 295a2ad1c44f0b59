/*
 * Builds the Retrofit service used for the survey API calls. setBaseUrl stores the server address
 * in shared static state. getSurvey then assembles a fresh OkHttp client and a Gson-backed
 * Retrofit instance around it. The client has timeouts, a header interceptor and, when one is
 * found, a TLS socket factory tied to the platform's default X509 trust manager. The URL starts
 * unset, so setBaseUrl must be called first. Several failures along the way are logged and become
 * null returns instead of exceptions.
 */
package com.raldania.surveysdk.api;

import android.util.Log;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseRequest {
    /**
     * Starts as null; it is only set through setBaseUrl and is read each time getSurvey builds a
     * service.
     */
    private static String BASE_URL ;
    /**
     * Replaced by every getSurvey call, so it holds the most recently built instance.
     */
    public static Retrofit surveyRetrofit;

    /**
     * Interceptor added to every request from the survey client: it copies the request, sets the
     * Content-Type and X-Gravitee-Api-Key headers, keeps the original method and body, then passes
     * the copy on down the chain.
     */
    private static Interceptor getHeader() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                Request newRequest = originalRequest.newBuilder()
                        .header("Content-Type", "application/json")
                        .header("Content-Type", "text/xml; charset=utf-8")
                        .header("X-Gravitee-Api-Key", "YOUR_API_KEY")
                        .method(originalRequest.method(), originalRequest.body())
                        .build();

                return chain.proceed(newRequest);
            }
        };
    }

    /**
     * Returns a client with 60-second connect and read timeouts (60 * 1000 ms). If no default
     * trust manager is found, OkHttp's own TLS setup is left in place; an IllegalStateException
     * from the builder yields null.
     */
    private static OkHttpClient getOkHttpClientSurvey() {
        try {
            OkHttpClient.Builder oktHttpClientBuilder = new OkHttpClient.Builder();
            oktHttpClientBuilder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            oktHttpClientBuilder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            oktHttpClientBuilder.addInterceptor(getHeader());
            // Certificates and host names are checked by the platform's default trust store
            X509TrustManager trustManager = getTrustManager();
            if (trustManager != null) {
                oktHttpClientBuilder.sslSocketFactory(getSSLSocketFactory(trustManager), trustManager);
            }

            return oktHttpClientBuilder.build();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trusted
     * certificates. The first X509TrustManager it offers is returned, or null if there is none or
     * the lookup throws.
     */
    private static X509TrustManager getTrustManager() {
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (KeyStoreException | NoSuchAlgorithmException exception) {
            Log.e("sdk", "exception", exception);
        }
        return null;
    }

    /**
     * Wraps the given trust manager in a newly initialised SSLContext with no client key managers;
     * returns null if the context cannot be created or initialised.
     */
    private static SSLSocketFactory getSSLSocketFactory(X509TrustManager trustManager) {
        try {
            final TrustManager[] trustManagers = new TrustManager[]{trustManager};
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException exception) {
            Log.e("sdk", "exception", exception);
        }
        return null;
    }

    /**
     * Builds a new client and Retrofit instance on each call rather than reusing surveyRetrofit.
     * Retrofit rejects a base URL whose path does not end in '/' with an IllegalArgumentException.
     * That exception is caught here and the method returns null, so callers must check the result.
     */
    public static OnApiRequest getSurvey() {
        try {
            surveyRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientSurvey())
                    .build();
            return surveyRetrofit.create(OnApiRequest.class);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Must run before getSurvey; a later change only affects services built after it.
     */
    public static void setBaseUrl(String baseUrl){
        BASE_URL= baseUrl;
    }

}
