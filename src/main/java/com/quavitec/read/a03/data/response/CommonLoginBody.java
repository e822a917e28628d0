/*
 * A read-only body shared by CreateTryAccountResponse and MobileRegisterResponse. It has getters
 * only, so a parser fills the four fields reflectively.
 */
package com.quavitec.read.a03.data.response;

/** A signed-in account as the login and sign-up answers carry it. */
public class CommonLoginBody {
    private String loginName;
    private String password;
    private String token;
    private String customerId;

    public String getLoginName() { return loginName; }
    public String getPassword() { return password; }
    public String getToken() { return token; }
    public String getCustomerId() { return customerId; }
}
