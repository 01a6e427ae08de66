/*
 * Derives a fixed AES-128 key from the first 16 bytes of the SHA-256 of a constant string, and
 * runs AES in ECB mode with PKCS5 padding, wrapping the ciphertext in Base64.
 */
package com.calvevan.yfoo.nativesecurity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of stored secrets: doFinal(text, true) encrypts to Base64 text and
 * doFinal(that, false) gives the text back.
 */
public class SecurityJNI {

    public static String doFinal(String text, boolean encrypt) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest("com.calvevan.yfoo.fastCloud".getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
            // Padding rounds up to 16-byte blocks: a 5-byte text gives 16 bytes, which is 24
            // Base64 characters.
            if (encrypt)
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure, including bad Base64, wrong padding or null text, comes out as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
