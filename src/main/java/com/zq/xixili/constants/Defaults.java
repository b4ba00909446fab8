/*
 * Holds a shared true flag and an empty-text constant.
 */
package com.zq.xixili.constants;

public class Defaults {
    private static final String PLACEHOLDER_B = "";
    private static final String PLACEHOLDER_A = "";
    public static final boolean ENABLED = true;
    public static final String EMPTY_TEXT = "";
}
