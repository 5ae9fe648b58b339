package com.wx.wheelview.widget;

import java.util.HashMap;
import java.util.List;

import wheel.kit.base.adapter.WheelAdapter;

/**
 * 滚轮选择控件接口
 */
public interface WheelViewInterface<T> {
    /** 可被点击的 */
    boolean DEFAULT_CLICKABLE = false;
    /** 是否循环 */
    boolean DEFAULT_LOOP = false;
    /** 滚轮显示的数目 */
    int DEFAULT_VISIBLE_ITEMS = 3;

    /**
     * 设置可以点击的选项
     */
    public void setWheelClickable(boolean clickable);
    /**
     * 设置是否循环滚动
     */
    void setLoop(boolean loop);

    /**
     * 设置滚轮的数据源
     */
    void setWheelData(List<T> data);
    /**
     * 设置联动数据集
     */
    void setLinkageData(HashMap<String, List<T>> linkageData);
    /**
     * 给滚轮设置Item视图的适配器
     */
    void setWheelAdapter(WheelAdapter<T> adapter);
    /**
     * 设置滚轮 context
     */
    void attachTo(WheelView wheelView);

    /**
     * 设置滚轮的Item的数目
     */
    void setWheelSize(int wheelCount);
}
