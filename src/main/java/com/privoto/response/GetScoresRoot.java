/*
 * Holds a list of score rows, each carrying seven string fields read through getters, and the list
 * itself has a setter so it can be replaced after construction.
 */
package com.privoto.response;

import java.util.List;

public class GetScoresRoot extends Response {
    private List<Rows> rows;

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public List<Rows> getRows() {
        return rows;
    }

    /**
     * Non-static inner class, so each Rows instance is bound to an enclosing GetScoresRoot
     * instance; it has getters but no setters.
     */
    public class Rows {
        private String kcbh;
        private String kcmc;
        private String xf;
        private String xh;
        private String xm;
        private String xqmc;
        private String zcj;

        public String getXh() {
            return xh;
        }

        public String getKcbh() {
            return kcbh;
        }

        public String getZcj() {
            return zcj;
        }

        public String getXqmc() {
            return xqmc;
        }

        public String getXm() {
            return xm;
        }

        public String getKcmc() {
            return kcmc;
        }

        public String getXf() {
            return xf;
        }
    }
}
