/*
 * Version record of the newest build: the presenter compares version_inner with the installed
 * versionCode and builds the download from url and version.
 */
package com.sydero.rentianoa.modules.setting.bean;

import com.google.gson.annotations.Expose;

public class ServerApkInfo {

    @Expose public int id;
    @Expose public String type;
    @Expose public String url;
    @Expose public String info;
    @Expose public String version;
    @Expose public int version_inner;
    @Expose public long time;
}
