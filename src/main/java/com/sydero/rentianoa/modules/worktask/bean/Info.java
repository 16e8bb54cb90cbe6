/*
 * Bundles an application's header, its item strings and its approval process nodes.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Info {
    @Expose
    public BaseApplyInfo apply;
    @Expose
    public List<String> items;
    @Expose
    public List<ProcessNode> process;
}
