/*
 * Builds a throwaway PKI in a temp folder by running the openssl command line, then starts an OCSP
 * responder on a free loopback port. Tests get the single instance through get() and read the
 * parsed certificates from its fields. Order matters: the port is chosen before any certificate is
 * issued because it goes into each certificate's OCSP address, and the index file needs the good
 * certificate's expiry. Every openssl call runs in dir, and shutdown hooks delete the files and
 * stop the responder.
 */
package jp.co.ixvano.ichannel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

/**
 * Test PKI made with Debian's openssl: an Ed25519 CA, and certificates "good" (serial 1001),
 * "revoked" (1002, revoked in the CA's index) and "unknown" (1003, not in the index), whose
 * authority information access names an OCSP responder on 127.0.0.1: {@code openssl ocsp}
 * answering from the CA's index (openssl 3.0 listens on the port of all local addresses; the
 * tests reach it on 127.0.0.1 only); and on demand a key and certificate for a TLS server on 127.0.0.1.
 * The CA is Ed25519 because the OCSP signature check only works for a key whose algorithm is not
 * in CryptoProviderHelper's name map: RSA and ECDSA are, under hidden (empty) names.
 */
public final class TestPki {
    /**
     * Set once under get's lock and never reset, so all tests share one responder and one set of
     * files.
     */
    private static TestPki instance;

    public final File dir;
    public final int port;
    public final X509Certificate ca;
    public final X509Certificate good;
    public final X509Certificate revoked;
    public final X509Certificate unknown;

    /**
     * Synchronized so that concurrent callers build the PKI and start the responder at most once;
     * if the constructor throws, instance stays null and the next call tries again.
     */
    public static synchronized TestPki get() throws Exception {
        if (instance == null) {
            instance = new TestPki();
        }
        return instance;
    }

    /**
     * Binding port 0 on the loopback address lets the system choose a free port; the socket is
     * closed on return so the responder can bind that port.
     */
    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    private TestPki() throws Exception {
        dir = Files.createTempDirectory("pki").toFile();
        // The hook deletes only the folder's direct entries; every file here is written flat into
        // dir, so the folder is empty when it is deleted.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
        }));
        port = freePort();
        openssl("genpkey", "-algorithm", "ed25519", "-out", "ca.key");
        openssl("req", "-x509", "-new", "-key", "ca.key", "-subj", "/CN=Test CA", "-days", "30", "-out", "ca.pem");
        write("ext.cnf", "authorityInfoAccess=OCSP;URI:http://127.0.0.1:" + port + "/\n");
        // issue prefixes the serial with 0x, so 1001 is hexadecimal, the same form as the serial
        // column of index.txt below.
        good = issue("good", "1001");
        revoked = issue("revoked", "1002");
        unknown = issue("unknown", "1003");
        ca = read("ca.pem");
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String expiry = f.format(good.getNotAfter());
        // Each row holds status (V or R), expiry, revocation time (blank for valid), serial, the
        // file field "unknown" and the subject. Revocation is set 3,600,000 ms (one hour) back.
        // Serial 1003 has no row.
        write("index.txt", "V\t" + expiry + "\t\t1001\tunknown\t/CN=good\n"
                + "R\t" + expiry + "\t" + f.format(new Date(System.currentTimeMillis() - 3600000L))
                + "\t1002\tunknown\t/CN=revoked\n");
        // The CA signs the responses itself through -rsigner and -rkey. Output goes to ocsp.log so
        // the loop below can watch for the ready line.
        Process responder = new ProcessBuilder("openssl", "ocsp", "-index", "index.txt", "-port",
                String.valueOf(port), "-CA", "ca.pem", "-rsigner", "ca.pem", "-rkey", "ca.key", "-ignore_err")
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "ocsp.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(responder::destroy));
        // a probe connection would hold the single-threaded responder: wait for its log line
        File log = new File(dir, "ocsp.log");
        // Polls up to 100 times at 50 ms, about 5 seconds, and then carries on whether or not the
        // line has appeared.
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
                .contains("waiting"); i++) {
            Thread.sleep(50);
        }
    }

    /** @return the CA's public key */
    public PublicKey caKey() throws Exception {
        return ca.getPublicKey();
    }

    /**
     * Each certificate gets its own Ed25519 key and CSR, then the CA signs it with 30 days'
     * validity and the OCSP extension; a second call with the same name overwrites the first one's
     * files.
     */
    private X509Certificate issue(String name, String serial) throws Exception {
        openssl("genpkey", "-algorithm", "ed25519", "-out", name + ".key");
        openssl("req", "-new", "-key", name + ".key", "-subj", "/CN=" + name, "-out", name + ".csr");
        openssl("x509", "-req", "-in", name + ".csr", "-CA", "ca.pem", "-CAkey", "ca.key", "-set_serial",
                "0x" + serial, "-days", "30", "-extfile", "ext.cnf", "-out", name + ".pem");
        return read(name + ".pem");
    }

    /**
     * @return a key store (password "test") holding a P-256 key and its self-signed certificate for
     *     127.0.0.1, as key and as trusted certificate, for a TLS server and its clients
     */
    public KeyStore serverKeys() throws Exception {
        // Every call regenerates tls.key and tls.pem, so two calls return different keys; the IP
        // subjectAltName lets clients match the certificate to 127.0.0.1.
        openssl("req", "-x509", "-newkey", "ec", "-pkeyopt", "ec_paramgen_curve:P-256", "-nodes",
                "-keyout", "tls.key", "-subj", "/CN=127.0.0.1", "-addext", "subjectAltName=IP:127.0.0.1",
                "-days", "30", "-out", "tls.pem");
        X509Certificate cert = read("tls.pem");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // load(null, null) initialises an empty store, which must happen before any entry can be
        // set.
        keys.load(null, null);
        keys.setKeyEntry("key", KeyFactory.getInstance("EC").generatePrivate(
                new PKCS8EncodedKeySpec(pem("tls.key"))), "test".toCharArray(), new X509Certificate[] {cert});
        keys.setCertificateEntry("cert", cert);
        return keys;
    }

    private X509Certificate read(String name) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem(name)));
    }

    private byte[] pem(String name) throws IOException {
        String pem = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.US_ASCII);
        // Strips every BEGIN/END marker and all whitespace and then decodes what is left, so each
        // file must hold a single PEM block.
        return Base64.getDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""));
    }

    private void write(String name, String text) throws IOException {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Stderr is merged into stdout and drained before waitFor so the child cannot stall on a full
     * pipe; a nonzero exit throws with the command and its output.
     */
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
