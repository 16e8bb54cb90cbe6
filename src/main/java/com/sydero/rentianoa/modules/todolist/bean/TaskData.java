package com.sydero.rentianoa.modules.todolist.bean;

import com.google.gson.annotations.Expose;

/**
 * 接受新的json数据的方法
 */

public class TaskData {

    //状态码
    @Expose
    public int code;
    //信息
    @Expose
    public String msg;
    //数据
    @Expose
    public AllData data;
}
