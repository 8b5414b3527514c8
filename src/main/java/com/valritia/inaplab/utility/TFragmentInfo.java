/*
 * Builds a FragmentInfo in one call from its navigation settings: the fragment's name, the
 * fragment to go back to with its id and title resource, a resource id, a target id, and whether
 * back/home and the title bar are shown.
 */
package com.valritia.inaplab.utility;

import com.valritia.inaplab.model.FragmentInfo;

public class TFragmentInfo {

    /**
     * ShowTitleBar is an int passed through unchanged, unlike the boolean showBackAndHome.
     */
    public static FragmentInfo makeFragmentInfo(String fragmentName, String backFragment, int resId,
                                                boolean showBackAndHome, int ShowTitleBar, int targetFragmentId,
                                                int backFragmentId, int backTitleResId) {
        FragmentInfo fragmentInfo = new FragmentInfo();
        fragmentInfo.setFragmentName(fragmentName);
        fragmentInfo.setBackFragment(backFragment);
        fragmentInfo.setResId(resId);
        fragmentInfo.setShowBackAndHome(showBackAndHome);
        fragmentInfo.setShowTitleBar(ShowTitleBar);
        fragmentInfo.setTargetFragmenId(targetFragmentId);
        fragmentInfo.setBackFragment(backFragment);
        fragmentInfo.setBackFragmentId(backFragmentId);
        fragmentInfo.setBackTitleResId(backTitleResId);

        return fragmentInfo;
    }
}
