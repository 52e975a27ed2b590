/*
 * Signs and verifies strings with RSA keys passed around as Base64 text, and creates fresh key
 * pairs. sign takes a Base64 PKCS#8 private key and verify takes a Base64 X.509 public key. Both
 * use SIGNATURE_ALGORITHM and encode the text with the given charset, so signer and verifier must
 * pass the same charset. generateKeyPair returns a map whose entries the two get…Encoded methods
 * turn into the Base64 strings that sign and verify accept.
 */
package com.ys.sdk.utils;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class RsaUtils {

    public static final String ALGORITHM = "RSA";
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";
    private static final String PUBLIC_KEY_NAME = "RSAPublicKey";
    private static final String PRIVATE_KEY_NAME = "RSAPrivateKey";

    /**
     * Returns the Base64 signature, or null when the key cannot be decoded or parsed, the charset
     * is unknown or signing fails; the exception is printed, not thrown.
     */
    public static String sign(String content, String privateKey, String charset) {

        try {

            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));

            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(pkcs8EncodedKeySpec);

            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);

            signature.initSign(priKey);
            signature.update(content.getBytes(charset));

            byte[] signed = signature.sign();

            return Base64Codec.encode(signed);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * Expects a map from generateKeyPair; a map without the private entry leads to a
     * NullPointerException on getEncoded.
     */
    public static String getPrivateKeyEncoded(Map<String, Object> keyMap) {

        Key key = (Key) keyMap.get(PRIVATE_KEY_NAME);

        return Base64Codec.encode(key.getEncoded());
    }

    public static Map<String, Object> generateKeyPair() throws NoSuchAlgorithmException {

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");

        // Uses a 2048-bit modulus, and each call creates a new, independent pair.
        generator.initialize(2048);

        KeyPair keyPair = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        Map<String, Object> keyMap = new HashMap<String, Object>(2);

        keyMap.put(PUBLIC_KEY_NAME, publicKey);
        keyMap.put(PRIVATE_KEY_NAME, privateKey);

        return keyMap;
    }

    /**
     * Returns false both for a signature that does not match and for any exception, so a malformed
     * key or signature string looks the same as a failed check.
     */
    public static boolean verify(String content, String sign, String publicKey, String charset) {

        try {

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            byte[] encodeByte = Base64Codec.decode(publicKey);

            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodeByte));

            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);

            signature.initVerify(pubKey);
            signature.update(content.getBytes(charset));

            return signature.verify(Base64Codec.decode(sign));

        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }

    /**
     * Like getPrivateKeyEncoded, this needs the map from generateKeyPair, here for its public
     * entry.
     */
    public static String getPublicKeyEncoded(Map<String, Object> keyMap) {

        Key key = (Key) keyMap.get(PUBLIC_KEY_NAME);

        return Base64Codec.encode(key.getEncoded());
    }
}
