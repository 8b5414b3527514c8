/*
 * Hosts the tutorial screen: a two-tab pager holding the quick start guide and the video page,
 * under a title naming the current device model. bind gives the shared TutorialViewModel the tab
 * selection stream and calls setUp. Only when setUp returns true does it subscribe to the category
 * output to set the title text. initView then fills the pager with the two child fragments and
 * links the tab bar to it.
 */
package com.valritia.inaplab.view.tutorial;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import com.google.android.material.tabs.TabLayout;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.utility.DefineDeviceUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.CustomViewPager;

import com.jakewharton.rxbinding4.material.RxTabLayout;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

@Slf4j
public class VideoTutorialDetailController extends BaseViewControllerFragment {

    public static final String TAG = VideoTutorialDetailController.class.getSimpleName();


    CustomViewPager vpViewPager;

    TabLayout tabLayoutTutorial;

    TutorialViewModel tutorialViewModel;

    TextView tvDeviceTypeModelTitle;


    /**
     * setupViewPager must run first, because setupWithViewPager builds the tabs from the adapter's
     * page count and titles.
     */
    private void initView() {
        Log.i("tablayout", "initView.");
        try {

            setupViewPager(vpViewPager);

            tabLayoutTutorial.setupWithViewPager(vpViewPager);


        } catch (Exception ex) {
            log.error("VideoTutorialDetailController initView error:", ex);
        } finally {

        }
    }

    /**
     * Keeps fragments and their tab titles in two parallel lists; addFragment appends to both so
     * index i always pairs the same fragment and title.
     */
    public static class TutorialPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public TutorialPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // position must be below getCount(); each fragment is created once in setupViewPager
            // and returned as is.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    private void setupViewPager(ViewPager viewPager) {
        try {

            // The child fragment manager makes the page fragments children of this fragment.
            TutorialPagerAdapter adapter = new TutorialPagerAdapter(getChildFragmentManager());

            // Add order fixes tab order: position 0 is the quick start guide and 1 the video, as
            // the view model's tab logger assumes.
            adapter.addFragment(new QuickStartGuideViewController_(), getString(R.string.quick_start_guide));
            adapter.addFragment(new VideoViewController_(), getString(R.string.video));

            viewPager.setAdapter(adapter);

        } catch (Exception ex) {
            log.error("VideoTutorialDetailController setupViewPager error:", ex);
        } finally {

        }
    }


    @Override
    public void bind() {
        try {
            // Must be assigned before setUp, which reads input.tabLayoutSelected at call time and
            // reports false if it is null.
            tutorialViewModel.input.tabLayoutSelected = RxTabLayout.selections(tabLayoutTutorial);

            boolean result = tutorialViewModel.setUp();

            // With a false result the title is never updated, but initView below still builds the
            // pager.
            if (result) {
                LambdaObserver deviceCategoryDisposable = new LambdaObserver(new Consumer<DeviceCategory>() {
                            @Override
                            public void accept(DeviceCategory category) {
                                // getDeviceStringResource maps the category's model to a string
                                // resource id, which getString resolves to the displayed name.
                                String modelName = getString(DefineDeviceUtility
                                        .getDeviceStringResource(category.getModel()));
                                DefineDeviceUtility.getDeviceLargeResource(category.getModel());
                                tvDeviceTypeModelTitle.setText(modelName);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                tutorialViewModel.output
                        .deviceCategorySubject
                        .subscribe(deviceCategoryDisposable);
                addDisposable(deviceCategoryDisposable);
            }

            // Runs even when the category subscription was skipped, so the tabs and pages appear
            // regardless of setUp's result.
            initView();
        } catch (Exception ex) {
            log.error("", ex);
        }
    }
}
