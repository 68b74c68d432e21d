/*
 * Generates random 128-bit AES keys and uses them to encrypt and decrypt, with keys and data
 * passed either as raw bytes or Base64 text. The String and Base64 overloads only convert their
 * inputs and delegate to the byte-array encrypt and decrypt, which build a key spec and run one
 * cipher pass with DEFAULT_X_FORM. The class keeps no state, so a key from getKeyBase64 must be
 * kept by the caller and passed back for decryption.
 */
package com.evvinex.playparksdk.internal.utils.security;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryption {
    public static final int KEY_SIZE = 128;
    public static final String DEFAULT_X_FORM = "AES/ECB/PKCS7Padding";

    /**
     * Each call generates a new key through getKeyBytes, so repeated calls give different keys
     * rather than one stored key; returns null if key generation failed.
     */
    public String getKeyBase64() {
        String encoded = null;

        byte[] encodedBytes = this.getKeyBytes();

        if (encodedBytes != null) {
            encoded = Base64.encodeToString(encodedBytes, Base64.DEFAULT);
        }

        return encoded;
    }

    /**
     * Returns the 16 encoded bytes of a new key (KEY_SIZE 128 bits / 8), or null when either
     * algorithm is unavailable, since that exception is only printed.
     */
    public byte[] getKeyBytes() {
        byte[] encoded = null;

        KeyGenerator kgen = null;
        try {
            kgen = KeyGenerator.getInstance("AES");
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            kgen.init(KEY_SIZE, sr);

            SecretKey skey = kgen.generateKey();
            encoded = skey.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return encoded;
    }

    public String encrypt(String keyBase64, String message) throws Exception{
        byte[] encoded = Base64.decode(keyBase64, Base64.DEFAULT);
        return this.encrypt(encoded, message);
    }

    public String encrypt(byte[] encoded, String message) throws Exception {

        // Text is encoded as UTF-8 first, and the ciphertext is returned as Base64.DEFAULT text,
        // which adds line breaks; decrypt(String, String) accepts that form.
        byte[] encryptBytes = this.encrypt(encoded, message.getBytes("UTF-8"));
        return Base64.encodeToString(encryptBytes, Base64.DEFAULT);
    }


    public byte[] encrypt(byte[] encoded, byte[] message) throws Exception {
        // The length of the key bytes decides the AES key size; a length the cipher rejects makes
        // init throw, and the exception propagates to the caller.
        SecretKey skey = new SecretKeySpec(encoded, DEFAULT_X_FORM);

        Cipher cipher = Cipher.getInstance(DEFAULT_X_FORM);
        cipher.init(Cipher.ENCRYPT_MODE, skey);

        // With PKCS7 padding the output is rounded up to the next multiple of 16 bytes, e.g. a
        // 20-byte message gives 32 bytes and an exact 16-byte one also gives 32.
        return cipher.doFinal(message);
    }

    public byte[] decrypt(String keyBase64, String encryptBase64) throws Exception {
        byte[] keyBytes = Base64.decode(keyBase64, Base64.DEFAULT);
        byte[] encrptedBytes = Base64.decode(encryptBase64, Base64.DEFAULT);

        return this.decrypt(keyBytes, encrptedBytes);
    }

    public byte[] decrypt(byte[] keyBytes, String encryptBase64) throws Exception {
        byte[] encrptedBytes = Base64.decode(encryptBase64, Base64.DEFAULT);

        return this.decrypt(keyBytes, encrptedBytes);
    }

    /**
     * Returns raw plaintext bytes, so a caller that encrypted a String must decode them as UTF-8;
     * a wrong key or altered ciphertext typically fails in doFinal with a padding exception.
     */
    public byte[] decrypt(byte[] keyBytes, byte[] encryptBytes) throws Exception {

        SecretKey skey = new SecretKeySpec(keyBytes, DEFAULT_X_FORM);
        Cipher cipher = Cipher.getInstance(DEFAULT_X_FORM);
        cipher.init(Cipher.DECRYPT_MODE, skey);

        return cipher.doFinal(encryptBytes);
    }


}
