/*
 * Unlike the other responses shown, both the wrapper and each SignTypeResps entry have setters, so
 * code can build or change these objects after creation. Every setter stores its value as given,
 * with no checks.
 */
package com.privoto.response;

import java.util.List;

public class SignTypeRespsRoot extends Response {
    private List<SignTypeResps> signTypeResps;

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getSignTypeResps.
     */
    public void setSignTypeResps(List<SignTypeResps> signTypeResps) {
        this.signTypeResps = signTypeResps;
    }

    public List<SignTypeResps> getSignTypeResps() {
        return signTypeResps;
    }

    public static class SignTypeResps {
        private String signOpenid;
        private String signName;
        private String signDesc;
        /**
         * userType is kept as a plain int; any value is accepted, and it is 0 when never set.
         */
        private int    userType;

        public void setSignOpenid(String signOpenid) {
            this.signOpenid = signOpenid;
        }

        public String getSignOpenid() {
            return signOpenid;
        }

        public void setSignName(String signName) {
            this.signName = signName;
        }

        public String getSignName() {
            return signName;
        }

        public void setSignDesc(String signDesc) {
            this.signDesc = signDesc;
        }

        public String getSignDesc() {
            return signDesc;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getUserType() {
            return userType;
        }

    }
}
