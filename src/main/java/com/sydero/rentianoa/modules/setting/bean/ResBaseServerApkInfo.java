/*
 * Outer wrapper of the update-check answer; its apk element is parsed later into ServerApkInfo.
 */
package com.sydero.rentianoa.modules.setting.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

/**
 * @Description: 基础数据结构
 */
public class ResBaseServerApkInfo {
    @Expose public JsonElement apk;
}
