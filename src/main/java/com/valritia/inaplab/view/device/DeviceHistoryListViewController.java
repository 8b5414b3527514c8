/*
 * Shows a searchable list of device history entries and connects its widgets to a view model
 * through RxJava streams. bind() first hands the view model click and text-change observables as
 * inputs. Then, only if setUp() returns true, it subscribes to the view model's outputs, which
 * clear the search field, toggle the add and clear icons, replace the adapter's list, show or
 * dismiss a wait dialog and navigate back to the device list. Each subscription is kept with
 * addDisposable. After that, bind() installs the adapter and pushes a start signal, and row clicks
 * flow back to the view model as the clicked DeviceHistory.
 */
package com.valritia.inaplab.view.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.entity.DeviceHistory;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.main.MainPageViewController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.extern.slf4j.Slf4j;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import com.jakewharton.rxbinding4.widget.RxTextView;

@SuppressWarnings("ALL")
@Slf4j
public class DeviceHistoryListViewController extends BaseViewControllerFragment {
    public static final String TAG = DeviceHistoryListViewController.class.getSimpleName();
    /**
     * Assigned by the subclass from the inflated layout and set to null again when the view is
     * destroyed; bind() dereferences all four, so it must run only while they are set.
     */
    EditText mSearchEditText;
    ImageView mClearImageView;
    ImageView mAddImageView;
    RecyclerView mDeviceHistoryRecyclerView;

    /**
     * Both view models are obtained from the hosting activity by the subclass in onCreate, before
     * bind() can run.
     */
    DeviceHistoryListViewModel mDeviceHistoryListViewModel;
    NavigationViewModel mNavigationViewModel;

    DeviceHistoryAdapter mDeviceHistoryAdapter;

