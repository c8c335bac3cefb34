/*
 * Updates an existing duty record identified by id, sending the same eight details as
 * InsertDutyInfoParam to "apis/duty/update".
 */
package com.privoto.param;

import com.privoto.WebApi;
import com.zenvafen.acandroid.lib.network.FieldNotMustSet;

public class UpDateDutyInfoParam extends AbsTokenParam {

    /**
     * id : 8
     * dutyDate : 1533102723328  //值班日期
     * dutyPlace : 4号楼11403   //值班地点
     * dutyType : 0             //值班类别
     * dutyDesc : 教室纪律问题    //值班情况
     * chargeDept : 一分院团委    //责任划分
     * resolveStatus : 50       //解决情况
     * resolveDesc :            //解决进程
     * picPath :                //图片路径
     */

    private int id;
    private String dutyDate;
    private String dutyPlace;
    private int dutyType;
    private String dutyDesc;
    private String chargeDept;
    private int resolveStatus;
    @FieldNotMustSet
    private String resolveDesc;
    private String picPath;


    /**
     * id comes first, and the other eight arguments follow in the same order as the insert
     * constructor, so an insert call can be adapted by prefixing the record id.
     */
    public UpDateDutyInfoParam(int id, String dutyDate, String dutyPlace, int dutyType, String dutyDesc, String chargeDept, int resolveStatus, String resolveDesc, String picPath) {
        this.id = id;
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
        return WebApi.getServerUrl() + "apis/duty/update";
    }

}
