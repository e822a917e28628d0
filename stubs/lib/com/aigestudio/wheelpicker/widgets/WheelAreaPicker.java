/*
 * Stand-in for WheelPicker's WheelAreaPicker (com.aigestudio.wheelpicker.widgets): a province
 * wheel beside a city wheel; turning the province wheel fills the city wheel with its cities.
 * The area list is a small built-in sample (a few provinces and their main cities).
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * There are only two wheels, province and city, while the library's WheelAreaPicker also has a
 * third wheel for the district.
 */
public class WheelAreaPicker extends LinearLayout {
    /** Each row: the province, then its cities. */
    private static final String[][] AREAS = {
            {"北京市", "北京市"},
            {"上海市", "上海市"},
            {"天津市", "天津市"},
            {"重庆市", "重庆市"},
            {"广东省", "广州市", "深圳市", "珠海市", "佛山市", "东莞市"},
            {"浙江省", "杭州市", "宁波市", "温州市", "绍兴市"},
            {"江苏省", "南京市", "苏州市", "无锡市", "常州市"},
            {"山东省", "济南市", "青岛市", "烟台市"},
            {"福建省", "福州市", "厦门市", "泉州市"},
            {"四川省", "成都市", "绵阳市", "德阳市"},
            {"湖北省", "武汉市", "宜昌市", "襄阳市"},
            {"湖南省", "长沙市", "株洲市", "岳阳市"},
            {"河南省", "郑州市", "洛阳市", "开封市"},
            {"河北省", "石家庄市", "唐山市", "保定市"},
    };

    private final WheelPicker provincePicker;
    private final WheelPicker cityPicker;

    public WheelAreaPicker(Context context) {
        this(context, null);
    }

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provincePicker = new WheelPicker(context);
        cityPicker = new WheelPicker(context);
        addView(provincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        List<String> provinces = new ArrayList<>();
        for (String[] area : AREAS) provinces.add(area[0]);
        provincePicker.setData(provinces);
        provincePicker.setOnItemSelectedListener((picker, data, position) -> showCities(position));
        showCities(0);
    }

    private void showCities(int province) {
        String[] area = AREAS[province];
        cityPicker.setSelectedItemPosition(0);
        cityPicker.setData(new ArrayList<>(Arrays.asList(area).subList(1, area.length)));
    }

    public String getProvince() {
        return AREAS[provincePicker.getCurrentItemPosition()][0];
    }

    public String getCity() {
        return AREAS[provincePicker.getCurrentItemPosition()][1 + cityPicker.getCurrentItemPosition()];
    }
}
