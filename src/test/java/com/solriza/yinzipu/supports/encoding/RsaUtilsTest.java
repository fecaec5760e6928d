/*
 * Checks that RsaUtils's public-key encryption of a text longer than one RSA block is undone by
 * the matching private key and not by another pair's.
 */
package com.solriza.yinzipu.supports.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Map;

import org.junit.Test;

public class RsaUtilsTest {
    /**
     * The Chinese remark makes the UTF-8 bytes span several blocks, so encryption and decryption
     * have to split and join blocks.
     */
    private static final String TEXT = "{\"ClientID\":\"0f8fad5b-d9cb-469f-a165-70867728950e\",\"Phone\":\"13800000000\","
            + "\"Password\":\"secret12\",\"Remark\":\"中文备注跨越多个加密块，一块最多一百一十七个字节\"}";

    @Test
    public void textLongerThanOneBlockRoundTripsOnlyWithItsOwnKey() throws Exception {
        Map<String, Object> keys = RsaUtils.generateKeyPairMap("pub", "pri");
        String cipher = RsaUtils.encryptByPublicKey((String) keys.get("pub"), TEXT, "UTF-8");
        assertEquals(TEXT, RsaUtils.decryptByPrivateKey((String) keys.get("pri"), cipher, "UTF-8"));

        Map<String, Object> other = RsaUtils.generateKeyPairMap("pub", "pri");
        String wrong;
        // Decrypting with the other key may throw or may give other text; both count as failing to
        // recover it, so an exception is turned into null.
        try {
            wrong = RsaUtils.decryptByPrivateKey((String) other.get("pri"), cipher, "UTF-8");
        } catch (Exception e) {
            wrong = null;
        }
        assertNotEquals(TEXT, wrong);
    }
}
