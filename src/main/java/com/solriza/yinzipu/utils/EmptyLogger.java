/*
 * A logging sink that drops every message passed to it.
 */
package com.solriza.yinzipu.utils;

public class EmptyLogger {
    public static void log(String log) {
    }
}
