package com.sydero.rentianoa.modules.todolist.bean;

public class TestData {
    public String content;
    //类型 0---标题 1---文本 2---图片 3---语音 4---文件 5---链接
    public int type;
    //位置,左为1右为2
    public int position;
    //区域,1---我的 2---个人 3---客户关怀
    public int quyu;
}
