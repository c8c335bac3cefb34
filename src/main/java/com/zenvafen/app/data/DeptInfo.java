package com.zenvafen.app.data;

/**
 * A department the user belongs to, as the V3 service lists them.
 */
public class DeptInfo {

    private String deptId;
    private String deptName;
    private String type;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getType() {
        return type;
    }
}
