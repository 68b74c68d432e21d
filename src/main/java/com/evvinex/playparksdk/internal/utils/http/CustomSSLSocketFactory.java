/*
 * Supplies Apache HttpClient with TLS sockets made by a javax SSLContext rather than by the
 * superclass's own setup. The first constructor builds that context with a CustomX509TrustManager,
 * so trust decisions come from that manager and not from the truststore handed to the superclass.
 * The second constructor takes a ready-made context, and both socket methods simply delegate to
 * the context's socket factory.
 */
package com.evvinex.playparksdk.internal.utils.http;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class CustomSSLSocketFactory extends SSLSocketFactory {
    /**
     * This initialiser runs before either constructor body, so the second constructor first
     * creates a TLS context and then replaces it with the one passed in.
     */
    SSLContext _sslContext = SSLContext.getInstance("TLS");

    public CustomSSLSocketFactory(KeyStore truststore)
    		throws NoSuchAlgorithmException, KeyManagementException,
    			   KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        CustomX509TrustManager tm = new CustomX509TrustManager();
        _sslContext.init(null, new TrustManager[] { tm }, null);
    }
    
    public CustomSSLSocketFactory(SSLContext sslContext) 
    		throws KeyManagementException, NoSuchAlgorithmException,
    			   KeyStoreException, UnrecoverableKeyException {
        super((KeyStore) null);
        _sslContext = sslContext;
    }


    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException, UnknownHostException {
        // Layers TLS over an already connected socket, and autoClose decides whether closing the
        // TLS socket also closes the underlying one.
        return _sslContext.getSocketFactory().createSocket(socket, host, port, autoClose); 
    }

    @Override
    public Socket createSocket() throws IOException {
        return _sslContext.getSocketFactory().createSocket();
    }
    
}
