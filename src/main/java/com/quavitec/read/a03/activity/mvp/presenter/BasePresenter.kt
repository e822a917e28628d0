/*
 * Holds the view and model that a presenter works with, and lets callers test whether a view is
 * still attached before touching it. It also turns a response head into a pass or fail, showing a
 * toast on failure. setView and detachView set and clear the view, and the model may be left null.
 */
package com.quavitec.read.a03.activity.mvp.presenter

import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.mvp.model.BaseModel
import com.quavitec.read.a03.activity.mvp.view.BaseView
import com.quavitec.read.a03.data.response.BaseResponseObject
import com.quavitec.read.a03.util.MessageUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/** The view's activity, as the presenters hand it to their models. */
val BaseView.activity: RxAppCompatActivity get() = getRxActivity()

open class BasePresenter<V: BaseView, M: BaseModel> {

    var view: V? = null
        private set
    var model: M? = null
        private set


    fun setView(mvpView: V) {
        this.view = mvpView
    }

    fun setModel(model: M?) {
        this.model = model
    }

    /**
     * 是否已绑定view
     */
    val isViewAttached: Boolean
        get() = this.view != null
    // The property getter already takes the JVM name isViewAttached, so this function form needs a
    // separate JVM name to avoid a clash.
    @JvmName("viewAttached") fun isViewAttached(): Boolean = isViewAttached

    fun detachView() {
        this.view = null
    }

    /**
     * bean返回值检查
     *
     * @param rsp 接口返回的bean
     * @return 是否返回的业务成功
     */
    fun checkResponse(rsp: BaseResponseObject): Boolean {
        // A missing head shows the generic service-error string. Any errCode other than "0000"
        // shows errMsg followed by errCode with gravity 80, so errMsg "Fail" with errCode "1001"
        // shows "Fail1001".
        if (null == rsp.head) {
            MessageUtil.showToast<Any>(MessageUtil.getString(R.string.service_error))
            return false
        } else if ("0000" != rsp.head.errCode) {
            MessageUtil.showToastWithGravity<Any>(rsp.head.errMsg + rsp.head.errCode, 80)
            return false
        }
        return true
    }

}
