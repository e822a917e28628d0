/*
 * Reports registration and login events under the category LoginProcedure, which the base class
 * uses to create and look up the procedure tag. getInstance builds the single instance on its
 * first call and returns that same object afterwards.
 */
package com.valvonex.skynet.statistics.events;

/**
 * Description: 注册、登录相关事件上报类
 */

public class LoginProcedureReporter extends BaseEventReporter {

    private static LoginProcedureReporter instance;

    private LoginProcedureReporter() {
    }

    public static LoginProcedureReporter getInstance() {
        if (instance == null) {
            instance = new LoginProcedureReporter();
        }
        return instance;
    }

    @Override
    protected String getCategory() {
        return "LoginProcedure";
    }
}
