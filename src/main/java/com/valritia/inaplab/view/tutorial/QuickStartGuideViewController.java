/*
 * Shows the device's instruction pages as a swipeable image pager with a dot indicator, chosen by
 * the device category currently published by the tutorial view model. On each category, bind's
 * observer rebuilds the shared pages list from the drawable array whose model name matches. It
 * then attaches a fresh AdapterGuide to the pager and indicator. The adapter reads that same list
 * to inflate one image page per position and loads each image with Glide. vpGuide, indicator and
 * tutorialViewModel must be assigned before bind runs.
 */
package com.valritia.inaplab.view.tutorial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.QuickStartGuide;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.view.BaseViewControllerFragment;

import java.util.ArrayList;

import lombok.extern.slf4j.Slf4j;

import me.relex.circleindicator.CircleIndicator;

import io.reactivex.rxjava3.functions.Consumer;

import com.bumptech.glide.Glide;
import io.reactivex.rxjava3.internal.functions.Functions;

@Slf4j
public class QuickStartGuideViewController extends BaseViewControllerFragment {

    public static final String TAG = QuickStartGuideViewController.class.getSimpleName();

    ViewPager vpGuide;

    CircleIndicator indicator;

    private AdapterGuide adapterGuide;

    TutorialViewModel tutorialViewModel;

    /**
     * Page images in display order for the model whose name equals R.string.np_r07; array index
     * becomes pager position.
     */
    private int[] r07_images={
            R.drawable.r07_ifu_01,
            R.drawable.r07_ifu_02,
            R.drawable.r07_ifu_03,
            R.drawable.r07_ifu_04,
            R.drawable.r07_ifu_05,
            R.drawable.r07_ifu_06,
            R.drawable.r07_ifu_07,
            R.drawable.r07_ifu_08,
            R.drawable.r07_ifu_09,
            R.drawable.r07_ifu_10,
            R.drawable.r07_ifu_11,
            R.drawable.r07_ifu_12,
            R.drawable.r07_ifu_13,
            R.drawable.r07_ifu_14,
            R.drawable.r07_ifu_15,
            R.drawable.r07_ifu_16,
            R.drawable.r07_ifu_17
    };
    /**
     * Page images in display order for the model named by R.string.np_r03, in the same layout as
     * r07_images.
     */
    private int[] r03_images={
            R.drawable.r03_ifu_01,
            R.drawable.r03_ifu_02,
            R.drawable.r03_ifu_03,
            R.drawable.r03_ifu_04,
            R.drawable.r03_ifu_05,
            R.drawable.r03_ifu_06,
            R.drawable.r03_ifu_07,
            R.drawable.r03_ifu_08,
            R.drawable.r03_ifu_09,
            R.drawable.r03_ifu_10,
            R.drawable.r03_ifu_11,
            R.drawable.r03_ifu_12,
            R.drawable.r03_ifu_13,
            R.drawable.r03_ifu_14,
            R.drawable.r03_ifu_15,
            R.drawable.r03_ifu_16,
            R.drawable.r03_ifu_17
    };


    @Override
    public void bind() {
        try {
            // deviceCategorySubject is a BehaviorSubject, so subscribing delivers the latest
            // category at once and then every later one.
            LambdaObserver deviceCategoryDisposable = new LambdaObserver(new Consumer<DeviceCategory>() {
                        @Override
                        public void accept(DeviceCategory category) {
                            // Clearing first makes a new category replace the previous pages
                            // instead of appending to them.
                            pages.clear();

                            // The two checks are independent; a model name matching neither string
                            // leaves pages empty, so the pager shows zero pages.
                            if (category.getModelName().equals(getResources().getString(R.string.np_r07))) {
                                for (int x = 0; x < r07_images.length; x++) {
                                    pages.add(new QuickStartGuide(r07_images[x]));
                                }
                            }

                            if (category.getModelName().equals(getResources().getString(R.string.np_r03))) {
                                for (int x = 0; x < r03_images.length; x++) {
                                    pages.add(new QuickStartGuide(r03_images[x]));
                                }
                            }
                            // A new adapter is installed on each emission rather than notifying
                            // the old one, and the indicator is re-linked so its dot count follows
                            // the new page count, e.g. 17 for either model.
                            adapterGuide = new AdapterGuide();
                            vpGuide.setAdapter(adapterGuide);
                            indicator.setViewPager(vpGuide);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Errors are only logged; under RxJava rules an error ends the
                            // subscription, so later categories are not received.
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            tutorialViewModel.output.deviceCategorySubject.subscribe(deviceCategoryDisposable);
            // Registers the subscription with the base class's disposable collection.
            addDisposable(deviceCategoryDisposable);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }


    /**
     * Shared between the category observer, which rewrites it, and AdapterGuide, which reads it
     * for count and per-position images.
     */
    private ArrayList<QuickStartGuide> pages = new ArrayList<>();


    /**
     * Each page object is the inflated page view itself, which is why isViewFromObject compares by
     * identity.
     */
    public class AdapterGuide extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflates without attaching (false) and adds the view to the container by hand below,
            // as PagerAdapter expects.
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View itemView = inflater.inflate(R.layout.quick_start_guide_pager,
                    container, false);

            ImageView imageView = itemView.findViewById(R.id.ivQuickGuide);

            // position ranges over 0 to getCount()-1, i.e. valid indices of pages.
            QuickStartGuide item = pages.get(position);

            Glide.with(getContext())
                    .load(item.getImage())
                    .into(imageView);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast requires quick_start_guide_pager's root to be a LinearLayout; any other
            // root type throws ClassCastException here.
            container.removeView((LinearLayout) object);
        }
    }


}
