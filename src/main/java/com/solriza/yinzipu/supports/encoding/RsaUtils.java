/*
 * RSA helpers that move keys and data as Base64 text. generateKeyPairMap creates a key pair as
 * Base64 strings, and getPublicKey and getPrivateKey turn the decoded X.509 and PKCS#8 bytes back
 * into key objects. encryptByPublicKey and decryptByPrivateKey wrap the chunked cipher methods
 * with Base64 and charset conversion. Text encrypted by one must be decrypted by the other with
 * the matching key and the same charset.
 */
package com.solriza.yinzipu.supports.encoding;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RsaUtils {
	/**
	 * 生成RSA密钥对
	 */
	public static Map<String, Object> generateKeyPairMap(String RSA_PUBLIC_KEY,
			String RSA_PRIVATE_KEY) throws Exception {
		// The caller chooses the map keys, so each value is read back under the names passed in;
		// both values are Base64 of the keys' standard encodings (X.509 for the public key, PKCS#8
		// for the private key), which getPublicKey and getPrivateKey accept.
		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
		// 1024 bits gives a 128-byte modulus, the same as the chunk size decryptWithPrivateKey
		// uses.
		keyPairGen.initialize(1024);
		KeyPair keyPair = keyPairGen.generateKeyPair();
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
		Map<String, Object> keyMap = new HashMap<String, Object>(2);
		keyMap.put(RSA_PUBLIC_KEY, Base64Utils.encodeBase64(publicKey
				.getEncoded()));
		keyMap.put(RSA_PRIVATE_KEY, Base64Utils.encodeBase64(privateKey
				.getEncoded()));
		return keyMap;
	}

	/**
	 * 由X509编码的字节生成RSA公钥
	 * 
	 * @param publicKeyBytes
	 *            公钥密钥
	 */
	public static RSAPublicKey getPublicKey(byte[] publicKeyBytes)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		X509EncodedKeySpec publicSpec = new X509EncodedKeySpec(publicKeyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(publicSpec);
		return key;
	}

	/**
	 * 由PKCS8编码的字节生成RSA私钥
	 * 
	 * @param privateKeyBytes
	 *            私钥密钥
	 */
	public static RSAPrivateKey getPrivateKey(byte[] privateKeyBytes)
			throws InvalidKeySpecException, NoSuchAlgorithmException {
		PKCS8EncodedKeySpec privateSpec = new PKCS8EncodedKeySpec(
				privateKeyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		RSAPrivateKey key = (RSAPrivateKey) keyFactory
				.generatePrivate(privateSpec);
		return key;
	}

	/**
	 * 通过公钥对敏感信息进行加密
	 * 
	 * @param publicKeyStr
	 *            Base64格式公钥
	 * @param plainText
	 *            被加密的敏感信息
	 * @return 使用公钥加密后的敏感信息
	 */
	public static String encryptByPublicKey(String publicKeyStr,
			String plainText, String charset) throws Exception {
		byte[] keyBytes = Base64Utils.decodeBase64(publicKeyStr);
		PublicKey publicKey = getPublicKey(keyBytes);
		// The charset must match the one later passed to decryptByPrivateKey, or the recovered
		// text will differ.
		byte[] cipherBytes = encryptWithPublicKey(publicKey,
				(plainText.getBytes(Charset.forName(charset))));
		String cipherStr = Base64Utils.encodeBase64(cipherBytes);
		return cipherStr;
	}

	/**
	 * 通过私钥对敏感信息进行解密
	 * 
	 * @param privateKeyStr
	 *            Base64格式私钥
	 * @param cipherStr
	 *            被加密的Base64格式敏感信息
	 * @return 解密后的明文
	 */
	public static String decryptByPrivateKey(String privateKeyStr,
			String cipherStr, String charset) throws InvalidKeySpecException,
			Exception {
		byte[] keyBytes = Base64Utils.decodeBase64(privateKeyStr);
		PrivateKey privateKey = getPrivateKey(keyBytes);
		// cipherStr must be the Base64 output of encryptByPublicKey; its bytes are then split back
		// into chunks at 128-byte boundaries.
		byte[] cipherBytes = Base64Utils.decodeBase64(cipherStr);
		byte[] plainTextBytes = decryptWithPrivateKey(privateKey, cipherBytes);
		String plainText = new String(plainTextBytes, charset);
		return plainText;
	}

	/**
	 * Plaintext chunk size in bytes: a 300-byte input is encrypted as chunks of 117, 117 and 66,
	 * and with a 1024-bit key each chunk becomes a 128-byte block appended to the output.
	 */
	private static int MAX_ENCRYPT_BLOCK = 117;

	/**
	 * 使用公钥对敏感信息进行加密
	 * 
	 * @param publicKey
	 *            公钥密钥
	 * @param plainTextData
	 *            被加密的敏感信息字节数组
	 * @return 使用公钥加密后的敏感信息字节数，出错时为null
	 */
	public static byte[] encryptWithPublicKey(PublicKey publicKey,
			byte[] plainTextData) throws Exception {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] enBytes = null;
			int inputLen = plainTextData.length;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int offSet = 0;
			byte[] cache;
			int i = 0;
			// The loop ends once offSet reaches or passes the input length, so empty input skips
			// it and returns an empty array.
			while (inputLen - offSet > 0) {
				if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
					cache = cipher.doFinal(plainTextData, offSet,
							MAX_ENCRYPT_BLOCK);
				} else {
					cache = cipher.doFinal(plainTextData, offSet, inputLen
							- offSet);
				}
				out.write(cache, 0, cache.length);
				i++;
				// The offset is recomputed from the chunk count, so it always lands on a multiple
				// of MAX_ENCRYPT_BLOCK.
				offSet = i * MAX_ENCRYPT_BLOCK;
			}
			enBytes = out.toByteArray();
			return enBytes;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Ciphertext chunk size: 256 bytes of input decrypt as two 128-byte chunks, and a shorter
	 * trailing chunk is passed on as it is.
	 */
	private static int MAX_DECRYPT_BLOCK = 128;

	/**
	 * 使用私钥对敏感信息进行解密
	 * 
	 * @param privateKey
	 *            私钥密钥
	 * @param cipherData
	 *            被加密的敏感信息字节数
	 * @return 解密后的明文字节数组
	 */
	public static byte[] decryptWithPrivateKey(PrivateKey privateKey,
			byte[] cipherData) throws IllegalBlockSizeException,
			BadPaddingException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		// A new BouncyCastleProvider instance is passed directly, so this works without
		// registering the provider globally; encryption above uses the default provider.
		Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding",
				new BouncyCastleProvider());
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		byte[] deBytes = null;
		int inputLen = cipherData.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
				cache = cipher.doFinal(cipherData, offSet, MAX_DECRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(cipherData, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * MAX_DECRYPT_BLOCK;
		}
		deBytes = out.toByteArray();
		return deBytes;
	}
}
