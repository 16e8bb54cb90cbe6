/*
 * Holds the reply for the user's assignments, keeping list as an unparsed JSON tree.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

/**
 * 我的指派
 */

public class BaseAssignments {
    /**
     * Left as a JsonElement so its shape is not fixed when the reply is parsed.
     */
    @Expose
    public JsonElement list;
}
