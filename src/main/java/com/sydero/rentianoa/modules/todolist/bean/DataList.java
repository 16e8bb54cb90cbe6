/*
 * Generic row type shared by many list screens: one flat set of fields covering tasks, approvals,
 * receipts, permissions, feed actions and paging, filled by Gson from whichever fields a reply
 * holds. forms and list nest further DataList rows, so a row can carry whole sub-lists of the same
 * shape. All fields but titleType carry @Expose; titleType is local state used to group rows.
 */
package com.sydero.rentianoa.modules.todolist.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 数据列表
 */

public class DataList {
    public int titleType=0;//对于滴答清单的分类,0--草稿箱,1---已送签
    @Expose
    public int id;
    @Expose
    public int index;
    @Expose
    public int huizhi;
    @Expose
    public long time1;



    @Expose
    public String dept;

    @Expose
    public String status1;
    //任务管理用的
    //任务名称,任务审批中的标题
    @Expose
    public String title;

    @Expose
    public String biaoti;

    @Expose
    public String b;

    @Expose
    public String username;

    //业务回执要用的
    @Expose
    public String tag;
    //业务回执要用的
    @Expose
    public String app_type;
    //业务回执用的,多标题的把type的传过来
    @Expose
    public int  typeId;
    @Expose
    public String zhiwu;//带着去表单的应用用的

    @Expose
    public int xs;//线上还是线下用的，0--线上       1--线下

    @Expose
    public int taskid;//拓展表单用的id
    @Expose
    public int hh;//会话的id

    /**
     * Both forms and list hold rows of this same class, so a row's children are read with the same
     * field names as the row itself.
     */
    @Expose
    public ArrayList<DataList> forms;

    @Expose
    public ArrayList<DataList> list;

    @Expose
    public String icon;

    @Expose
    public String houzhui;

    @Expose
    public String img;

    //权限用的
    @Expose
    public String url_app;

    //权限用的
    @Expose
    public String url_web;

    @Expose
    public String zi;

    //所属部门和所属的职位
    @Expose
    public String name;


    @Expose
    public String yonghuming;

    @Expose
    public String color;


    //部门图标
    @Expose
    public String touxiang;


    @Expose
    public String fenleiname;

    @Expose
    public String url;

    @Expose
    public String typeName;

    @Expose
    public String endTime;

    @Expose
    public String bdname;

    @Expose
    public String chepai;

    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a string stays a String, a
     * number becomes a Double and an object becomes a map, and readers must check the type before
     * casting.
     */
    @Expose
    public Object shijian;

    @Expose
    public String daxiao;

    @Expose
    public String mingcheng;

    @Expose
    public String pinpai;

    @Expose
    public  String content;

    @Expose
    public  int beyond;

    @Expose
    public int type;//1左   2右

    @Expose
    public String time;//外出的开始时间

    @Expose
    public int apply;//为 0 时当前角色为申请人，为 1 时当前角色为审批人

    @Expose
    public int applyid;


    //线上考勤
    @Expose
    public int sh;
    @Expose
    public int status;//(为 0 时实例跳过草稿箱，直接送签)

    @Expose
    public String xuanxiang;//选项

    //检验是否有权限进入
    @Expose
    public int wenjianid;
    @Expose
    public int rank;//有权限

    //转发用的
    @Expose
    public int old;//第一次  1是
    @Expose
    public int qiye;//职位有没有
    @Expose
    public String post;
    @Expose
    public int shenpi;//为0，审批人已通过时入库为 1，未通过已通过时入库为 2,终止时入库为 3


    //通知
    @Expose
    public int inform;

    //待办状态
    @Expose
    public int wc;

    //朋友圈针对点赞评论转发
    @Expose
    public int isLike;//是否点赞
    @Expose
    public int isComment;//是否评论
    @Expose
    public int isTrend;//是否转发
    @Expose
    public int isFile;//是否有文件


    //分页的page
    @Expose
    public int page;


}
