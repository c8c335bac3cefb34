/*
 * Narrows the hostel move query by stunum; isleave is fixed at -1 through the super call, and
 * getUrl is inherited.
 */
package com.privoto.param;

/**
 * 公寓调动根据姓名和学号查询接口
 */

public class QueryHostelMoveByStunumParam extends QueryHostelMoveParam {

    private String stunum;

    public QueryHostelMoveByStunumParam(int pageIndex, int pageSize, String stunum) {
        super(pageIndex, pageSize,-1);
        this.stunum = stunum;
    }

}
