/*
 * Fixed numeric and string settings for position gathering and upload, paging, request and result
 * codes, and a preferences key.
 */
package com.sydero.rentianoa.common.constant;

/**
 * 参数的类
 */
public final class Constants {

    public static final int PAGE_SIZE = 5000;
    public static final int DEFAULT_GATHER_INTERVAL = 5; // 默认定位周期(单位:秒)
    /**
     * A fifteen-second pack interval over the five-second gather interval means each upload
     * carries about three positions.
     */
    public static final int DEFAULT_PACK_INTERVAL = 15; // 默认打包回传周期(单位:秒)
    public static final int DEFAULT_RADIUS_THRESHOLD = 0; // 默认围栏半径过滤值(单位:米)
    public static final String TAG = "BaiduTraceSDK_V3";

    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 1;

    public static final int LOC_INTERVAL = 1;  // 定位默认间隔

    /**
     * sharedPreferences 中上一次定位的坐标key
     */
    public static final String LAST_LOCATION = "last_location";
}
