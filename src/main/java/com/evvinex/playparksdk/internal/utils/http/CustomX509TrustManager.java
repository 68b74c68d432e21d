/*
 * Delegates every certificate check to the X509 trust manager that the platform's default
 * TrustManagerFactory builds from the system trust store. The constructor finds that manager once,
 * and the three overrides pass their arguments straight to it, so a rejected chain surfaces as the
 * CertificateException the default manager throws.
 */
package com.evvinex.playparksdk.internal.utils.http;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates against the platform's default trust store.
 */
public class CustomX509TrustManager implements X509TrustManager {

	private X509TrustManager _defaultTrustManager;

	public CustomX509TrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system's default trusted certificates.
			factory.init((KeyStore) null);
			for (TrustManager tm : factory.getTrustManagers()) {
				// If the factory returns several X509 managers, the last one found is kept.
				if (tm instanceof X509TrustManager) {
					_defaultTrustManager = (X509TrustManager) tm;
				}
			}
		} catch (Exception e) {
			// Any failure, including checked ones such as NoSuchAlgorithmException or
			// KeyStoreException, is rethrown unchecked, so construction fails outright and the
			// constructor declares nothing.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		_defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		_defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return _defaultTrustManager.getAcceptedIssuers();
	}
}
