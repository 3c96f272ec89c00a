/*
 * Generates and caches the client's RSA key pair as Base64 text, and signs a parameter map with
 * such a private key. getSign expects the private key in the PKCS#8 Base64 form that
 * generateClientRSAKeyPair returns. Checked security failures come out as IllegalStateException.
 */
package wss.www.ycode.cn.rxandroidlib.sign;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

/**
 * Client RSA keys and request signing.
 */
public class YcodeHelper {
    /**
     * Null until the first call; the synchronized method guards it with the class lock.
     */
    private static Map<String, String> clientKeyPair;

    /**
     * The client's 1024-bit RSA key pair as Base64 (X.509 public, PKCS#8 private) under "publicKey"
     * and "privateKey". Generated once per process and reused.
     */
    public static synchronized Map<String, String> generateClientRSAKeyPair() {
        if (clientKeyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                KeyPair pair = generator.generateKeyPair();
                Map<String, String> map = new HashMap<>();
                map.put("publicKey", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
                map.put("privateKey", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP));
                clientKeyPair = map;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        // Each call returns a fresh copy, so a caller that edits its map leaves the cached pair
        // unchanged.
        return new HashMap<>(clientKeyPair);
    }

    /**
     * Signs "k1=v1&k2=v2..." (in the map's iteration order, sorted for a TreeMap) with
     * SHA256withRSA and returns the signature as Base64.
     */
    public static String getSign(Map<String, String> params, String privateKey) {
        StringBuilder content = new StringBuilder();
        // Keys and values go in unescaped, and a null value appends the text null: {a=1, b=2}
        // becomes a=1&b=2, and an empty map signs an empty string.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            // Decodes the Base64 text into a PKCS#8 spec and rebuilds the RSA private key from it.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            // The text is turned into UTF-8 bytes, so the signed bytes do not depend on the
            // device's default charset.
            signature.update(content.toString().getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