    /**
     * Inputs are assigned before setUp() is called, so they already exist when the view model sets
     * up its streams.
     */
    @Override
    public void bind() {
        mDeviceHistoryListViewModel.input.clearSearchClick = RxView.clicks(mClearImageView);
        mDeviceHistoryListViewModel.input.addDeviceClick = RxView.clicks(mAddImageView);
        // text change events of the search field
        mDeviceHistoryListViewModel.input.searchEditTextChange = RxTextView.textChangeEvents(mSearchEditText);

        // When setUp() returns false, none of the output subscriptions below are made, but the
        // adapter is still installed and the start signal is still sent.
        if (mDeviceHistoryListViewModel.setUp()) {
            // clear search edit text
            addDisposable(mDeviceHistoryListViewModel.output.clearSearchEditTextSubject.subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean clear) throws Throwable {
                    log.info("clearSearchEditTextSubject");
                    // Passing null leaves the field empty; RxTextView also reports this
                    // programmatic change, so the view model receives an empty search text through
                    // searchEditTextChange.
                    mSearchEditText.setText(null);
                    mSearchEditText.clearFocus();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    log.error("clearSearchEditTextSubject error: ", throwable);
                }
            }));
            // notify data changed
            addDisposable(mDeviceHistoryListViewModel.output.notifyDataChangedSubject.subscribe(new Consumer<DeviceHistory>() {
                @Override
                public void accept(DeviceHistory deviceHistory) throws Throwable {
                    log.info("notifyDataChangedSubject");
                    // The emitted entry itself is ignored; all rows are rebound from the current
                    // list, so a changed isCheck flag shows up through setItem.
                    mDeviceHistoryAdapter.notifyDataSetChanged();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    log.error("notifyDataChangedSubject error: ", throwable);
                }
            }));
            // set add Image View enable
            addDisposable(mDeviceHistoryListViewModel.output.addImageViewEnableSubject.subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean enable) throws Throwable {
                    log.info("addImageViewEnableSubject enable: " + enable);
                    // Icon and clickability change together, so a disabled add icon also ignores
                    // taps and addDeviceClick stays silent.
                    mAddImageView.setImageResource(enable ? R.mipmap.ic_device_history_add_enable : R.mipmap.ic_device_history_add_disable);
                    mAddImageView.setClickable(enable);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    log.error("addImageViewEnableSubject error: ", throwable);
                }
            }));
            // clear Image View Visibility
            addDisposable(mDeviceHistoryListViewModel.output.clearImageVisibilitySubject.subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isDismiss) throws Throwable {
                    log.info("clearImageVisibilitySubject isDismiss: " + isDismiss);
                    // true hides the clear icon with INVISIBLE, which keeps its layout space so
                    // nearby views do not shift; false shows it again.
                    mClearImageView.setVisibility(isDismiss ? View.INVISIBLE : View.VISIBLE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    log.error("clearImageVisibilitySubject error: ", throwable);
                }
            }));
            // update device history list
            addDisposable(mDeviceHistoryListViewModel.output.deviceHistoryListUpdateSubject.subscribe(new Consumer<List<DeviceHistory>>() {
                @Override
                public void accept(List<DeviceHistory> itemList) throws Throwable {
                    log.info("deviceHistoryListUpdateSubject search size: " + itemList.size());
                    // The adapter keeps a reference to the emitted list rather than a copy, and
                    // getItemCount and getItem read that same list from then on.
                    mDeviceHistoryAdapter.setDeviceHistoryList(itemList);
                    mDeviceHistoryAdapter.notifyDataSetChanged();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    log.error("deviceHistoryListUpdateSubject error: ", throwable);
                }
            }));
            // back to device list fragment
            addDisposable(mDeviceHistoryListViewModel.output.backToDeviceListFragmentSubject.subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean back) throws Throwable {
                    log.info("backToDeviceListFragmentSubject");
                    // Packs the device list and main page tags, their FragmentUtility ids, title
                    // resources, a flag and a GONE visibility into a FragmentInfo; emitting it on
                    // the shared navigation view model requests the switch away from this screen.
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                            DeviceListMasterController.TAG,
                            MainPageViewController.TAG,
                            R.string.device_list,
                            true,
                            View.GONE,
                            FragmentUtility.DEVICE_LIST,
                            FragmentUtility.MAIN_PAGE, R.string.null_title
                    );
                    mNavigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    log.error("backToDeviceListFragmentSubject error: ", throwable);
                }
            }));
            // loading dialog
            addDisposable(mDeviceHistoryListViewModel.output.loadingDialogSubject.subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isLoading) throws Throwable {
                    // The same flag goes to one of two subjects: true opens the shared wait dialog
                    // and false dismisses it.
                    if (isLoading) {
                        mNavigationViewModel.output.waitDialogSubject.onNext(isLoading);
                    } else {
                        mNavigationViewModel.output.dismissWaitDialogSubject.onNext(isLoading);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    log.error("loadingDialogSubject error: ", throwable);
                }
            }));
        }

        mDeviceHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with an empty list and must exist before the start signal below,
        // because output callbacks that the signal may trigger call methods on
        // mDeviceHistoryAdapter.
        mDeviceHistoryAdapter = new DeviceHistoryAdapter(new ArrayList<DeviceHistory>());
        mDeviceHistoryRecyclerView.setAdapter(mDeviceHistoryAdapter);

        // Sent last, once the subscriptions and the adapter are in place, so any output the view
        // model produces in response reaches a working screen.
        mDeviceHistoryListViewModel.input.notifyToCallApiAndInit.onNext(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the view model to release its own subscriptions, separately from the ones
        // registered here through addDisposable.
        mDeviceHistoryListViewModel.input.clearDisposableSubject.onNext(true);
    }

    /**
     * Untyped RecyclerView.Adapter over a list of DeviceHistory; the list must never be null,
     * because getItemCount calls size() on it.
     */
    public class DeviceHistoryAdapter extends RecyclerView.Adapter {

        private List<DeviceHistory> mDeviceHistoryList;

        public DeviceHistoryAdapter(List<DeviceHistory> deviceHistoryList) {
            this.mDeviceHistoryList = deviceHistoryList;
        }

        public List<DeviceHistory> getDeviceHistoryList() {
            return mDeviceHistoryList;
        }

        public void setDeviceHistoryList(List<DeviceHistory> deviceHistoryList) {
            this.mDeviceHistoryList = deviceHistoryList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because RecyclerView adds the row to its parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_history, parent, false);
            return new DeviceHistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((DeviceHistoryViewHolder) holder).setItem(getItem(position));
            // Each bind maps taps on the row to the entry at the position captured at bind time
            // and feeds that entry into the view model's item-click input.
            RxView.clicks(holder.itemView).map(new Function<Unit, DeviceHistory>() {
                @Override
                public DeviceHistory apply(Unit unit) throws Exception {
                    return getItem(position);
                }
            }).subscribe(mDeviceHistoryListViewModel.input.deviceHistoryItemClick);
        }

        @Override
        public int getItemCount() {
            return mDeviceHistoryList.size();
        }

        public DeviceHistory getItem(int position) {
            return mDeviceHistoryList.get(position);
        }
    }

    /**
     * Inner rather than static, so setItem can call the enclosing fragment's getContext() to
     * resolve colors.
     */
    public class DeviceHistoryViewHolder extends RecyclerView.ViewHolder {
        private CheckedTextView mCheckedTextView;

        public DeviceHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            mCheckedTextView = itemView.findViewById(R.id.item_check_text_view);
        }

        public void setItem(DeviceHistory deviceHistory) {
            mCheckedTextView.setText(deviceHistory.getSerial());
            // Checked entries get the checked background and text colors, and all others get the
            // serial-number colors, so a row's look follows isCheck on every rebind.
            mCheckedTextView.setBackgroundColor(ContextCompat.getColor(getContext(), deviceHistory.isCheck() ? R.color.device_history_list_device_checked_background : R.color.device_history_list_sn_background));
            mCheckedTextView.setTextColor(ContextCompat.getColor(getContext(), deviceHistory.isCheck() ? R.color.device_history_list_device_checked_text : R.color.device_history_list_sn_text));
        }
    }
}
