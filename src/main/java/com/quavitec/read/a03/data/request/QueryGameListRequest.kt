/*
 * Pages through the game list for the session user, narrowed by game name, platform names and pay
 * lines; left untouched, it asks for page 1 with 10 items and no filters.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.data.PayLinesObj
import com.quavitec.read.a03.util.UserSession

class QueryGameListRequest : BaseRequestObject() {
    // 用户名
    var loginName: String? = UserSession.getLoginName()

    // 分页页码（默认为1）
    var pageNo: Int? = 1

    // 每页条数（默认为10）
    var pageSize: Int? = 10

    // 游戏名称（模糊查询）
    var gameName: String? = null

    // 平台代码数组 IMPT
    var platformNames: List<String>? = null

    // 赔率数组
    var payLines: List<PayLinesObj>? = null

}
