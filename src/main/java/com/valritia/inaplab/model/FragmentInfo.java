/*
 * Holds the navigation settings for one screen fragment: its name, resource ID, fragment instance,
 * back fragment ID and name, back title, a target ID, and title bar and back-and-home display
 * settings, all set through plain accessors.
 */
package com.valritia.inaplab.model;

import com.valritia.inaplab.view.BaseViewControllerFragment;

public class FragmentInfo {

    private String fragmentName;
    private int resId;
    private int backFragmentId;
    private int backTitleResId;
    private BaseViewControllerFragment fragment;

    private int targetFragmenId;
    /**
     * An int, not a boolean, so callers compare it against their own values rather than testing it
     * as true or false.
     */
    private int showTitleBar;

    private boolean showBackAndHome;

    /**
     * A String kept alongside the int backFragmentId; the two are set separately and nothing here
     * keeps them in step.
     */
    private String backFragment;

    /**
     * Leaves every int field at 0, every reference at null and showBackAndHome false, so callers
     * must set each field they rely on.
     */
    public FragmentInfo(){
    }


    public String getBackFragment() {
        return backFragment;
    }

    public void setBackFragment(String backFragment) {
        this.backFragment = backFragment;
    }

    public boolean isShowBackAndHome() {
        return showBackAndHome;
    }

    public void setShowBackAndHome(boolean show) {
        this.showBackAndHome = show;
    }

    public int getShowTitleBar() {
        return showTitleBar;
    }

    public int getTargetFragmenId() {
        return targetFragmenId;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getBackFragmentId() {
        return backFragmentId;
    }

    public void setBackFragmentId(int backFragmentId) {
        this.backFragmentId = backFragmentId;
    }

    public int getBackTitleResId() {
        return backTitleResId;
    }

    public void setBackTitleResId(int backTitleResId) {
        this.backTitleResId = backTitleResId;
    }

    public BaseViewControllerFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseViewControllerFragment fragment) {
        this.fragment = fragment;
    }

    public void setShowTitleBar(int showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public void setTargetFragmenId(int targetFragmenId) {
        this.targetFragmenId = targetFragmenId;
    }
}
