/*
 * Static fields shared by the whole process; each stays 0 until some code assigns it.
 */
package com.sydero.rentianoa.common;

/**
 * 保存当前位置信息
 */

public class CurrentLocation {
    public static double latitude;    //纬度
    public static double longitude;   //经度
    public static long locTime;       //定位时间
}
