/*
 * Holds a Gson-parsed version-check reply with a status code and a list of version entries. Only
 * the first entry whose mobileOsType is 1 is read, both for its download URL and for its version,
 * which is compared with the built-in 1.9.293.
 */
package com.velrotro.gpms365.core.version;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckAppVersionResponse implements Serializable {

    @SerializedName("code") private String code;
    @SerializedName("data") private ArrayList<DeviceVersion> data;

    /**
     * Callers test for "0000", so any code other than common.success, including an unknown one,
     * counts as failure.
     */
    public String getStatus() {
        // ----------------------------------------------------------------
        // api 成功代碼為"common.success"，此處轉換成"0000"供後續邏輯使用
        // ----------------------------------------------------------------
        return code.equals("common.success") ? "0000" : code;
    }

    public String getApkUrl(){
        if(data != null && data.size() > 0){
            for(DeviceVersion dv : data){
                if(dv.type == 1){
                    return dv.apkUrl;
                }
            }
        }
        return null;
    }

    public boolean isNeedUpdate(){
        if(data != null && data.size() > 0) {
            for(DeviceVersion dv : data){
                if(dv.type == 1) {
                    // Any version text other than exactly 1.9.293 (for example 1.9.294 or 1.9.29)
                    // returns true; this is the same literal that AppVersionModel.getAppVersion
                    // reports.
                    return !dv.version.equals("1.9.293");
                }
            }
        }
        return false;
    }

    /******************************************************
     *      Inner class
     ******************************************************/
    public static class DeviceVersion {

        @SerializedName("version") public String version;
        @SerializedName("mobileOsType") public int type;
        @SerializedName("downloadUrl") public String apkUrl;
    }
}
