/*
 * Adapts HttpClient's SSLSocketFactory, from the Android port, so that the sockets it creates come
 * from its own TLS SSLContext. That context checks trust through MX509TrustManager over the given
 * truststore. The constructor first lets the parent set itself up, then initialises the context.
 */
package com.tencent.sdk.net.asy;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class SSLSocketFactoryEx extends SSLSocketFactory {

    private SSLContext context = SSLContext.getInstance("TLS");

    public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        initSSLContext(truststore);
    }

    /**
     * 初始化 SSLContext
     * @param truststore
     */
    private void initSSLContext(KeyStore truststore ){
        try {
            // If initialisation fails, the error is only printed and the context stays
            // uninitialised. Both createSocket methods then fail when they ask it for a socket
            // factory.
            context.init(null, new TrustManager[]{new MX509TrustManager(truststore)}, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Socket createSocket() throws IOException {
        return context.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        return context.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
