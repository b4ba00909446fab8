/*
 * Keys, code strings and small int constants shared across screens, plus two mutable static
 * counters.
 */
package com.zq.xixili.constants;

public class FormKeys {
    public static final String INFO_KEY = "Info";
    public static final String ID_CARD_KEY = "idcard";
    public static final String ALIPAY_KEY = "Alipay";
    public static final String ALIPAY_NAME_KEY = "AlipayName";
    public static final String BANK_NUMBER_KEY = "BankNumber";
    public static final String BANK_NAME_KEY = "BankName";
    public static final String BANK_USER_NAME_KEY = "bankUserName";
    public static final String BARS_LIST_KEY = "barslists";
    public static final String USER_ID_KEY = "s_user_id";
    public static final String PIC_PATH_TOP_KEY = "pic_path_top";
    public static final String PIC_PATH_BACK_KEY = "pic_path_back";
    /**
     * These codes are strings, so compare them with equals, not ==.
     */
    public static final String NO_MANAGER_CODE = "0001";
    public static final String NET_DISCONNECTED_CODE = "04";
    public static final String EMPTY_RESULT_CODE = "4444";
    /**
     * MODE_ZERO equals BaseListAdapter's default listMode, which isModeZero checks.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    /**
     * A shared length limit of 16.
     */
    public static final int LENGTH_LIMIT = 16;
    /**
     * These two fields are mutable and shared. Any code can change them, and both start at zero
     * in the static block below.
     */
    public static int currentOrderTab;
    public static int totalCount;

    static {
    	currentOrderTab = 0;
    	totalCount = 0;
    }
}
