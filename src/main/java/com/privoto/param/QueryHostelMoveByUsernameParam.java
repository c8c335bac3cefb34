/*
 * Narrows the hostel move query by username, passing -1 for isleave and reusing the inherited
 * getUrl.
 */
package com.privoto.param;

/**
 * 公寓调动根据项目名称筛选查询接口参数
 */

public class QueryHostelMoveByUsernameParam extends QueryHostelMoveParam {

    private String username;

    public QueryHostelMoveByUsernameParam(int pageIndex, int pageSize, String username) {
        super(pageIndex, pageSize,-1);
        this.username = username;
    }

}
