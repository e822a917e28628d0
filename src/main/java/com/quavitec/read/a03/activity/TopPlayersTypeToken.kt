/*
 * Captures List<HomeBestResponse.TopPlayerObj> as a generic type so Gson can deserialize such
 * lists.
 */
package com.quavitec.read.a03.activity

import com.google.gson.reflect.TypeToken
import com.quavitec.read.a03.data.response.HomeBestResponse

class TopPlayersTypeToken internal constructor() : TypeToken<List<HomeBestResponse.TopPlayerObj>>()
