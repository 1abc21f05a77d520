/*
 * Builds every server endpoint as a constant string from BuildConfig.APP_URL. IP is the server
 * root, BASE_URL adds the "tmp" context path, and each endpoint adds its own path to BASE_URL.
 * Changing the build's APP_URL therefore moves all endpoints at once.
 */
package com.obvonor.tmp.constans;

import com.obvonor.tmp.BuildConfig;

public class AppUrl {

    /**
     * BuildConfig.APP_URL is a compile-time constant, so IP and every string built from it are
     * inlined into code that uses them. A changed APP_URL only takes effect after those classes
     * are recompiled.
     */
    public static final String IP = BuildConfig.APP_URL;

    /**
     * IP must end with "/" for this to work: a root of "root/" gives "root/tmp", and each endpoint
     * below then begins with its own slash.
     */
    public static final String BASE_URL = IP+"tmp";

    public static final String DOWNLOAD_APK_PATH = BASE_URL+"/base/downloadFile";

    public static final String LOGIN = BASE_URL+"/auth/getToken";

    public static final String REGISTER = BASE_URL+"/person/register/account";

    public static final String SEND_CODE = BASE_URL+"/authcode/sendAuthCode";

    public static final String RESET_PSW_PATH = BASE_URL+"/person/register/findPassword";

    public static final String FACE = BASE_URL+"/person/ocr/face";

    public static final String PATH_BANK = BASE_URL+"/person/baidu/ocr/bankCard";

    public static final String PATH_ID_CARD = BASE_URL+"/person/baidu/ocr/idCard";

    public static final String PATH_HACK = BASE_URL+"/person/ocr/hack";

    public static final String PATH_UPLOAD_FILE = BASE_URL+"/person/ocr/uploadImage";

    public static final String GET_BANK_DETAILS = BASE_URL+"/person/ocr/bankCardInfo";

    public static final String BANK_CARD = BASE_URL+ "/person/ocr/saveBankCard";

    public static final String PERSON_UPDATE_PATH = BASE_URL+"/person/updatePerson";

    public static final String DEMAND_HALL_LIST = BASE_URL+"/person/task/queryTaskDemand";

    public static final String DEMAND_HALL_DETAILS = BASE_URL+"/person/task/queryDemandDetail";

    public static final String GET_DEMAND = BASE_URL+"/person/task/savePersonTask";

    public static final String PERSONAL_TASK_LIST = BASE_URL+"/person/task/queryTaskPersonList";

    public static final String TRADE_LIST_PATH = BASE_URL+"/person/personAccountStatement";

    public static final String ORDER_PATH = BASE_URL+"/person/queryPersonOrder";

    public static final String PERSONAL_INFO_PATH = BASE_URL+"/person/queryPersonDetail";

    public static final String BALANCE_PATH = BASE_URL+"/person/balance";

    public static final String CASH_MONEY = BASE_URL+"/person/withDrawCash";

    public static final String BANK_LIST_PATH = BASE_URL+"/person/queryBankDetail";

    /**
     * Both dictionary endpoints sit under /dict rather than /person, unlike the other endpoints
     * that have no /auth, /authcode, /base or /manager prefix.
     */
    public static final String TASK_STATE_PATH = BASE_URL+"/dict/dictEntry";

    public static final String TASK_TYPE_PATH = BASE_URL+"/dict/dictEntryDeep";

    public static final String CASH_LIST_PATH = BASE_URL+"/person/withDrawPersonList";

    public static final String CHECK_UPDATE_PATH = BASE_URL+"/manager/version/determineUpdateVersion";

}
