/*
 * Holds the reply for the various declarations, keeping list as raw JSON.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

/**
 * 各种申报
 */

public class BaseShenBao {
    /**
     * Kept as a JsonElement tree, so it can later be converted to whatever element type it holds.
     */
    @Expose
    public JsonElement list;
}
