package com.valvonex.skynet.statistics.events;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valvonex.skynet.statistics.models.StatisticsModel;
import com.valvonex.skynet.statistics.queue.EventQueue;
import com.valvonex.skynet.statistics.util.CategoryTagUtil;
import com.valvonex.skynet.statistics.util.IdUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for category-specific reporters. Every event is keyed by getCategory() for tag bookkeeping,
 * while the category written into the event defaults to "app".
 */
public abstract class BaseEventReporter {
    /**
     * 上报单个事件
     *
     * @param name 事件名称
     */
    public void logEvent(String name) {
        // Passes name as the first argument, which lands in userKey; all other fields go out as
        // empty strings.
        logEventWithParams(name, "", "", "", "", "", "");
    }

    /**
     * 上报事件行为
     *
     * @param column   模块名
     * @param action   动作
     * @param element  元素
     * @param value    值
     * @param dataKind 类型
     * @param dataType 数据类型
     */
    public void logEventWithParams(String userKey, String column, String action, String element, String value, String dataKind, String dataType) {
        // Always enqueues. It goes through logEventWithAll, which issues a new tag for this
        // reporter's category.
        logEventWithAll(userKey, getDefaultCategory(), "", column, action, element, value, "", "", "", "", "", dataKind, dataType, null);
    }

    public void logEventWithAll(String uniqueKey, String category, String levelOrCode, String column, String action, String element, String value, String propName, String propValue, String screenName, String screenView, String pageDetail, String dataKind, String dataType, Map<String, String> containData) {
        // Generates a new tag on every call and stores it under getCategory(), replacing the
        // previous one. Later logEventIfValid and logPageEventIfValid calls for the same category
        // reuse that tag.
        String tag = IdUtil.generateId(getCategory());
        CategoryTagUtil.setTag(getCategory(), tag);
        EventQueue.enqueue(model(uniqueKey, category, tag, levelOrCode, column, action, element, value, propName, propValue, screenName, screenView, pageDetail, dataKind, dataType, containData));
    }

    public void logEventWithMap(@NonNull String userKey, @NonNull String column, @NonNull String action, @NonNull String element, @NonNull String value, Map<String, String> data) {
        // Goes through the gated path, so the event is dropped unless this category already holds
        // a tag.
        logEventIfValid(userKey, getDefaultCategory(), "", column, action, element, value, "", "", "", "", "", "", "", data);
    }

    /**
     * 埋点阻断
     */
    public void logEventIfValid(String uniqueKey, String category, String levelOrCode, String column, String action, String element, String value, String propName, String propValue, String screenName, String screenView, String pageDetail, String dataKind, String dataType, Map<String, String> containData) {
        // Drops the event silently when no tag, or an empty one, is stored for getCategory().
        // Unlike logEventWithAll, this path never creates a tag.
        String tag = CategoryTagUtil.getTag(getCategory());
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        EventQueue.enqueue(model(uniqueKey, category, tag, levelOrCode, column, action, element, value, propName, propValue, screenName, screenView, pageDetail, dataKind, dataType, containData));
    }

    protected abstract String getCategory();

    /**
     * Value written into the event's category field. It is separate from getCategory(), which only
     * keys the tag store.
     */
    protected String getDefaultCategory() {
        return "app";
    }

    public void logPageEvent(String userKey, String screenName, String screenView, String referer, String pageDetail, String dataKind, String dataType) {
        // The screen fields go into the screen positions; referer travels as a named value. The
        // event is gated on an existing tag.
        logPageEventIfValid(userKey, getDefaultCategory(), "", "", "", "", "", "referer", referer, screenName, screenView, pageDetail, dataKind, dataType, null);
    }

    /**
     * 页面事件采集（页面打开/关闭）
     *
     * @param userKey
     * @param category     事件名称
     * @param levelOrCode  事件码
     * @param column       一级目录名称
     * @param action       二级目录类型
     * @param element      三级目录类型
     * @param value        页面停留时间（秒）
     * @param propName     该页面相关的其他字段名
     * @param propValue    该页面相关的其他字段值，具体值由key值对应的val值
     * @param screenName   模块名称
     * @param screenView   页面名称
     * @param screenDetail 页面相关链接
     * @param dataKind     页面类型
     * @param dataType     打点模块自定义名称
     * @param values       参数与值组成的json对象
     */
    public void logPageEventIfValid(String userKey, String category, String levelOrCode, String column, String action, String element, String value, String propName, String propValue, String screenName, String screenView, String screenDetail, String dataKind, String dataType, Map<String, String> values) {
        // Same gate as logEventIfValid: with no stored tag for this category, the page event is
        // discarded.
        String tag = CategoryTagUtil.getTag(getCategory());
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        EventQueue.enqueue(model(userKey, category, tag, levelOrCode, column, action, element, value, propName, propValue, screenName, screenView, screenDetail, dataKind, dataType, values));
    }

    /**
     * Builds the event by name (the reporter's arguments and the model's constructor are in
     * different orders): uniqueKey is the tag_id, category the hierarchy, tag the procedure_id,
     * column/action/element/value the tag_type/action/index/name, levelOrCode the errCode and
     * screenView the page_url (empty: the current screen). The values without a field of their
     * own (propName=propValue, screenName, pageDetail, dataKind, dataType) go into event_dimension.
     */
    private static StatisticsModel model(String uniqueKey, String category, String tag, String levelOrCode, String column, String action, String element, String value, String propName, String propValue, String screenName, String screenView, String pageDetail, String dataKind, String dataType, Map<String, String> data) {
        Map<String, String> dimension = data == null ? new HashMap<String, String>() : new HashMap<>(data);
        put(dimension, propName, propValue);
        put(dimension, "screen_name", screenName);
        put(dimension, "page_detail", pageDetail);
        put(dimension, "data_kind", dataKind);
        put(dimension, "data_type", dataType);
        return new StatisticsModel(uniqueKey, category, tag, "", column, action, element, value, "", "", levelOrCode, "", "", screenView, "", dimension);
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
