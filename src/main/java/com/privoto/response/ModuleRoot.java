package com.privoto.response;

import java.util.List;

/**
 * 九宫格显示数据
 */
public class ModuleRoot extends Response {
    /**
     * Null until set; entries are plain Strings with no parsing here.
     */
    private List<String> modules;

    public List<String> getModules() {
        return modules;
    }
}
