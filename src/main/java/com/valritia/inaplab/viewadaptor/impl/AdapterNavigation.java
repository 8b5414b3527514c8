/*
 * Sets the visibility of the bottom navigation bar, a title layout and five toolbar icons from a
 * flag or from a FragmentUtility page type constant. Each method casts what it needs and sets
 * visibility in a switch or an if, catching and logging any exception. The page-type methods map
 * each known type to a fixed pattern and fall back to a default pattern for any other value.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valritia.inaplab.utility.FragmentUtility;

public class AdapterNavigation {

    private static final Logger log = LoggerFactory.getLogger(AdapterNavigation.class);

    //底部Navigation 隐藏时调用
    public void hideNavigation(View navigationView, Boolean flag) {
        // A true flag hides the bar with GONE, so it takes no layout space; false shows it. A null
        // flag fails on unboxing and is only logged.
        try {
            BottomNavigationView navigationVie = (BottomNavigationView) navigationView;

            if (flag) {
                navigationVie.setVisibility(View.GONE);
            } else {
                navigationVie.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            // The error is logged with its stack trace and the caller gets no signal.
            log.error("", e);
        }
    }

    //底部Navigation统一处理事件
    public void processTitle_BottomNavigation(int type, View navigationView, View rlLayoutView) {
        // Maps a page type to bar and layout visibility: MAIN_PAGE shows only the bar,
        // DEVICE_RECORD and FACTORS only the layout, RECORDING neither, and any other value both.
        try {
            BottomNavigationView navigationVie = (BottomNavigationView) navigationView;
            RelativeLayout rlLayout = (RelativeLayout) rlLayoutView;


            // Case labels must be compile-time constants, so these FragmentUtility values are
            // constants and no two listed here can be equal.
            switch (type) {
                case FragmentUtility.MAIN_PAGE:
                    navigationVie.setVisibility(View.VISIBLE);
                    rlLayout.setVisibility(View.GONE);
                    break;

                case FragmentUtility.DEVICE_RECORD:
                    navigationVie.setVisibility(View.GONE);
                    rlLayout.setVisibility(View.VISIBLE);
                    break;

                case FragmentUtility.RECORDING:
                    navigationVie.setVisibility(View.GONE);
                    rlLayout.setVisibility(View.GONE);
                    break;

                case FragmentUtility.FACTORS:
                    navigationVie.setVisibility(View.GONE);
                    rlLayout.setVisibility(View.VISIBLE);
                    break;

                default:
                    navigationVie.setVisibility(View.VISIBLE);
                    rlLayout.setVisibility(View.VISIBLE);
                    break;

            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Only resultsListIcon is cast. The other four views are used as plain View, so any view class
     * works for them.
     */
    public void processRusultsListIcon(int type, View resultsListIcon, View tongueReportIcon, View deviceHistoryIcon, View bloodMeasuringIcon, View qrCodeScanPassIcon) {
        try {
            ImageView resultsListImage = (ImageView) resultsListIcon;
            // Each listed type shows exactly one of the five icons and hides the other four; any
            // other type hides all five. For example, RESULTS shows only the results list icon and
            // BARCODE_SCAN only the QR-code scan pass icon.
            switch (type) {

                // Every case sets the views in the same order, so a null among them leaves the
                // earlier ones changed before the exception is logged.
                case FragmentUtility.DEVICE_LIST:
                    resultsListImage.setVisibility(View.GONE);
                    tongueReportIcon.setVisibility(View.GONE);
                    deviceHistoryIcon.setVisibility(View.VISIBLE);
                    qrCodeScanPassIcon.setVisibility(View.GONE);
                    bloodMeasuringIcon.setVisibility(View.GONE);
                    break;

                case FragmentUtility.BARCODE_SCAN:
                    resultsListImage.setVisibility(View.GONE);
                    tongueReportIcon.setVisibility(View.GONE);
                    deviceHistoryIcon.setVisibility(View.GONE);
                    qrCodeScanPassIcon.setVisibility(View.VISIBLE);
                    bloodMeasuringIcon.setVisibility(View.GONE);
                    break;

                case FragmentUtility.RESULTS:
                    resultsListImage.setVisibility(View.VISIBLE);
                    tongueReportIcon.setVisibility(View.GONE);
                    deviceHistoryIcon.setVisibility(View.GONE);
                    qrCodeScanPassIcon.setVisibility(View.GONE);
                    bloodMeasuringIcon.setVisibility(View.GONE);
                    break;

                case FragmentUtility.TONGUE_TRAINING:
                    resultsListImage.setVisibility(View.GONE);
                    tongueReportIcon.setVisibility(View.VISIBLE);
                    deviceHistoryIcon.setVisibility(View.GONE);
                    qrCodeScanPassIcon.setVisibility(View.GONE);
                    bloodMeasuringIcon.setVisibility(View.GONE);
                    break;

                case FragmentUtility.OMNIRING_BLOOD_MESSURING:
                    resultsListImage.setVisibility(View.GONE);
                    tongueReportIcon.setVisibility(View.GONE);
                    deviceHistoryIcon.setVisibility(View.GONE);
                    qrCodeScanPassIcon.setVisibility(View.GONE);
                    bloodMeasuringIcon.setVisibility(View.VISIBLE);
                    break;

                default:
                    resultsListImage.setVisibility(View.GONE);
                    tongueReportIcon.setVisibility(View.GONE);
                    deviceHistoryIcon.setVisibility(View.GONE);
                    qrCodeScanPassIcon.setVisibility(View.GONE);
                    bloodMeasuringIcon.setVisibility(View.GONE);
                    break;

            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

}
