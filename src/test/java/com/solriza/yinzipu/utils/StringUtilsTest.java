/*
 * Fixes StringUtils's amount formats and Unicode-escape decoding with fixed inputs and their
 * expected strings.
 */
package com.solriza.yinzipu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The amount and text rules that the lists, the detail screens and the browser show through. */
public class StringUtilsTest {

    @Test
    public void amountsKeepInnerZerosAndCarryTheirRounding() {
        // 10.05f keeps its inner zero and 12f drops the decimals, while 2.996 and 1234.99999 round
        // up across a digit, giving 3.00 and 1,235.0000 with a grouping comma.
        assertEquals("10.05万元", StringUtils.formatTenThousand(10.05f));
        assertEquals("12万元", StringUtils.formatTenThousand(12f));
        assertEquals("3.00", StringUtils.formatTwoDecimalsWithInt(2.996));
        assertEquals("1,235.0000", StringUtils.formatFourDecimals(1234.99999));
    }

    @Test
    public void unicodeDecodingKeepsTheLeadingText() {
        assertEquals("ab中c", StringUtils.decodeUnicode("ab\\u4e2dc"));
    }
}
