/*
 * Static helpers for symmetric encryption, decryption and hex digests built on javax.crypto, with
 * keys produced by deriveKeyFromSeed from a seed string: a fixed default seed, a package name, or
 * the subscriber and device ids joined together. The public methods check for null input, call a
 * private raw method that wraps the key in a SecretKeySpec and runs a Cipher, and turn the listed
 * checked exceptions into a null result rather than throwing. The Base64 variants wrap these for
 * strings, and getExtraFromIntent chains a caller-signature check, an intent extra and the
 * package-key decryption. Every algorithm name comes from static fields that the static
 * initializer fills once when the class loads.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.cordova.App;

public final class CipherUtils {
    /**
     * Used for the non-IV Cipher.getInstance calls, as the SecretKeySpec algorithm, and by the
     * KeyGenerator in deriveKeyFromSeed, so a key and the cipher that uses it always share this
     * name.
     */
    private static String cipherAlgorithm;
    /**
     * Transformation used only by the IV methods; their key is still built with cipherAlgorithm in
     * createKey.
     */
    private static String ivTransformation;
    /**
     * MessageDigest algorithm that digestHex uses.
     */
    private static String digestAlgorithm;
    /**
     * Seed string behind every "DefaultKey" method, so data encrypted with encryptWithDefaultKey
     * is decrypted with a key derived from the same seed.
     */
    private static String defaultSeed;
    /**
     * SecureRandom algorithm and provider name, passed together to SecureRandom.getInstance in
     * deriveKeyFromSeed.
     */
    private static String randomAlgorithm;
    private static String randomProvider;
    /**
     * Read only by the static initializer, which copies it into cipherAlgorithm.
     */
    private static String keyAlgorithmName;
    private static String lookupKeyA;

    // Key derived from the subscriber and device ids, or null when neither is available.
    private static byte[] buildDeviceSeed(Context context) {
        byte[] retVal;
        // getSystemService gives null when the named service is not available, which the next
        // check handles.
        TelephonyManager mgr = (TelephonyManager) context.getSystemService(StringDecoder.insert(-74, ""));
        if (mgr == null) {
            retVal = null;
        } else {
            // These telephony reads need the phone-state permission, and a SecurityException they
            // throw is not caught here or by the callers shown.
            String subscriberId = mgr.getSubscriberId();
            String deviceId = mgr.getDeviceId();
            // Only a missing pair gives null; if just one id is null, a key is still derived from
            // whatever concatToString builds from the two values.
            if (subscriberId == null && deviceId == null) {
                retVal = null;
            } else {
                retVal = deriveKeyFromSeed(ChannelUtils.concatToString(subscriberId, deviceId));
            }
        }
        return retVal;
    }

    /**
     * Decrypts with a key rebuilt from defaultSeed on each call, which makes it the counterpart of
     * encryptWithDefaultKey.
     */
    public static byte[] decryptWithDefaultKey(byte[] bytes) {
        byte[] retVal;
        try {
            retVal = decrypt(bytes, deriveKeyFromSeed(defaultSeed));
        } catch (ProtocolException9 protocolException9) {
            retVal = null;
        }
        return retVal;
    }

    /**
     * Returns null for a null input or key, and also when the cipher throws any of the listed
     * exceptions, for example a BadPaddingException, so a null result does not say which step
     * failed.
     */
    public static byte[] decrypt(byte[] bytes, byte[] key) {
        byte[] returnVal = null;
        if (bytes == null) {
            returnVal = null;
        } else if (key == null) {
            returnVal = null;
        } else {
            try {
                returnVal = decryptRaw(bytes, key);
            } catch (InvalidKeyException |
                    NoSuchAlgorithmException |
                    NoSuchPaddingException |
                    IllegalBlockSizeException |
                    BadPaddingException |
                    IOException ignored) {
            }
        }
        return returnVal;
    }

    /**
     * Encrypts with the device-id key; when buildDeviceSeed finds neither id the key is null and
     * encrypt returns null. decryptWithDeviceKey derives its key the same way.
     */
    public static byte[] encryptWithDeviceKey(Context context, byte[] bytes) {
        byte[] retVal;
        try {
            retVal = encrypt(bytes, buildDeviceSeed(context));
        } catch (ProtocolException9 protocolException9) {
            retVal = null;
        }
        return retVal;
    }

    public static byte[] encrypt(byte[] bytes, byte[] key) {
        byte[] returnVal = null;
        if (bytes == null) {
            returnVal = null;
        } else if (key == null) {
            returnVal = null;
        } else {
            try {
                returnVal = encryptRaw(bytes, key);
            } catch (InvalidKeyException |
                    NoSuchAlgorithmException |
                    NoSuchPaddingException |
                    IllegalBlockSizeException |
                    BadPaddingException |
                    IOException ignored) {
            }
        }
        return returnVal;
    }

    // Gives null when encryption fails.
    public static String encryptToBase64(String s, byte[] key) {
        String returnVal;
        try {
            // A null string gives the literal built here instead of null, so it cannot be told
            // apart from a failure by a null check.
            if (s == null) {
                returnVal = ("")
                        .toString();
            } else {
                // Uses the platform default charset, the same one that decryptBase64 uses to
                // rebuild the string.
                byte[] tmp = s.getBytes(Charset.defaultCharset());
                byte[] encrypted = encrypt(tmp, key);
                if (encrypted == null) {
                    returnVal = null;
                } else {
                    // Base64.DEFAULT inserts line breaks into long output; Base64.decode in the
                    // decrypt methods accepts them.
                    returnVal = Base64.encodeToString(encrypted, Base64.DEFAULT);
                }
            }
        } catch (ProtocolException9 exception) {
            returnVal = null;
        }
        return returnVal;
    }

    /**
     * Counterpart of encryptToBase64WithDefaultKey: Base64-decodes, then decrypts with the
     * default-seed key.
     */
    public static String decryptBase64WithDefaultKey(String s) {
        String returnVal = null;

        byte[] tmp;
        try {
            tmp = Base64.decode(s, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return returnVal;
        }

        byte[] decrypted = decryptWithDefaultKey(tmp);
        if (decrypted != null) {
            returnVal = new String(decrypted, Charset.defaultCharset());
        }

        return returnVal;
    }

    /**
     * Hashes the bytes and writes each digest byte as hex. A null input or an unknown digest
     * algorithm returns the initial value of retVal.
     */
    public static String digestHex(byte[] bytes) {
        String retVal = "";
        if (bytes != null) {
            try {
                StringBuilder buffer = new StringBuilder();
                MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
                digest.update(bytes);
                bytes = digest.digest();

                for (byte b : bytes) {
                    // Masking with 255 turns the signed byte into 0..255, so byte -1 becomes 255
                    // and then "ff", while byte 10 becomes the single digit "a" and takes the
                    // branch below.
                    String hex = Integer.toString(b & 255, 16);
                    if (hex.length() == 1) {
                        buffer.append((""));
                    }

                    buffer.append(hex);
                }

                // Integer.toString already gives lowercase letters, so this call leaves hex digits
                // unchanged.
                retVal = buffer.toString().toLowerCase(Locale.getDefault());
            } catch (NoSuchAlgorithmException ex) {
            }
        }

        return retVal;
    }

    /**
     * All three inputs must be non-null. An IV whose length the transformation rejects raises
     * InvalidAlgorithmParameterException, which also ends in null.
     */
    public static byte[] encryptWithIv(byte[] bytes, byte[] key, byte[] iv) {
        byte[] returnValue = null;
        if (bytes == null) {
            returnValue = null;
        } else if (key == null) {
            returnValue = null;
        } else if (iv == null) {
            returnValue = null;
        } else {

            try {
                returnValue = encryptRawWithIv(bytes, key, iv);
            } catch (InvalidKeyException |
                    NoSuchAlgorithmException |
                    NoSuchPaddingException |
                    IllegalBlockSizeException |
                    BadPaddingException |
                    IOException |
                    InvalidAlgorithmParameterException ignored) {
            }


        }
        return returnValue;
    }

    private static byte[] decryptRawWithIv(byte[] data, byte[] keyBytes, byte[] iv) throws IOException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        byte[] result;
        try {
            Key key = createKey(keyBytes);
            IvParameterSpec spec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(ivTransformation);
            // 2 is Cipher.DECRYPT_MODE; the IV must be the same one that was used to encrypt.
            cipher.init(2, key, spec);
            result = cipher.doFinal(data);
        } catch (ProtocolException9 ex) {
            result = null;
        }

        return result;
    }

    private static byte[] encryptRaw(byte[] data, byte[] keyBytes) throws IOException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        byte[] result;
        try {
            Key key = createKey(keyBytes);
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            // 1 is Cipher.ENCRYPT_MODE; no IV is supplied here, unlike encryptRawWithIv.
            cipher.init(1, key);
            result = cipher.doFinal(data);
        } catch (ProtocolException9 ex) {
            result = null;
        }

        return result;
    }

    /**
     * Wraps the bytes without checking their length; a key size the cipher rejects shows up later
     * as InvalidKeyException in cipher.init.
     */
    private static Key createKey(byte[] key) {
        Key returnValue;
        try {
            returnValue = new SecretKeySpec(key, cipherAlgorithm);
        } catch (ProtocolException9 ex) {
            returnValue = null;
        }
        return returnValue;
    }

    /**
     * Returns null for a null string, malformed Base64 or a failed decryption, and otherwise
     * decodes the plaintext with the default charset.
     */
    public static String decryptBase64(String s, byte[] key) {
        String returnValue = null;
        if (s == null) {
            returnValue = null;
        } else {

            byte[] decoded;
            try {
                decoded = Base64.decode(s, Base64.DEFAULT);
            } catch (IllegalArgumentException ex) {
                return returnValue;
            }

            byte[] decrypted = decrypt(decoded, key);
            if (decrypted != null) {
                returnValue = new String(decrypted, Charset.defaultCharset());
            }
        }
        return returnValue;
    }

    private static byte[] decryptRaw(byte[] data, byte[] keyBytes) throws IOException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        byte[] retVal;
        try {
            Key key = createKey(keyBytes);
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            // 2 is Cipher.DECRYPT_MODE, with the same transformation that encryptRaw uses.
            cipher.init(2, key);
            retVal = cipher.doFinal(data);
        } catch (ProtocolException9 ex) {
            retVal = null;
        }

        return retVal;
    }

    private static byte[] encryptRawWithIv(byte[] data, byte[] keyBytes, byte[] iv) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        byte[] result;
        try {
            Key key = createKey(keyBytes);
            IvParameterSpec spec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(ivTransformation);
            // 1 is Cipher.ENCRYPT_MODE, with the caller's IV.
            cipher.init(1, key, spec);
            result = cipher.doFinal(data);
        } catch (ProtocolException9 ex) {
            result = null;
        }
        return result;
    }

    /**
     * Reads and decrypts a string extra only if ChannelPolicy.isSignedByCaller accepts the context
     * and intent; otherwise, or on any exception during decryption, it returns null.
     */
    public static String getExtraFromIntent(Context context, Intent intent, String key) {
        String retVal = null;
        if (ChannelPolicy.isSignedByCaller(context, intent)) {
            try {
                String decrypted = decryptWithPackageKey(intent.getStringExtra(key), intent);
                if (decrypted != null) {
                    retVal = decrypted;
                }
            } catch (Exception ignored) {
            }
        }
        return retVal;
    }

    public static byte[] encryptWithDefaultKey(byte[] bytes) {
        byte[] retVal;
        try {
            retVal = encrypt(bytes, deriveKeyFromSeed(defaultSeed));
        } catch (ProtocolException9 protocolException9) {
            retVal = null;
        }
        return retVal;
    }

    /**
     * The key comes from intent.getPackage(), so it matches encryptWithPackageKey only when that
     * package equals the package name of the context that encrypted. A null package leaves the
     * generator unseeded in deriveKeyFromSeed.
     */
    public static String decryptWithPackageKey(String s, Intent intent) {
        String result;
        try {
            result = decryptBase64(s, deriveKeyFromSeed(intent.getPackage()));
        } catch (ProtocolException9 ex) {
            result = null;
        }
        return result;
    }

    /**
     * Encrypts with a key derived from this app's own package name and returns Base64, or null on
     * failure.
     */
    public static String encryptWithPackageKey(String s, Context context) {
        String result;
        try {
            result = encryptToBase64(s, deriveKeyFromSeed(context.getPackageName()));
        } catch (ProtocolException9 ex) {
            result = null;
        }

        return result;
    }

    /**
     * Decrypts with the same device-id key that encryptWithDeviceKey uses; returns null when
     * neither id is available.
     */
    public static byte[] decryptWithDeviceKey(Context context, byte[] bytes) {
        byte[] retVal;
        try {
            retVal = decrypt(bytes, buildDeviceSeed(context));
        } catch (ProtocolException9 protocolException9) {
            retVal = null;
        }
        return retVal;

    }

    /**
     * Mirror of encryptWithIv: the same null checks and the same swallowed exceptions, but in
     * decrypt mode.
     */
    public static byte[] decryptWithIv(byte[] bytes, byte[] key, byte[] iv) {
        byte[] result = null;
        if (bytes == null) {
            result = null;
        } else if (key == null) {
            result = null;
        } else if (iv == null) {
            result = null;
        } else {
            try {
                result = decryptRawWithIv(bytes, key, iv);
            } catch (InvalidKeyException |
                    NoSuchAlgorithmException |
                    NoSuchPaddingException |
                    IllegalBlockSizeException |
                    BadPaddingException |
                    IOException |
                    InvalidAlgorithmParameterException ignored) {
            }
        }

        return result;
    }

    /**
     * Encrypts with the default-seed key and Base64-encodes the result, giving null if encryption
     * fails.
     */
    public static String encryptToBase64WithDefaultKey(byte[] bytes) {
        String returnValue;
        try {
            byte[] encrypted = encryptWithDefaultKey(bytes);
            if (encrypted == null) {
                returnValue = null;
            } else {
                returnValue = Base64.encodeToString(encrypted, Base64.DEFAULT);
            }
        } catch (ProtocolException9 protocolException9) {
            returnValue = null;
        }
        return returnValue;
    }

    // Generates the key from a random generator seeded with the given string.
    public static byte[] deriveKeyFromSeed(String seed) {
        byte[] returnValue = null;
        SecureRandom random;
        KeyGenerator gen;
        try {
            // The provider is looked up by name; if it or the algorithm is absent, the method
            // returns null.
            random = SecureRandom.getInstance(randomAlgorithm, randomProvider);
            // With a null seed the generator is not seeded here, so the key it gives is not tied
            // to any input.
            if (seed != null) {
                // Seeding before the generator produces any output is what lets the same seed give
                // the same key on providers that honour a supplied seed, and that is what the
                // encrypt/decrypt pairs rely on.
                random.setSeed(seed.getBytes(Charset.defaultCharset()));
            }

            gen = KeyGenerator.getInstance(cipherAlgorithm);
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException ex) {
            return returnValue;
        }

        // 192 bits gives a 24-byte encoded key, and cipherAlgorithm must accept that key size.
        gen.init(192, random);
        returnValue = gen.generateKey().getEncoded();
        return returnValue;
    }

    static {
        // The fields are assigned in this order, and a ProtocolException9 leaves every field after
        // the failing line null.
        try {
            lookupKeyA = new String(App.substring("", 193));
            keyAlgorithmName = new String(StringDecoder.insert(56, ""));
            // Must follow the keyAlgorithmName line, since it copies that value.
            cipherAlgorithm = new String(keyAlgorithmName);
            ivTransformation = new String((App.substring("", 3)));
            digestAlgorithm = new String((App.substring("", 46)));
            defaultSeed = new String(StringDecoder.insert(6, ""));
            randomAlgorithm = new String((App.substring("", 6)));
            randomProvider = new String(StringDecoder.insert(6, ""));
        } catch (ProtocolException9 protocolException9) {
        }
    }
}
