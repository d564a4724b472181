/*
 * Opens an HTTPS connection for a URL, changing it only on API level 14. There, the hostname
 * verifier delegates to the platform default, and a custom SSL socket factory uses a trust manager
 * that records the server chain and then delegates to the system trust manager. The chain is
 * recorded before validation, so it is kept even when the check throws. getPeerCertificates
 * returns that recorded chain on API 14 only and null on every other level.
 */
package jp.co.ixvano.ichannel;

import android.os.Build;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.cordova.App;

public class TrustedHttpsConnection
{

	private Certificate[] peerCertificates;

	private HttpsURLConnection connection;

	public TrustedHttpsConnection(URL url) throws IOException
	{
		connection = (HttpsURLConnection) url.openConnection();
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			try
			{
				connection.setHostnameVerifier(new HostnameVerifier()
				{
					@Override
					public boolean verify(String hostname, SSLSession session)
					{
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
					}
				});
				// Looked up before the anonymous trust manager is built, because the anonymous
				// class captures it as a final local.
				final X509TrustManager systemManager = getSystemTrustManager();
				X509TrustManager[] manager = new X509TrustManager[] { new X509TrustManager()
				{

					@Override
					public X509Certificate[] getAcceptedIssuers()
					{
						// An empty array, so no issuer list is advertised for client
						// authentication.
						return new X509Certificate[0];
					}

					@Override
					public void checkClientTrusted(X509Certificate[] chain, String type)
							throws CertificateException
					{
					}

					@Override
					public void checkServerTrusted(X509Certificate[] chain, String type)
							throws CertificateException
					{
						try
						{
							storePeerCertificates(chain);
						} catch (CertException e)
						{
						}
						// the captured chain must still pass the platform's trust checks
						systemManager.checkServerTrusted(chain, type);
					}
				} };
				SSLContext sslContext = SSLContext.getInstance(App.substring("",
							5));
				// Null key managers mean no client certificate is offered; only the custom trust
				// manager is installed.
				sslContext.init(null, manager, new SecureRandom());
				connection.setSSLSocketFactory(sslContext.getSocketFactory());
			} catch (KeyManagementException e)
			{
				// Each checked setup exception is rethrown as IOException, so the constructor
				// declares only IOException.
				throw new IOException("");
			} catch (NoSuchAlgorithmException e)
			{
				throw new IOException("");
			} catch (KeyStoreException e)
			{
				throw new IOException("");
			}
		}
	}

	/**
	 * Initialising the factory with a null KeyStore makes it use the platform's default trust
	 * store. The first X509TrustManager found is returned; if there is none,
	 * NoSuchAlgorithmException is thrown, and the constructor turns it into an IOException.
	 */
	private static X509TrustManager getSystemTrustManager() throws NoSuchAlgorithmException, KeyStoreException
	{
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		for (TrustManager trustManager : factory.getTrustManagers())
		{
			if (trustManager instanceof X509TrustManager)
			{
				return (X509TrustManager) trustManager;
			}
		}
		throw new NoSuchAlgorithmException();
	}

	/**
	 * Replaces the recorded chain on every handshake and returns the same array.
	 */
	public Certificate[] storePeerCertificates(Certificate[] certificates) {
		try
		{
			peerCertificates = certificates;
			return certificates;
		} catch (CertException e)
		{
		}
		return null;
	}

	public Certificate[] getPeerCertificates() throws SSLPeerUnverifiedException  
	{
		try
		{
			// Stays null on API 14 until a server handshake has reached checkServerTrusted.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				return peerCertificates;
			}
		} catch (CertException e)
		{
		}
		return null;
	}

	public HttpsURLConnection getConnection()
	{
		return connection;
	}
}
