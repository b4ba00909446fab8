/*
 * Ten request codes, 1100 through 1109, each equal to its name, so a screen can tell which started
 * activity a result in onActivityResult comes from.
 */
package com.zq.xixili.constants;

public class RequestCodes {
    public static final int REQUEST_CODE_1100 = 1100;
    public static final int REQUEST_CODE_1101 = 1101;
    public static final int REQUEST_CODE_1102 = 1102;
    public static final int REQUEST_CODE_1103 = 1103;
    public static final int REQUEST_CODE_1104 = 1104;
    public static final int REQUEST_CODE_1105 = 1105;
    public static final int REQUEST_CODE_1106 = 1106;
    public static final int REQUEST_CODE_1107 = 1107;
    public static final int REQUEST_CODE_1108 = 1108;
    public static final int REQUEST_CODE_1109 = 1109;
}
