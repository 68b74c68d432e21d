package com.ralvitec.disneymagickingdoms.iab;

import android.text.TextUtils;

import com.ralvitec.disneymagickingdoms.iab.common.Base64;
import com.ralvitec.disneymagickingdoms.iab.common.Base64DecoderException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;

/**
 * Purchase signature checks. Key retrieval and the other listed helpers are native.
 */
class Security {

    public static native PublicKey gk(String encoded);
    public static native int bq(PublicKey key, String signedData, String signature);
    public static native long gn();
    public static native boolean in(long key);
    public static native void rn(long key);

    /**
     * Verifies that the data was signed with the given signature, and returns
     * the verified purchase, or null if the data is missing or not correctly signed.
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private key
     */
    public static Purchase vp(String signedData, String signature) {
        // Null data or an empty signature fails at once, before any key is fetched.
        if (signedData == null || TextUtils.isEmpty(signature)) {

            return null;
        }
        PublicKey key = gk(InAppBilling.gk());
        if (!v(key, signedData, signature)) {

            return null;
        }

        Purchase purchase = null;
        try {
            // Only data that passed the signature check is parsed. Malformed JSON gives null.
            purchase = new Purchase(signedData, signature);
        } catch (JSONException e) {
            return null;
        }
        return purchase;
    }

    /**
     * Generates a PublicKey instance from an X.509 encoded key spec.
     *
     * @param keyFactory factory used to build the key
     * @param X509publicKey the encoded public key
     * @throws IllegalArgumentException if the key spec is invalid
     */
    public static PublicKey generatePublicKey(KeyFactory keyFactory, X509EncodedKeySpec X509publicKey) {
        try {
            return keyFactory.generatePublic(X509publicKey);
        } catch (InvalidKeySpecException e) {
            // Wraps the checked exception so callers need no throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies that the signature matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     *
     * @param publicKey public key to verify with
     * @param signedData signed data
     * @param signature Base64-encoded signature
     * @return true if the data and signature match
     */
    public static boolean v(PublicKey publicKey, String signedData, String signature) {
        // Every listed verification error returns false instead of throwing.
        Signature sig;
        boolean result = false;
        try {
            // SHA1withRSA requires an RSA public key.
            sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes() uses the platform default charset, which must match the bytes that were
            // signed.
            sig.update(signedData.getBytes());
            if (sig.verify(Base64.decode(signature))) {
                return true;
            }
        } catch (NoSuchAlgorithmException e) {
            result = false;
        } catch (InvalidKeyException e) {
            result = false;
        } catch (SignatureException e) {
            result = false;
        } catch (Base64DecoderException e) {
            result = false;
        }
        return result;
    }

}
