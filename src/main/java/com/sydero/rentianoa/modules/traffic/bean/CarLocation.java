/*
 * Gson holder for one vehicle's position: Baidu coordinates, address, plate and length, all as
 * strings.
 */
package com.sydero.rentianoa.modules.traffic.bean;

import com.google.gson.annotations.Expose;

/**
 * 接收所有车的位置的json
 */

public class CarLocation {
    @Expose
    public String lngBD;//百度经度
    @Expose
    public String latBD;//百度纬度
    @Expose
    public String address;//地址
    @Expose
    public String carid;//车牌
    @Expose
    public String len;//车的长度
}
