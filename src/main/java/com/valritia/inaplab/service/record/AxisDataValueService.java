/*
 * Exposes one chart point as numeric X and Y values plus a text label.
 */
package com.valritia.inaplab.service.record;

/**
 * 圖表上對應的座標資料
 */
public interface AxisDataValueService {
    Number getXAxisValue();

    Number getYAxisValue();

    String getLabel();
}
