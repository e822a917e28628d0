/*
 * Each incl flag is a boxed Integer that stays null until its setter runs, so a fresh request asks
 * for the base profile alone. The class exposes no getters, so callers can set the flags but
 * cannot read them back.
 */
package com.quavitec.read.a03.data.request;

import com.quavitec.read.a03.util.UserSession;

/** The user's profile; each incl flag set to 1 asks for that part too. */
public class GetByLoginNameRequest extends BaseRequestObject {
    /**
     * Read once at construction through the Kotlin object's INSTANCE, so a later change in
     * UserSession never reaches a request that already exists.
     */
    private String loginName = UserSession.INSTANCE.getLoginName();
    private Integer inclPromoAmountByMonth;
    private Integer inclRebatedAmountByMonth;
    private Integer inclMobileNo;
    private Integer inclMobileNoBind;
    private Integer inclRealName;
    private Integer inclBankAccount;
    private Integer inclBtcAccount;

    /**
     * Passing null returns a flag to unset, which differs from passing 0.
     */
    public void setInclPromoAmountByMonth(Integer inclPromoAmountByMonth) { this.inclPromoAmountByMonth = inclPromoAmountByMonth; }
    public void setInclRebatedAmountByMonth(Integer inclRebatedAmountByMonth) { this.inclRebatedAmountByMonth = inclRebatedAmountByMonth; }
    public void setInclMobileNo(Integer inclMobileNo) { this.inclMobileNo = inclMobileNo; }
    public void setInclMobileNoBind(Integer inclMobileNoBind) { this.inclMobileNoBind = inclMobileNoBind; }
    public void setInclRealName(Integer inclRealName) { this.inclRealName = inclRealName; }
    public void setInclBankAccount(Integer inclBankAccount) { this.inclBankAccount = inclBankAccount; }
    public void setInclBtcAccount(Integer inclBtcAccount) { this.inclBtcAccount = inclBtcAccount; }
}
