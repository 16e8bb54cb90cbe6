/*
 * Catch-all Gson target for the server's JSON replies: one class holds every list, nested object
 * and user field that any reply may carry. The nested objects page, data and car, and the children
 * list, reuse this same class, so a reply can nest to any depth with the same shape at each level.
 * Fields missing from a reply keep Java defaults: null for lists, objects and strings, 0 for ints.
 */
package com.sydero.rentianoa.modules.todolist.bean;

import com.google.gson.annotations.Expose;
import com.sydero.rentianoa.modules.task.bean.TaskDetail;

import java.util.ArrayList;

/**
 * 接受所有json数据的方法
 */

public class AllData {
    //所有数据
    @Expose
    public ArrayList<DataList> list;
    @Expose
    public ArrayList<DataList> listrb;
    @Expose
    public ArrayList<DataList> xiangqings;
    @Expose
    public ArrayList<DataList> icon;
    @Expose
    public ArrayList<DataList> app;
    @Expose
    public ArrayList<DataList> user;
    @Expose
    public ArrayList<DataList> todo;
    @Expose
    public ArrayList<DataList> formlist;
    @Expose
    public ArrayList<DataList> company;
    @Expose
    public ArrayList<DataList> typelist;
    @Expose
    public ArrayList<DataList> myevent;//我的考勤的下的列表
    @Expose
    public ArrayList<DataList> xx;
    @Expose
    public ArrayList<DataList> bmlist;//通讯录有的
    /**
     * Each nested AllData can again carry any field declared here, so which level holds a given
     * list depends on the reply being parsed.
     */
    @Expose
    public AllData page;
    @Expose
    public DataList kh;//员工所负责的客户项
    @Expose
    public AllData data;//存放的列表
    //外勤的对象
    @Expose
    public AllData car;
    //通讯录对象
    @Expose
    public ArrayList<AllData> children;
    //任务详情对象
    @Expose
    public TaskDetail detail;

    //标题
    @Expose
    public String mingcheng;
    @Expose
    public String sessionid;
    @Expose
    public String dept;
    @Expose
    public String week;

    @Expose
    public int total;
    @Expose
    public int r;
    @Expose
    public int cid;

    /**
     * An int left out of the JSON stays 0, so a reply without this field reads as not a leader;
     * any of 1, 2 or 3 reads as leader.
     */
    @Expose
    public int quanxian;//判断是不是领导   0--不是   1/2/3--是领导

    //用户信息
    @Expose
    public int uid;
    @Expose
    public String pushid;
    @Expose
    public String avatar;
    @Expose
    public String name;
    @Expose
    public String label;
    @Expose
    public String cn;
    @Expose
    public String post;
    @Expose
    public String phone;
    @Expose
    public String email;

    @Expose
    public int beyond;//当月请假次数是否超标
    @Expose
    public int id;
}
