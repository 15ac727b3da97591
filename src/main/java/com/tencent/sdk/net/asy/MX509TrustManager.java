/*
 * Delegates every X.509 trust check to the first X509TrustManager that the platform's default
 * TrustManagerFactory builds for a given key store. The constructor picks that manager once and
 * throws if the factory offers none. The three check methods only forward to it.
 */
package com.tencent.sdk.net.asy;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MX509TrustManager implements X509TrustManager
{
	
	private X509TrustManager x509TrustManager;
	
	public MX509TrustManager (KeyStore keyStore) throws Exception
	{
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
				.getDefaultAlgorithm());
		// A null or empty store reaches the factory as null, which makes it use the platform's
		// default CA certificates; a store with entries trusts those entries instead.
		KeyStore trustStore = (keyStore != null && keyStore.size() > 0) ? keyStore : null;
		trustManagerFactory.init(trustStore);
		TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
		for (int i = 0; i < trustManagers.length; i++)
		{
			if (trustManagers[i] instanceof X509TrustManager)
			{
				x509TrustManager = (X509TrustManager) trustManagers[i];
				return;
			}
		}
		throw new Exception("init failed");
	}
	
	@Override
	public void checkClientTrusted (X509Certificate[] chain, String authType)
			throws CertificateException
	{
		x509TrustManager.checkClientTrusted(chain, authType);
	}
	
	@Override
	public void checkServerTrusted (X509Certificate[] chain, String authType)
			throws CertificateException
	{
		x509TrustManager.checkServerTrusted(chain, authType);
	}
	
	@Override
	public X509Certificate[] getAcceptedIssuers ()
	{
		return x509TrustManager.getAcceptedIssuers();
	}
	
}
