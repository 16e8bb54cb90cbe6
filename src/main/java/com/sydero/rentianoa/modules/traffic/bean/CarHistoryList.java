/*
 * Gson holder for one history track record: its id, track time, start and end.
 */
package com.sydero.rentianoa.modules.traffic.bean;

import com.google.gson.annotations.Expose;

/**
 * 获取历史轨迹
 */

public class CarHistoryList {
    @Expose
    public int id;//历史轨迹的id
    @Expose
    public String t;//轨迹的时间
    @Expose
    public String s;//开始时间
    @Expose
    public String e;//结束时间
}
