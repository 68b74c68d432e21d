/*
 * Encrypts data with a fixed RSA public key whose modulus and exponent are stored as Base64
 * constants. The String and byte[] overloads fill in the default OAEP transformation, turn text
 * into UTF-8, call the PublicKey form and return the ciphertext as Base64. getPublicKey rebuilds
 * the key from the constants on every call. decrypt needs a PrivateKey from the caller, as none is
 * held here.
 */
package com.evvinex.playparksdk.internal.utils.security;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RSAEncryption {
    private static final String PUBLIC_KEY_MODULUS = "z/mSoJN9fLcdrLb9FaNJC1i1ACr1jDdYkPL+G+FVAsBZWvhkO3l8kv8tdeN46GPEho3hHvQRGkhqBf+LEoLCARDvh10Zi3K0IhQcHCDtzjtUtc3dIU5RCmDvL1xbU3htSFEvYLbfUl9dJ6k/jkJmA4trZPh8Av/+zv/9mKttzK0=";
    private static final String PUBLIC_KEY_EXPONENT = "AQAB";
    private static final String TRANSFORMATION = "RSA/ECB/OAEPPadding";

    public String encrypt(String message) throws Exception {
        return encrypt(message, TRANSFORMATION);
    }

    public String encrypt(String message, String inTransformation)
            throws Exception {
        return message == null ? null : encrypt(message.getBytes("UTF-8"),
                inTransformation);
    }

    public String encrypt(byte[] message) throws Exception {
        return encrypt(message, TRANSFORMATION);
    }

    public String encrypt(byte[] message, String inTransformation)
            throws Exception {
        // Null input passes through as a null result instead of throwing, so callers must handle
        // null.
        return message == null
                ? null
                : Base64.encodeToString(
                encrypt(message, getPublicKey(), inTransformation),
                Base64.DEFAULT);
    }

    public byte[] encrypt(byte[] message, PublicKey publicKey,
                          String transformation) throws Exception {

        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // One doFinal takes only a message that fits in a single block; with the SHA-1 OAEP
        // default the limit is k - 42 bytes for a k-byte modulus, e.g. 86 for 128, and longer
        // input throws rather than being split. The 16-byte AES key from Encryption is 25 bytes of
        // Base64 text with its trailing newline, well under that.
        return cipher.doFinal(message);
    }

    /**
     * Inverse of the PublicKey encrypt; the transformation must match the one used to encrypt.
     */
    public byte[] decrypt(byte[] encryptedBytes, PrivateKey privateKey,
                          String transformation) throws Exception {

        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        return cipher.doFinal(encryptedBytes);
    }

    public PublicKey getPublicKey() throws Exception {

        byte[] modulusBytes = Base64.decode(PUBLIC_KEY_MODULUS, Base64.DEFAULT);
        byte[] exponentBytes = Base64.decode(PUBLIC_KEY_EXPONENT,
                Base64.DEFAULT);

        // Signum 1 reads the bytes as unsigned, so a first byte with its top bit set does not make
        // the value negative.
        BigInteger modulus = new BigInteger(1, modulusBytes);
        BigInteger exponent = new BigInteger(1, exponentBytes);

        // Get Public Key
        RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(
                modulus, exponent);

        KeyFactory fact = KeyFactory.getInstance("RSA");

        return fact.generatePublic(rsaPublicKeySpec);
    }

}
