/*
 * Holds the signed-in user's name, post, avatar and department in one lazily created instance.
 * setMyInfos fills them, and screens such as the settings drawer read them. The employee map is
 * handed straight through from the chat kit's own instance.
 */
package com.sydero.rentianoa;

import com.yuntongxun.kitsdk.beans.MyEmoloyeeInfos;

import java.util.HashMap;

/**
 * The signed-in user's name, post, avatar and department, kept at login.
 */
public class MyMSG {
    private static MyMSG instance;
    private String myName;
    private String myPosition;
    private String myImg;
    private int myDept;

    public static MyMSG Instance() {
        // The instance is made on the first call; until setMyInfos runs, the string getters return
        // null and getMyDept returns 0.
        if (instance == null) {
            instance = new MyMSG();
        }
        return instance;
    }

    public void setMyInfos(String myName, String myPosition, String myImg, int myDept) {
        this.myName = myName;
        this.myPosition = myPosition;
        this.myImg = myImg;
        this.myDept = myDept;
    }

    public String getMyName() {
        return myName;
    }

    public String getMyPosition() {
        return myPosition;
    }

    public String getMyImg() {
        return myImg;
    }

    public int getMyDept() {
        return myDept;
    }

    /** The colleagues known to the chat, by account. */
    public HashMap<String, String> getEmployeeInfo() {
        return MyEmoloyeeInfos.Instance().getEmployeeInfo();
    }
}
