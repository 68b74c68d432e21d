/*
 * Builds an encrypted app key token and computes hex digests. generateAppKey assembles a
 * name/value string from the partner code, device id and current time, encrypts it under a new AES
 * key, encrypts that key's Base64 text with the RSA public key, and joins both Base64 results. md5
 * and sha256Encryption each hash a string and render every digest byte as two lowercase hex
 * digits.
 */
package com.evvinex.playparksdk.internal.utils.security;

import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encryption {
    public String generateAppKey() {
        RSAEncryption rsa = new RSAEncryption();
        AESEncryption aes = new AESEncryption();

        // Field names and values alternate, separated by |:|:|; the + before the timestamp is a
        // unary plus, so the millisecond count is appended as decimal digits.
        String plain_message = "ralvitec.app_key|:|:|partner_code|:|:|" +
                RalvitecSDKInternal.INSTANCE.getPartnerCode() + "|:|:|uuid|:|:|" +
                RalvitecSDKInternal.INSTANCE.getDeviceId() + "|:|:|timestamp|:|:|" +
                +System.currentTimeMillis();
        // A new AES key per call, so each token carries its own key.
        String keyBase64 = aes.getKeyBase64();

        String message = "";
        String keyEncrypted = "";
        // If either encryption throws, the error is only printed and the empty defaults remain, so
        // the returned token can lack one or both halves.
        try {
            keyEncrypted = rsa.encrypt(keyBase64);
            message = aes.encrypt(keyBase64, plain_message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Base64 output never contains '|', so splitting on the separator recovers the
        // RSA-encrypted key and the AES ciphertext.
        return keyEncrypted + "|:|:|" + message;
    }

    /**
     * Returns a 32-character lowercase hex string of the UTF-8 bytes of s, or an empty string if
     * MD5 is unavailable.
     */
    public String md5(final String s) {
        final String MD5 = "MD5";
        String digest = "";

        try {
            // Create MD5 Hash
            MessageDigest digester = MessageDigest.getInstance(MD5);

            try {
                digester.update(s.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            byte messageDigest[] = digester.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF stops sign extension, e.g. byte -1 gives "ff" not "ffffffff";
                // the loop below pads one-digit values, e.g. 0x0a becomes "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            digest = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;

    }

    /**
     * Hashes source in the platform default charset, unlike md5 which uses UTF-8, and returns 64
     * lowercase hex characters.
     */
    public String sha256Encryption(String source) {
        StringBuffer hexString = new StringBuffer();

        MessageDigest sha256 = null;
        try {
            sha256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        sha256.reset();

        byte[] sha256Hash = sha256.digest(source.getBytes());

        for (int i = 0; i < sha256Hash.length; i++) {
            String h = Integer.toHexString(0xFF & sha256Hash[i]);
            while (h.length() < 2)
                h = "0" + h;
            hexString.append(h);
        }

        return hexString.toString();
    }


}
