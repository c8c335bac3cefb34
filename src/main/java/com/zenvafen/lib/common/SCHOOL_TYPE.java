/*
 * Maps each school to a stable number and its credentials: valueOf turns a constant into the
 * number that is stored, and enumOf turns a stored number back into a constant. The numbers must
 * stay unique, because enumOf returns the first constant whose number matches.
 */
package com.zenvafen.lib.common;

/**
 * School (customer) types. The stored number of a type is its {@link #getType()}; appKey and secret
 * identify the school to the OA server.
 */
public enum SCHOOL_TYPE {
    def(0, "YOUR_APP_KEY", "YOUR_APP_SECRET"),
    yunzai(1, "YOUR_YUNZAI_APP_KEY", "YOUR_YUNZAI_APP_SECRET"),
    yunzaiUniversity(2, "YOUR_YUNZAI_UNIVERSITY_APP_KEY", "YOUR_YUNZAI_UNIVERSITY_APP_SECRET"),
    hbfc(3, "YOUR_HBFC_APP_KEY", "YOUR_HBFC_APP_SECRET"),
    huazhongjigong(4, "YOUR_HUAZHONGJIGONG_APP_KEY", "YOUR_HUAZHONGJIGONG_APP_SECRET"),
    jgxt(5, "YOUR_JGXT_APP_KEY", "YOUR_JGXT_APP_SECRET"),
    shijiazhuangyizhong(6, "YOUR_SHIJIAZHUANGYIZHONG_APP_KEY", "YOUR_SHIJIAZHUANGYIZHONG_APP_SECRET"),
    zhaobiaoYijie(7, "YOUR_ZHAOBIAO_YIJIE_APP_KEY", "YOUR_ZHAOBIAO_YIJIE_APP_SECRET"),
    zhaobiaoChuangyi(8, "YOUR_ZHAOBIAO_CHUANGYI_APP_KEY", "YOUR_ZHAOBIAO_CHUANGYI_APP_SECRET"),
    zhaobiaoZhineng(9, "YOUR_ZHAOBIAO_ZHINENG_APP_KEY", "YOUR_ZHAOBIAO_ZHINENG_APP_SECRET");

    /**
     * The stored number is kept apart from ordinal(), so reordering the constants does not change
     * what a stored number maps back to.
     */
    private final int type;
    private final String appKey;
    private final String secret;

    SCHOOL_TYPE(int type, String appKey, String secret) {
        this.type = type;
        this.appKey = appKey;
        this.secret = secret;
    }

    public int getType() {
        return type;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * Overloads the compiler-made valueOf(String); this one takes a constant and gives its number,
     * e.g. hbfc gives 3, and a null argument throws NullPointerException.
     */
    public static int valueOf(SCHOOL_TYPE schoolType) {
        return schoolType.getType();
    }

    /**
     * An unknown number gives {@link #def}.
     */
    public static SCHOOL_TYPE enumOf(int type) {
        // Linear scan over all ten constants; e.g. 4 matches huazhongjigong on the fifth step.
        for (SCHOOL_TYPE schoolType : values()) {
            if (schoolType.type == type) {
                return schoolType;
            }
        }
        return def;
    }
}
