/*
 * Narrows the hostel move query by classname and sex and, unlike the other two subclasses,
 * forwards the caller's isleave to QueryHostelMoveParam; getUrl is inherited.
 */
package com.privoto.param;

/**
 * 公寓调动根据年级系列班级及性别筛选接口
 */

public class QueryHostelMoveByClassnameParam extends QueryHostelMoveParam {
    /**
     * classname : null
     * sex : 1
     */

    private String classname;
    private int sex;

    public QueryHostelMoveByClassnameParam(int pageIndex, int pageSize, String classname, int sex,int isleave) {
        super(pageIndex, pageSize,isleave);
        this.classname = classname;
        this.sex = sex;
    }

}
