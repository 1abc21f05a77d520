/*
 * Gathers app-wide constants: portal page links, mutable static map coordinates, server
 * result-code strings, and the personal menu's labels and icons kept as two parallel arrays.
 */
package com.obvonor.tmp.constans;

import com.obvonor.tmp.R;

public class Contants {

    //门户网站地址
    public static final String user = "http://www.portal.example/UserAgreement.html";
    public static final String privacy = "http://www.portal.example/APPPrivacy.html";

    //经纬度
    public static double lng = 0;
    public static double lat = 0;

    //请求成功码
    public static final String HTTP_SUCCESS_CODE = "0000";
    public static final String TOKEN_TIME_OUT = "9971";
    //TOKEN 过期  重新登录
    public static final String TOKEN_NO_VALUE = "9976";


    //个人菜单选项
    public static final String DEMAND_HALL = "任务大厅";
    public static final String TASK_LIST = "我的任务";
    public static final String COLLECT_LIST = "交易记录";
    public static final String CASH_LIST = "提现记录";
    public static final String BANK_CARD = "银行卡绑定";
    public static final String PERSON_INFO = "个人信息";
    public static final String ABOUT_SYSTEM = "关于系统";


    public static final String INSUFFICIENT_WITH_DRAWABLE_BALANCE = "0817";


    /**
     * Entry i here pairs with entry i of PERSONAL_MENU_ITEM_IMG. Both hold seven entries, so
     * adding a menu item means adding to both arrays at the same position.
     */
    public static String[] PERSONAL_MENU_ITEM_NAME ={
    DEMAND_HALL,TASK_LIST,COLLECT_LIST,CASH_LIST,
    BANK_CARD,PERSON_INFO,ABOUT_SYSTEM};


    public static int[] PERSONAL_MENU_ITEM_IMG ={
     R.mipmap.demand_hall_icon,R.mipmap.task_list_icon,R.mipmap.collection_records_icon,R.mipmap.cash_list_icon,
            R.mipmap.bank_card_icon,R.mipmap.person_info_icon,R.mipmap.about_icon};


}
