/*
 * Models a department-list response: an integer results value and a list of Rows, each pairing a
 * deptId with a deptName, both strings.
 */
package com.privoto.response;

import java.util.List;

/**
 * 当获取部门信息时的响应数据
 */
public class GetDeptListRoot extends Response {
    private int results;
    private List<Rows> rows;

    public int getResults() {
        return results;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public static class Rows {
        private String deptId;
        private String deptName;

        public String getDeptName() {
            return deptName;
        }

        public String getDeptId() {
            return deptId;
        }
    }
}
