/*
 * Presents a student's payment record. Cost strings go through StringUtil.getNumText and identity
 * text through StringUtil.getText. Three fields appear only as derived values: auditStatus as an
 * AUDIT_STATUS, and status and isCanPay as booleans. The remaining getters return their fields
 * raw.
 */
package com.privoto.response;

import com.privoto.util.StringUtil;

import java.io.Serializable;

/**
 * Response is not Serializable, so serializing this object leaves out err_code and err_msg.
 */
public class StudentPayInfoRoot extends Response implements Serializable {
    private static final long serialVersionUID = -3492297025301864146L;

    private String xb;
    private String auditReason;
    private String stayCost;
    private String status;
    private String sex;
    private String xm;
    private String remark;
    private String xh;
    private double auditStatus;
    private String studyCost;
    private String otherCost;
    private String paymentWay;
    private String money;
    private String loanMoney;
    private String classes;
    private String sfzh;
    private double isCanPay;

    public String getPaymentWay() { return paymentWay; }
    public String getLoanMoney()  { return loanMoney;  }
    /**
     * Any nonzero value, including 0.5 or NaN, counts as payable; only 0.0 or -0.0 give false.
     */
    public boolean isCanPay()     { return isCanPay != 0; }
    public String getRemark()     { return remark;     }
    public String getStudyCost()  { return StringUtil.getNumText(studyCost);  }
    public String getXb()         { return StringUtil.getText(xb);            }
    public String getSex()        { return StringUtil.getText(sex);           }
    public String getXh()         { return StringUtil.getText(xh);             }
    /**
     * Codes 0 to 3 map to the four constants in declaration order. Anything else, such as 4 or
     * 1.5, falls back to UN_COMMIT, the same result as 0.
     */
    public AUDIT_STATUS getAuditStatus() {
        return auditStatus == 0 ? AUDIT_STATUS.UN_COMMIT :
                auditStatus == 1 ? AUDIT_STATUS.VERIFY :
                auditStatus == 2 ? AUDIT_STATUS.SUCCESS :
                auditStatus == 3 ? AUDIT_STATUS.FAIL :
                        AUDIT_STATUS.UN_COMMIT;
    }
    public String getAuditReason() { return auditReason;  }
    /**
     * True only when status is the string "1"; "0", null and any other text give false, and equals
     * called on a literal never throws.
     */
    public boolean isPaid() {
        return "0".equals(status) ? false :
                "1".equals(status) ? true :
                        false;
    }
    public String getXm() { return StringUtil.getText(xm);  }
    public String getOtherCost() { return StringUtil.getNumText(otherCost); }
    public String getMoney() { return StringUtil.getNumText(money);   }
    public String getClasses() { return StringUtil.getText(classes);  }
    public String getSfzh()          { return StringUtil.getText(sfzh);            }
    public String getStayCost() { return StringUtil.getNumText(stayCost); }

    public enum AUDIT_STATUS {
        UN_COMMIT, VERIFY, SUCCESS, FAIL
    }
}
