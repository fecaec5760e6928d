/*
 * Keeps per-install identity and key material in preferences and wraps encryption for callers that
 * want plain strings. A client id and an RSA key pair are created once and reused until they are
 * cleared. initRsaKeys must run before encryptByPublicKey or decryptByPrivateKey, because both
 * read the stored keys. The AES methods share one key derived from the AES_KEY field, and the
 * encrypt and decrypt methods return an empty string when an exception they catch occurs.
 */
package com.solriza.yinzipu.supports.security;

import android.util.Base64;

import com.solriza.yinzipu.supports.encoding.RsaUtils;
import com.solriza.yinzipu.utils.PreferenceUtils;
import com.solriza.yinzipu.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.Arrays;

public class SecurityHelper {

    private static String AES_KEY = "AES_KEY_PLACEHOLDER";

    //----------------------------------------
    //       客户端ID获取
    //----------------------------------------

    public static String getClientId() {
        String clientId = (String) PreferenceUtils.getValue("clientid", "");
        if (!StringUtils.isNotEmpty(clientId)) {
            // A new random UUID is stored, so later calls return the same id until clearClientId
            // removes it.
            clientId = UUID.randomUUID().

                    toString();
            PreferenceUtils.putValue("clientid", clientId);
        }
        return clientId;
    }

    public static void clearClientId() {
        // After this, the next getClientId call creates and stores a different id.
        PreferenceUtils.removeValue("clientid");
    }

    //----------------------------------------
    //              密钥初始化
    //----------------------------------------

    public static void initRsaKeys() {
        try {
            String publicKey = getRsaPublicKey();
            String privateKey = getRsaPrivateKey();
            // Regenerates when either key is missing, replacing both so the stored public and
            // private keys come from one pair.
            if (!StringUtils.isNotEmpty(publicKey) || !StringUtils.isNotEmpty(privateKey)) {
                // The map keys passed here are the ones read back on the next two lines.
                Map<String, Object> rsaKeyMap = RsaUtils.generateKeyPairMap("RSAPublicKey", "RSAPrivateKey");
                saveRsaPublicKey(rsaKeyMap.get("RSAPublicKey").toString());
                saveRsaPrivateKey(rsaKeyMap.get("RSAPrivateKey").toString());
            }
        } catch (Exception e) {
            // A failure during generation is only printed, and the stored keys stay as they were.
            e.printStackTrace();
        }
    }

    public static String getRsaPublicKey() {
        return (String) PreferenceUtils.getValue("RSAPublicKey", "");
    }

    public static String getRsaPrivateKey() {
        return (String) PreferenceUtils.getValue("RSAPrivateKey", "");
    }

    public static void saveRsaPublicKey(String publicKey) {
        PreferenceUtils.putValue("RSAPublicKey", publicKey);
    }

    public static void saveRsaPrivateKey(String privateKey) {
        PreferenceUtils.putValue("RSAPrivateKey", privateKey);
    }

    public static void clearRsaPublicKey() {
        PreferenceUtils.removeValue("RSAPublicKey");
    }

    public static void clearRsaPrivateKey() {
        PreferenceUtils.removeValue("RSAPrivateKey");
    }

    //----------------------------------------
    //           RSA加密、AES加密
    //----------------------------------------

    public static String encryptByPublicKey(String str) {
        // Reads the public key saved by initRsaKeys.
        return rsaEncrypt(str, getRsaPublicKey());
    }

    public static String rsaEncrypt(String str, String publicKey) {
        String encryp = "";
        try {
            try {
                // Any exception from key parsing or encryption is printed and leaves encryp as the
                // empty string, which the finally block returns.
                encryp = RsaUtils.encryptByPublicKey(publicKey, str, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } finally {
            return encryp;
        }
    }

    public static String decryptByPrivateKey(String cipherText) {
        String decryp = "";
        try {
            try {
                // Ciphertext must be Base64 produced with the public key of the stored pair; UTF-8
                // here matches rsaEncrypt.
                decryp = RsaUtils.decryptByPrivateKey(getRsaPrivateKey(), cipherText, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            return decryp;
        }
    }

    public static String aesEncrypt(String data) throws NullPointerException {
        String retVal = "";
        try {
            // The key bytes come from AES_KEY through buildAesKey, so aesDecrypt builds the same
            // key and can reverse this.
            SecretKeySpec skeySpec = buildAesKey(AES_KEY);
            // A null data throws NullPointerException here, and it is not caught.
            byte[] srctBuf = data.getBytes("UTF8");
            // 全零IV
            byte[] b = new byte[16];
            Arrays.fill(b, (byte) 0);
            final IvParameterSpec iV = new IvParameterSpec(b);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iV);
            byte[] dstBuff = cipher.doFinal(srctBuf);
            // Base64.DEFAULT inserts line breaks in long output; aesDecrypt decodes with the same
            // flag, so the text round-trips.
            String str = Base64.encodeToString(dstBuff, Base64.DEFAULT);
            retVal = str;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return retVal;
    }

    public static String aesDecrypt(String secreKeyStr) throws NullPointerException {
        String retVal = "";
        try {
            SecretKeySpec skeySpec = buildAesKey(AES_KEY);
            byte[] b = new byte[16];
            Arrays.fill(b, (byte) 0);
            final IvParameterSpec iV = new IvParameterSpec(b);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iV);
            // Input must be aesEncrypt output; malformed Base64 makes decode throw
            // IllegalArgumentException, which is not among the caught types.
            byte[] c = Base64.decode(secreKeyStr, Base64.DEFAULT);
            // A wrong key or corrupted input fails here with a caught padding or block-size
            // exception, leaving the empty result.
            byte[] dstBuf = cipher.doFinal(c);
            retVal = new String(dstBuf, "UTF-8");
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    // 将密钥字符串补零或截断为32字节的AES密钥
    private static SecretKeySpec buildAesKey(String secretKey) throws UnsupportedEncodingException {
        // Worked example: a 5-byte UTF-8 string fills key[0..4] and leaves 27 zero bytes, while a
        // 40-byte string keeps only its first 32 bytes; the result is always 32 bytes, which
        // selects AES-256.
        byte[] key = new byte[32];
        Arrays.fill(key, (byte) 0);
        byte[] bSrc = secretKey.getBytes("UTF-8");
        int len = bSrc.length;
        if (len > key.length) {
            len = key.length;
        }
        System.arraycopy(bSrc, 0, key, 0, len);
        return new SecretKeySpec(key, "AES");
    }
}
