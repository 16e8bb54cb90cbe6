/*
 * Holds one shared set of employee details for the process: a string-to-string map, the current
 * user's uid, image and position, a target name and three bitmaps, each read and written through
 * plain accessors.
 */
package com.yuntongxun.kitsdk.beans;

import android.graphics.Bitmap;

import java.util.HashMap;

public class MyEmoloyeeInfos {
    public HashMap<String, String> employeeInfos = new HashMap<>();
    private static MyEmoloyeeInfos instance = null;
    /**
     * Creates the holder on the first call and returns that same object on every later call, so
     * all callers share its fields.
     */
    public static MyEmoloyeeInfos Instance() {
        if (instance == null) {
            instance = new MyEmoloyeeInfos();
        }
        return instance;
    }
    private String toName;
    private String myPosition;
    private String myImg;
    private String myUid;
    private Bitmap noBt;
    private Bitmap toBt;
    private Bitmap myBt;

    /**
     * Stores the caller's map reference without copying it, so later edits to that map show
     * through getEmployeeInfo; null is accepted as is.
     */
    public void setEmployeeInfo(HashMap<String, String> employeeInfos) {
        this.employeeInfos = employeeInfos;
    }

    public HashMap<String, String> getEmployeeInfo() {
        return employeeInfos;
    }

    public String getMyImg() {
        return myImg;
    }

    public void setMyImg(String myImg) {
        this.myImg = myImg;
    }

    public Bitmap getNoBt() {
        return noBt;
    }

    public void setNoBt(Bitmap noBt) {
        this.noBt = noBt;
    }

    public Bitmap getToBt() {
        return toBt;
    }

    public void setToBt(Bitmap toBt) {
        this.toBt = toBt;
    }

    public Bitmap getMyBt() {
        return myBt;
    }

    public void setMyBt(Bitmap myBt) {
        this.myBt = myBt;
    }

    /**
     * Replaces name, position and image together, leaving the uid and bitmaps unchanged.
     */
    public void setMyInfos(String toName, String myPosition,String myImg) {
        this.toName = toName;
        this.myPosition = myPosition;
        this.myImg = myImg;
    }
    public void setMyUid(String myUid){
        this.myUid = myUid;
    }
    public String getMyUid(){
        return myUid;
    }
    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(String myPosition) {
        this.myPosition = myPosition;
    }
}
