/*
 * Gson response envelope holding a status code, a message and a list of AllData items.
 */
package com.sydero.rentianoa.modules.task.bean;

import com.google.gson.annotations.Expose;
import com.sydero.rentianoa.modules.todolist.bean.AllData;

import java.util.ArrayList;

public class Taskben {
    @Expose
    public int code;
    @Expose
    public String msg;
    @Expose
    public ArrayList<AllData> data;
}
