package com.zenvafen.push.common;

import com.zenvafen.lib.push.util.HardwareUtil;

/**
 * The phone's system: Huawei's EMUI and Xiaomi's MIUI have their vendors' push, other systems get
 * XinGe. Read from the system build properties, as the main version's push reads them.
 */
public final class OSUtils {

    public enum ROM_TYPE {
        EMUI, MIUI, OTHER
    }

    public static ROM_TYPE getRomType() {
        if (HardwareUtil.INSTANCE.isEMUI()) {
            return ROM_TYPE.EMUI;
        }
        return HardwareUtil.INSTANCE.isMIUI() ? ROM_TYPE.MIUI : ROM_TYPE.OTHER;
    }
}
