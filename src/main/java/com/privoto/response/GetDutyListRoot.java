/*
 * Models a duty-list response: an integer results value and a list of Rows. Each Rows is a duty
 * record with dates as longs, the operating user as a nested OperUser, a place, description,
 * picture path and resolution text, and an integer duty type and resolve status. The root, Rows
 * and OperUser all implement Serializable, so a response can be serialized in one piece with the
 * objects nested in it.
 */
package com.privoto.response;

import java.io.Serializable;
import java.util.List;

/**
 * 用于获取值班列表的响应数据模板
 */
public class GetDutyListRoot extends Response implements Serializable {
    /**
     * Stored apart from rows; nothing here checks it against rows.size().
     */
    private int results;
    private List<Rows> rows;

    public int getResults() {
        return results;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public static class Rows implements Serializable {
        private int id;
        private long operDate;
        /**
         * A nested object, so OperUser must also be Serializable for a Rows to serialize, and it
         * is.
         */
        private OperUser operUser;
        private String chargeDept;
        private int dutyType;
        private String dutyPlace;
        private long dutyDate;
        private String dutyDesc;
        private String picPath;
        private String resolveDesc;
        private int resolveStatus;

        public long getOperDate() {
            return operDate;
        }

        public String getPicPath() {
            return picPath;
        }

        public String getDutyPlace() {
            return dutyPlace;
        }

        public int getId() {
            return id;
        }

        public OperUser getOperUser() {
            return operUser;
        }

        public String getResolveDesc() {
            return resolveDesc;
        }

        public int getResolveStatus() {
            return resolveStatus;
        }

        public String getChargeDept() {
            return chargeDept;
        }

        public int getDutyType() {
            return dutyType;
        }

        public long getDutyDate() {
            return dutyDate;
        }

        public String getDutyDesc() {
            return dutyDesc;
        }
    }

    /**
     * Declares no serialVersionUID, so any change to its fields alters the id Java derives.
     */
    public static class OperUser implements Serializable {
        private String userId;
        private String account;
        private String realName;

        public String getUserId() {
            return userId;
        }

        public String getAccount() {
            return account;
        }

        public String getRealName() {
            return realName;
        }
    }
}
