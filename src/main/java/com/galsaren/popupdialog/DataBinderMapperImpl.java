/*
 * Picks and builds the data-binding object for six dialog layouts from an inflated root view. A
 * static table turns a layout resource id into a case number from 1 to 6, and getDataBinder checks
 * the root's tag against that layout's expected tag string before building the binding. Ids not in
 * the table return null, and collectDependencies adds the base-adapters mapper.
 */
package com.galsaren.popupdialog;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import bindings.DialogAlertBinding;
import bindings.DialogIosBinding;
import bindings.DialogLottieProgressBinding;
import bindings.DialogStandardBinding;
import bindings.DialogStatusBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * An id that is absent reads as 0 from SparseIntArray, and no case uses 0.
     */
    public static final SparseIntArray layoutIdMap;

    static {
        // Adding a layout needs a put here and a case below with the same number.
        layoutIdMap = new SparseIntArray(6);
        layoutIdMap.put(R$layout.dialog_alert, 1);
        layoutIdMap.put(R$layout.dialog_ios, 2);
        layoutIdMap.put(R$layout.dialog_lottie, 3);
        layoutIdMap.put(R$layout.dialog_progress, 4);
        layoutIdMap.put(R$layout.dialog_standard, 5);
        layoutIdMap.put(R$layout.dialog_status, 6);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // For example, dialog_ios gives 2, while an unknown layout id gives 0 and falls through to
        // return null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Each case compares the tag with a string such as "layout/dialog_alert_0". A tag of
            // any other value throws IllegalArgumentException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/dialog_alert_0".equals(tag)) {
                        return new DialogAlertBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_alert is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/dialog_ios_0".equals(tag)) {
                        return new DialogIosBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_ios is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/dialog_lottie_0".equals(tag)) {
                        // The lottie and progress layouts share DialogLottieProgressBinding.
                        // Element 0 of the array from ViewDataBinding.f(view, 1, null) is cast to
                        // the indicator type, and the last argument is 0 here. The steps run in
                        // this order: dirtyFlags is set to -1, the indicator's tag is cleared, the
                        // binding is stored on the root under the dataBinding id, dirtyFlags is
                        // set to 1 under the binding's lock, and then g is called.
                        DialogLottieProgressBinding lottieBinding = new DialogLottieProgressBinding(view, (LottieAnimationView) ViewDataBinding.f(view, 1, null)[0], 0);
                        lottieBinding.dirtyFlags = -1L;
                        ((LottieAnimationView) lottieBinding.indicatorView).setTag(null);
                        view.setTag(androidx.databinding.library.R$id.dataBinding, lottieBinding);
                        synchronized (lottieBinding) {
                            lottieBinding.dirtyFlags = 1L;
                        }
                        lottieBinding.g();
                        return lottieBinding;
                    }
                    throw new IllegalArgumentException("The tag for dialog_lottie is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/dialog_progress_0".equals(tag)) {
                        // This is the same sequence as the lottie case, but element 0 is cast to
                        // ProgressBar and the last argument is 1.
                        DialogLottieProgressBinding progressBinding = new DialogLottieProgressBinding(view, (ProgressBar) ViewDataBinding.f(view, 1, null)[0], 1);
                        progressBinding.dirtyFlags = -1L;
                        ((ProgressBar) progressBinding.indicatorView).setTag(null);
                        view.setTag(androidx.databinding.library.R$id.dataBinding, progressBinding);
                        synchronized (progressBinding) {
                            progressBinding.dirtyFlags = 1L;
                        }
                        progressBinding.g();
                        return progressBinding;
                    }
                    throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/dialog_standard_0".equals(tag)) {
                        return new DialogStandardBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_standard is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/dialog_status_0".equals(tag)) {
                        return new DialogStatusBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_status is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is missing from layoutIdMap.
        return null;
    }

}
