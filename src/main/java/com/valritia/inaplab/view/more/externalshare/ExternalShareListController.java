package com.valritia.inaplab.view.more.externalshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.ArrayList;

import lombok.Generated;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import android.graphics.drawable.Drawable;
import com.jakewharton.rxbinding4.widget.RxAdapterView;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.viewmodel.CreationExtras;

public class ExternalShareListController extends BaseViewControllerFragment {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(ExternalShareListController.class);
    NavigationViewModel navigationViewModel;
    ChilineViewModel chilineViewModel;
    ExternalShareListViewModel externalShareListViewModel;
    GridView gvExternalShare;
    public static final String TAG = ExternalShareListController.class.getSimpleName();
    private ArrayList<String> externalShareItemNames = new ArrayList<>();
    private ArrayList<Integer> externalShareItemImages = new ArrayList<>();
    private ArrayList<Integer> itemShares = new ArrayList<>();
    ExternalShareAdapter adapter;
    private Disposable shareStatusDisposable;

    private void initView() {
        externalShareItemNames.clear();
        externalShareItemImages.clear();
        externalShareItemNames.add(getString(R.string.chiline_share));
        externalShareItemImages.add(R.mipmap.ic_chiline_share);

        adapter = new ExternalShareAdapter(this.getContext(), externalShareItemNames, this.externalShareItemImages);
        gvExternalShare.setNumColumns(2);
        gvExternalShare.setHorizontalSpacing(20);
        gvExternalShare.setVerticalSpacing(20);
        gvExternalShare.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        chilineViewModel.getCurrentShareStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        chilineViewModel.getCurrentShareStatus();
    }

    @Override
    public void bind() {
        initView();
        // emits the position of each clicked grid item
        externalShareListViewModel.input.externalShareListSelected = RxAdapterView.itemClicks(this.gvExternalShare);
        if (externalShareListViewModel.setUp()) {
            try {
                if (shareStatusDisposable != null) {
                    shareStatusDisposable.dispose();
                }
                shareStatusDisposable = chilineViewModel.output.shareStatus.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(user -> updateShareItems((User) user));
            } catch (Exception e) {
                log.error("ExternalShareListController bind error:", e);
            }
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareStatusDisposable != null) {
            shareStatusDisposable.dispose();
        }
        externalShareListViewModel.onCleared();
    }

    private void updateShareItems(User user) {
        itemShares.clear();
        if(user.isAllowShare()){
            //1 means share on
            itemShares.add(1);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * EXTERNAL SHARE LIST ADAPTER
     */
    public class ExternalShareAdapter extends BaseAdapter {

        Context context;
        ArrayList<Integer> itemImages;
        ArrayList<String> itemNames;

        public ExternalShareAdapter(Context context, ArrayList<String> itemNames, ArrayList<Integer> itemImages) {
            this.context = context;
            this.itemNames = itemNames;
            this.itemImages = itemImages;
        }

        @Override
        public int getCount() {
            return itemNames.size();
        }

        @Override
        public String getItem(int position) {
            return itemNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.externalshare_item, null);
                ImageView ivDefaultShareIcon = (ImageView) convertView.findViewById(R.id.iv_share_icon);
                ivDefaultShareIcon.setTag(ivDefaultShareIcon.getDrawable());
            }

            TextView tvItemName = (TextView) convertView.findViewById(R.id.tvExternalShareItemName);
            ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivExternalShareItemIcon);
            ImageView ivShareIcon = (ImageView) convertView.findViewById(R.id.iv_share_icon);



            tvItemName.setText(itemNames.get(position));
            ivItemIcon.setImageResource(itemImages.get(position).intValue());

            if(itemShares.size() > 0 && itemShares.get(position) == 1) {
                //1 means on
                ivShareIcon.setImageResource(R.mipmap.ic_more_externalshare);
            } else {
                ivShareIcon.setImageDrawable((Drawable) ivShareIcon.getTag());
            }

            return convertView;
        }
    }
}
