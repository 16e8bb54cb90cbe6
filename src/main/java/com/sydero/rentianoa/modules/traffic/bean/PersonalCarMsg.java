/*
 * Gson holder for a history track: its list of points and an id value.
 */
package com.sydero.rentianoa.modules.traffic.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 接受历史轨迹信息
 */

public class PersonalCarMsg {
    @Expose
    public ArrayList<PersonalCarLocation> points;
    @Expose
    public int id;//总记录的值,判断下一页上拉还是下拉
}
