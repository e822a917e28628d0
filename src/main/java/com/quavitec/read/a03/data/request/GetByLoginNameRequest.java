package com.quavitec.read.a03.data.request;

import com.quavitec.read.a03.util.UserSession;

/** The user's profile; each incl flag set to 1 asks for that part too. */
public class GetByLoginNameRequest extends BaseRequestObject {
    private String loginName = UserSession.INSTANCE.getLoginName();
    private Integer inclPromoAmountByMonth;
    private Integer inclRebatedAmountByMonth;
    private Integer inclMobileNo;
    private Integer inclMobileNoBind;
    private Integer inclRealName;
    private Integer inclBankAccount;
    private Integer inclBtcAccount;

    public void setInclPromoAmountByMonth(Integer v) { inclPromoAmountByMonth = v; }
    public void setInclRebatedAmountByMonth(Integer v) { inclRebatedAmountByMonth = v; }
    public void setInclMobileNo(Integer v) { inclMobileNo = v; }
    public void setInclMobileNoBind(Integer v) { inclMobileNoBind = v; }
    public void setInclRealName(Integer v) { inclRealName = v; }
    public void setInclBankAccount(Integer v) { inclBankAccount = v; }
    public void setInclBtcAccount(Integer v) { inclBtcAccount = v; }
}
