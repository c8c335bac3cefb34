/*
 * Holds a list of Kebiao entries, each with four string fields and two long values, start and
 * endDate, all read through getters only.
 */
package com.privoto.response;

import java.util.List;

public class GetStudentkbRoot extends Response {
    private List<Kebiao> kebiao;

    public List<Kebiao> getKebiao() {
        return kebiao;
    }

    public static class Kebiao {
        /**
         * endDate and start are returned as raw long values; unlike responses that format longs
         * through TimeFormatUtil, no formatting happens here.
         */
        private long endDate;
        private String jgh;
        private String jsmc;
        private String jsxm;
        private String kcmc;
        private long start;

        public String getJsxm() {
            return jsxm;
        }

        public String getJsmc() {
            return jsmc;
        }

        public long getStart() {
            return start;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getJgh() {
            return jgh;
        }

        public String getKcmc() {
            return kcmc;
        }
    }
}
