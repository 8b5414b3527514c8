/*
 * Provides two codecs. The first is a short AES transform of six bytes taken from a MAC or token
 * string. The second is RSA decryption of Base64 text with a built-in public key. encryptMac and
 * encryptToken write their six bytes into the start of one shared static key array and into a
 * fresh 16-byte block, encrypt that block in ECB mode and return its last five bytes.
 * publicDecrypt decodes the key, then passes the data to the cipher in modulus-sized blocks
 * through rsaSplitCodec.
 */
package io.mega.megablelib;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class UtilsCrypt {
    private static final String RSA_ALGORITHM = "RSA";
    private static final String CHARSET = "UTF-8";
    private static final String RSA_ALGORITHM_PKCS1PADDING = "RSA/None/PKCS1Padding";

    private static final String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMIwTqj4e16YF1wmBtesVda/2qW1CT4CKW5LQBVYtRBtcnhBy8eFfmSzpw5vaPvoyecNKgkTdHEC4+09uBngC0ECAwEAAQ==";

    // placeholder 16-byte AES key; the first 6 bytes are overwritten on each call
    private static byte[] PRIVATE_PAIR_AES_KEY = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    public UtilsCrypt() {
    }

    /**
     * Uses ECB with no padding, so the input must be a whole number of 16-byte blocks; mode 1 is
     * Cipher.ENCRYPT_MODE. Any failure is printed and gives null.
     */
    private static byte[] encrypt(byte[] contextContent, byte[] aesKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(1, secretKeySpec);
            return cipher.doFinal(contextContent);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encryptMac(String mac) {
        byte[] normalMacBytes = new byte[16];
        byte[] macByte = UtilsData.macToBytes(mac);
        // The key array is static, so each call replaces the previous call's first six bytes here;
        // this class never changes bytes 6 to 15.
        System.arraycopy(macByte, 0, PRIVATE_PAIR_AES_KEY, 0, 6);
        System.arraycopy(macByte, 0, normalMacBytes, 0, 6);
        // copyOfRange with 11 and 16 returns the last five of the sixteen ciphertext bytes.
        return Arrays.copyOfRange(encrypt(normalMacBytes, PRIVATE_PAIR_AES_KEY), 11, 16);
    }

    /**
     * Same steps as encryptMac, with the six bytes taken from the token text.
     */
    public static byte[] encryptToken(String token) {
        byte[] normalTokenBytes = new byte[16];

        byte[] tokenMac = UtilsData.randomToBytes(token);
        System.arraycopy(tokenMac, 0, PRIVATE_PAIR_AES_KEY, 0, 6);
        System.arraycopy(tokenMac, 0, normalTokenBytes, 0, 6);
        return Arrays.copyOfRange(encrypt(normalTokenBytes, PRIVATE_PAIR_AES_KEY), 11, 16);
    }

    private static RSAPublicKey getPublicKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        // The key string is Base64 of an X.509 SubjectPublicKeyInfo structure, as
        // X509EncodedKeySpec requires.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.NO_PADDING));
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    /**
     * Returns null on any failure, including the RuntimeException that the inner overload throws
     * for bad data.
     */
    public static String publicDecrypt(String data) {
        try {
            String sn = publicDecrypt(data, getPublicKey(PUBLIC_KEY));
            return sn;
        } catch (Exception ex) {
            return null;
        }

    }

    private static byte[] rsaSplitCodec(Cipher cipher, int opmode, byte[] datas, int keySize) {
        int maxBlock = 0;
        if (opmode == Cipher.DECRYPT_MODE) {
            // Decryption takes whole modulus-sized blocks, while encryption input is 11 bytes less
            // to leave room for PKCS#1 v1.5 padding. Example: a 1024-bit modulus gives 128-byte
            // decrypt blocks, so 256 bytes of data take two doFinal calls.
            maxBlock = keySize / 8;
        } else {
            maxBlock = keySize / 8 - 11;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] buff;
        int i = 0;
        try {
            while (datas.length > offSet) {
                if (datas.length - offSet > maxBlock) {
                    buff = cipher.doFinal(datas, offSet, maxBlock);
                } else {
                    buff = cipher.doFinal(datas, offSet, datas.length - offSet);
                }
                out.write(buff, 0, buff.length);
                i++;
                offSet = i * maxBlock;
            }
        } catch (Exception e) {
            // Errors are rethrown unchecked, with the block size in the message.
            throw new RuntimeException(String.format("maxBlock:%d,", maxBlock), e);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out.toByteArray();
    }

    private static String publicDecrypt(String data, RSAPublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(RSA_ALGORITHM_PKCS1PADDING);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // The modulus bit length sets the block size, and the joined plaintext is read as
            // UTF-8.
            return new String(rsaSplitCodec(cipher, Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_PADDING), publicKey.getModulus().bitLength()), CHARSET);
        } catch (Exception e) {
            throw new RuntimeException("data error:" + data, e);
        }

    }
}
