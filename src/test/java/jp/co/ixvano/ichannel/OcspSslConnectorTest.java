package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The connector HttpFetcher opens its connections with: in its default mode (no revocation check,
 * allowed once the application's start has readied the OCSP library) it connects the HTTPS
 * connection it is given to the server, whose answer the connection then reads.
 */
@RunWith(RobolectricTestRunner.class)
public class OcspSslConnectorTest {

    @Test
    public void defaultModeConnectsToTheServerAndItsAnswerIsRead() throws Exception {
        KeyStore keys = TestPki.get().serverKeys();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "test".toCharArray());
        SSLContext serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        server.createContext("/", exchange -> {
            byte[] answer = "answer".getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext clientTls = SSLContext.getInstance("TLS");
            clientTls.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection connection = (HttpsURLConnection) new URL(
                    "https://127.0.0.1:" + server.getAddress().getPort() + "/").openConnection();
            connection.setSSLSocketFactory(clientTls.getSocketFactory());

            new OcspSslConnector(connection).connectWithPolicy(OcspSslConnector.MODE_DEFAULT);

            // connected: the handshake has given the server's certificate
            assertEquals(keys.getCertificate("cert"), connection.getServerCertificates()[0]);
            assertEquals(200, connection.getResponseCode());
            assertEquals("answer", new String(connection.getInputStream().readAllBytes(), StandardCharsets.US_ASCII));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void eachTrustedConnectionKeepsItsOwnEndpoint() throws Exception {
        TrustedHttpsConnection first = new TrustedHttpsConnection(new URL("https://first.test/"));
        new TrustedHttpsConnection(new URL("https://second.test/"));
        assertEquals("first.test", first.getConnection().getURL().getHost());
    }
}
