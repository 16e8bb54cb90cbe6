/*
 * Gson holder for one track point: coordinates, address and time, all as strings.
 */
package com.sydero.rentianoa.modules.traffic.bean;

import com.google.gson.annotations.Expose;

public class PersonalCarLocation {
    @Expose
    public String lng;//百度经度
    @Expose
    public String lat;//百度纬度
    @Expose
    public String address;//地址
    @Expose
    public String time;//时间
}
