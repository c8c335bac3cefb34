/*
 * Base for the three hostel move queries. It holds the paging values and isleave, and it fixes the
 * endpoint at "apis/modules/getLeaveStuInfo" for every subclass.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 公寓调动查询接口参数
 */

public abstract class QueryHostelMoveParam extends AbsTokenParam {
    /**
     * pageIndex : 1
     * pageSize : 10
     */

    private int isleave = -1;
    private int pageIndex;
    private int pageSize;

    /**
     * The field's -1 initializer is always overwritten here, so isleave ends up as whatever the
     * subclass passes, for example -1 from the stunum and username queries.
     */
    public QueryHostelMoveParam(int pageIndex, int pageSize,int isleave) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.isleave = isleave;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/modules/getLeaveStuInfo";
    }

}
