/*
 * Thin wrappers over Commons Codec Base64 that convert between Base64 text and bytes, using the
 * platform default charset on the string side.
 */
package com.solriza.yinzipu.supports.encoding;

import org.apache.commons.codec.binary.Base64;

public class Base64Utils {


    public static byte[] decodeBase64(String base64String) {
        return Base64.decodeBase64(base64String.getBytes());
    }


    public static String encodeBase64(byte[] binaryData) {
        return new String(Base64.encodeBase64(binaryData));
    }
}
