package jp.co.ixvano.ichannel;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

/**
 * Test PKI made with Debian's openssl: an Ed25519 CA, and certificates "good" (serial 1001),
 * "revoked" (1002, revoked in the CA's index) and "unknown" (1003, not in the index), whose
 * authority information access names an OCSP responder on 127.0.0.1. The responder is
 * {@code openssl ocsp} answering from the CA's index; a loopback HTTP server hands it each
 * request.
 */
public final class TestPki {
    private static TestPki instance;

    public final File dir;
    public final int port;
    public final X509Certificate ca;
    public final X509Certificate good;
    public final X509Certificate revoked;
    public final X509Certificate unknown;
    public int requests;

    public static synchronized TestPki get() throws Exception {
        if (instance == null) {
            instance = new TestPki();
        }
        return instance;
    }

    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    private TestPki() throws Exception {
        dir = Files.createTempDirectory("pki").toFile();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
        }));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        port = server.getAddress().getPort();
        openssl("genpkey", "-algorithm", "ed25519", "-out", "ca.key");
        openssl("req", "-x509", "-new", "-key", "ca.key", "-subj", "/CN=Test CA", "-days", "30", "-out", "ca.pem");
        write("ext.cnf", "authorityInfoAccess=OCSP;URI:http://127.0.0.1:" + port + "/\n");
        good = issue("good", "1001");
        revoked = issue("revoked", "1002");
        unknown = issue("unknown", "1003");
        ca = read("ca.pem");
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String expiry = f.format(good.getNotAfter());
        write("index.txt", "V\t" + expiry + "\t\t1001\tunknown\t/CN=good\n"
                + "R\t" + expiry + "\t" + f.format(new Date(System.currentTimeMillis() - 3600000L))
                + "\t1002\tunknown\t/CN=revoked\n");
        server.createContext("/", exchange -> {
            synchronized (this) {
                requests++;
                Files.write(new File(dir, "req.der").toPath(), readAll(exchange.getRequestBody()));
                byte[] resp;
                try {
                    openssl("ocsp", "-index", "index.txt", "-CA", "ca.pem", "-rsigner", "ca.pem",
                            "-rkey", "ca.key", "-reqin", "req.der", "-respout", "resp.der");
                    resp = Files.readAllBytes(new File(dir, "resp.der").toPath());
                } catch (Exception e) {
                    resp = new byte[0];
                }
                exchange.getResponseHeaders().set("Content-Type", "application/ocsp-response");
                exchange.sendResponseHeaders(resp.length > 0 ? 200 : 500, resp.length > 0 ? resp.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(resp);
                }
            }
        });
        server.start();
    }

    /** @return the CA's public key */
    public PublicKey caKey() throws Exception {
        return ca.getPublicKey();
    }

    /** @return the public key the certificate of the given name was issued for */
    public PublicKey key(String name) throws Exception {
        openssl("pkey", "-in", name + ".key", "-pubout", "-outform", "DER", "-out", name + ".pub");
        byte[] spki = Files.readAllBytes(new File(dir, name + ".pub").toPath());
        return KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(spki));
    }

    private X509Certificate issue(String name, String serial) throws Exception {
        openssl("genpkey", "-algorithm", "ed25519", "-out", name + ".key");
        openssl("req", "-new", "-key", name + ".key", "-subj", "/CN=" + name, "-out", name + ".csr");
        openssl("x509", "-req", "-in", name + ".csr", "-CA", "ca.pem", "-CAkey", "ca.key", "-set_serial",
                "0x" + serial, "-days", "30", "-extfile", "ext.cnf", "-out", name + ".pem");
        return read(name + ".pem");
    }

    private X509Certificate read(String name) throws Exception {
        String pem = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.US_ASCII);
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(body)));
    }

    private void write(String name, String text) throws IOException {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.US_ASCII));
    }

    private void openssl(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = "openssl";
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        byte[] out = readAll(p.getInputStream());
        if (p.waitFor() != 0) {
            throw new IOException(Arrays.toString(cmd) + ": " + new String(out, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }
}
