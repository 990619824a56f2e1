/*
 * Symmetric encryption of single string values: encrypt draws a fresh random IV on every call and
 * puts it in front of the ciphertext, and decrypt splits it off again. Both build the AES key from
 * the UTF-8 bytes of the given key string.
 */
package com.evtedex.core.crypto;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地数据库字段的AES加密(AES/CBC/PKCS5Padding，随机IV)，密文为 Base64(IV + 密文)。
 * 值为null时原样返回null
 */
public class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String key, String plain) throws Exception {
        if (plain == null) {
            return null;
        }
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
        // Worked size: 5 plaintext bytes pad to one 16-byte block, so out is 32 bytes and the
        // Base64 text is 44 characters.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) throws Exception {
        if (cipherText == null) {
            return null;
        }
        byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Input of fewer than 16 decoded bytes cannot supply an IV and fails here.
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(data, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, "UTF-8");
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        // The key string's UTF-8 length must be 16, 24 or 32 bytes, otherwise cipher init rejects
        // the key.
        return new SecretKeySpec(key.getBytes("UTF-8"), "AES");
    }
}
