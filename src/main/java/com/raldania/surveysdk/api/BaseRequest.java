package com.raldania.surveysdk.api;

import android.util.Log;

import fc.m_2;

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

import qb.b0_2;
import qb.d0_2;
import qb.w_2;
import qb.z_2;

/**
 * Builds the survey API client. setBaseUrl must run before getSurvey, because BASE_URL has no
 * default value.
 */
public class BaseRequest {
    private static String BASE_URL ;
    public static m_2 surveyRetrofit;

    /**
     * Returns a hook that rebuilds each outgoing request with the fixed header values below and
     * passes it on down the chain.
     */
    private static w_2 getHeader() {
        return new w_2() {
            @Override
            public d0_2 intercept(a_2 chain) {
                b0_2 originalRequest = chain.j();

                b0_2 newRequest = originalRequest.h()
                        .c("Content-Type", "application/json")
                        .c("Content-Type", "text/xml; charset=utf-8")
                        .c("X-Gravitee-Api-Key", "YOUR_API_KEY")
                        .e(originalRequest.g(), originalRequest.a())
                        .b();

                return chain.a(newRequest);
            }
        };
    }

    /**
     * Returns null if building throws IllegalStateException. getSurvey passes that null on to its
     * builder unchanged.
     */
    private static z_2 getOkHttpClientSurvey() {
        try {
            z_2.a_2 oktHttpClientBuilder = new z_2.a_2();
            // 60 * 1000 ms gives a 60-second limit, and both settings use the same value.
            oktHttpClientBuilder.c(60 * 1000, TimeUnit.MILLISECONDS);
            oktHttpClientBuilder.I(60 * 1000, TimeUnit.MILLISECONDS);
            oktHttpClientBuilder.a(getHeader());
            // Certificates and host names are checked by the platform's default trust store
            X509TrustManager trustManager = getTrustManager();
            // If no trust manager is found, the builder keeps its own default socket setup.
            if (trustManager != null) {
                oktHttpClientBuilder.J(getSSLSocketFactory(trustManager), trustManager);
            }

            return oktHttpClientBuilder.b();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Initialising with a null KeyStore loads the platform's default CA certificates. Returns the
     * first X509 manager, or null if there is none or setup fails.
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
     * Returns null when the context can't be created or initialised. The exception is only logged.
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
     * Each call rebuilds the client and replaces surveyRetrofit. Returns null if building throws
     * IllegalArgumentException, so callers must check the result.
     */
    public static OnApiRequest getSurvey() {
        try {
            surveyRetrofit = new m_2.b_2()
                    .b(BASE_URL)
                    .a(gc.a_2.d())
                    .f(getOkHttpClientSurvey())
                    .d();
            return surveyRetrofit.d(OnApiRequest.class);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setBaseUrl(String baseUrl){
        BASE_URL= baseUrl;
    }

}
