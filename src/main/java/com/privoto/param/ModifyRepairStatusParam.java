/*
 * Sends a repair order id and status to "oarestful/v1/maintain/process_m", extending AbsParam and
 * taking its base from getLocalUrlAddress().getLocalServerUrl() instead of getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 修改报修完成状态接口参数配置
 */

public class ModifyRepairStatusParam extends AbsParam {

    private int id;
    private int status;//0为待维修，1已维修

    public ModifyRepairStatusParam(int id, int status) {
        this.id = id;
        this.status = status;
    }

    @Override
    public String getUrl() {
        return WebApi.getLocalUrlAddress().getLocalServerUrl() + "oarestful/v1/maintain/process_m";
    }
}
