/*
 * Bundles the details of a new duty record and pairs them with the "apis/duty/insert" endpoint on
 * WebApi's server address. All eight values are set once through the constructor. The fields are
 * private with no setters or getters, so nothing in this class changes them after construction.
 */
package com.privoto.param;

import com.privoto.WebApi;
import com.zenvafen.acandroid.lib.network.FieldNotMustSet;

public class InsertDutyInfoParam extends AbsTokenParam {

    /**
     * dutyDate : 1533102723328  值班时间
     * dutyPlace : 4号楼11403  值班地点
     * dutyType : 0   值班类别
     * dutyDesc : 教室纪律问题    值班情况
     * chargeDept : 一分院团委    责任划分
     * resolveStatus : 50 已成功解决     解决情况
     * resolveDesc :       解决进程
     * picPath :     图片
     */

    private String dutyDate;
    private String dutyPlace;
    private int dutyType;
    private String dutyDesc;
    private String chargeDept;
    private int resolveStatus;
    @FieldNotMustSet
    private String resolveDesc;
    @FieldNotMustSet
    private String picPath;

    public InsertDutyInfoParam(String dutyDate, String dutyPlace, int dutyType, String dutyDesc, String chargeDept, int resolveStatus, String resolveDesc, String picPath) {
        this.dutyDate = dutyDate;
        this.dutyPlace = dutyPlace;
        this.dutyType = dutyType;
        this.dutyDesc = dutyDesc;
        this.chargeDept = chargeDept;
        this.resolveStatus = resolveStatus;
        this.resolveDesc = resolveDesc;
        this.picPath = picPath;
    }

    @Override
    public String getUrl() {
        // The path is appended directly to getServerUrl() with no separator added, so the result
        // is the base followed immediately by "apis/duty/insert".
        return WebApi.getServerUrl() + "apis/duty/insert";
    }
}
