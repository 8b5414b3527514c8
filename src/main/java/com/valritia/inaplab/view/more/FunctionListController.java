package com.valritia.inaplab.view.more;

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
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;
import com.valritia.inaplab.view.more.externalshare.ChilineViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.ArrayList;

import androidx.lifecycle.viewmodel.CreationExtras;

import lombok.Generated;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.RxAdapterView;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;

public class FunctionListController extends BaseViewControllerFragment {
   FunctionAdapter adapter;
   ChilineViewModel chilineViewModel;
   DeviceListMasterViewModel deviceListMasterViewModel;
   FunctionListViewModel functionListViewModel;
   GridView gvMoreFuction;
   @Generated
   private static final Logger log = LoggerFactory.getLogger(FunctionListController.class);
   NavigationViewModel navigationViewModel;
   private ArrayList<String> functionItemNames = new ArrayList<>();
   private ArrayList<Integer> functionItemImages = new ArrayList<>();
   private boolean allowShare = false;
   private LambdaObserver shareStatusSubscription;
   public static final String TAG;

   private void initView() {
      this.functionItemNames.clear();
      this.functionItemImages.clear();
      this.functionItemNames.add(this.getString(R.string.personal_info));
      this.functionItemNames.add(this.getString(R.string.tutorial));
      this.functionItemNames.add(this.getString(R.string.upload));
      this.functionItemNames.add(this.getString(R.string.about));
      this.functionItemNames.add(this.getString(R.string.privacy_police));
      this.functionItemNames.add(this.getString(R.string.legal_page));
      this.functionItemImages.add(R.mipmap.ic_more_info);
      this.functionItemImages.add(R.mipmap.ic_more_video);
      this.functionItemImages.add(R.mipmap.ic_upload);
      this.functionItemImages.add(R.mipmap.ic_about);
      this.functionItemImages.add(R.mipmap.ic_privacy);
      this.functionItemImages.add(R.mipmap.ic_legal);
      if (INapProperties.Country.TW_FLAG) {
         this.functionItemNames.add(this.getString(R.string.chiline_share));
         this.functionItemImages.add(R.mipmap.ic_chiline_share);
      }

      this.adapter = new FunctionListController.FunctionAdapter(this.getContext(), this.functionItemNames, this.functionItemImages);
      this.gvMoreFuction.setNumColumns(2);
      this.gvMoreFuction.setHorizontalSpacing(20);
      this.gvMoreFuction.setVerticalSpacing(20);
      this.gvMoreFuction.setAdapter(this.adapter);
   }

   @Override
   public void bind() {
      this.initView();
      // item click stream of the function grid
      this.functionListViewModel.input.functionListSelected = RxAdapterView.itemClicks(this.gvMoreFuction);
      if (this.functionListViewModel.setUp()) {
         try {
            Observable subscribe = this.chilineViewModel.output.shareStatus.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Consumer<User> onNext = user -> {
               if (user != null) {
                  try {
                     this.allowShare = user.isAllowShare();
                     this.adapter.reload();
                     this.adapter.notifyDataSetChanged();
                  } catch (Exception e) {
                     log.error("FunctionListController onNext error:", e);
                  }
               }
            };
            Consumer<Throwable> onError = e -> log.error("FunctionListController onError:", e);
            LambdaObserver subscription = new LambdaObserver<>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            if (this.shareStatusSubscription != null) {
               this.shareStatusSubscription.dispose();
            }
            this.shareStatusSubscription = subscription;
            subscribe.subscribe(subscription);
         } catch (Exception e) {
            log.error("FunctionListController bind error:", e);
         }
      }

   }

   @Override
   public CreationExtras getDefaultViewModelCreationExtras() {
      return CreationExtras.Empty.INSTANCE;
   }

   @Override
   public void onDestroyView() {
      if (this.shareStatusSubscription != null) {
         this.shareStatusSubscription.dispose();
         this.shareStatusSubscription = null;
      }
      super.onDestroyView();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.functionListViewModel.onCleared();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.chilineViewModel.getCurrentShareStatus();
   }

   @Override
   public void onStart() {
      super.onStart();
      this.chilineViewModel.getCurrentShareStatus();
   }

   static {
      TAG = FunctionListController.class.getSimpleName();
   }

   public class FunctionAdapter extends BaseAdapter {
      Context context;
      ArrayList<String> itemNames;
      ArrayList<Integer> itemImages;

      public FunctionAdapter(Context context, ArrayList<String> itemNames, ArrayList<Integer> itemImages) {
         this.context = context;
         this.itemNames = itemNames;
         this.itemImages = itemImages;
      }

      @Override
      public int getCount() {
         return this.itemNames.size();
      }

      @Override
      public String getItem(int position) {
         return this.itemNames.get(position);
      }

      @Override
      public long getItemId(int position) {
         return 0L;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         View v = convertView;
         if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(this.context);
            v = mInflater.inflate(R.layout.function_item, (ViewGroup)null);
         }

         TextView tvName = v.findViewById(R.id.tvFunctionItemName);
         ImageView ivIcon = v.findViewById(R.id.ivFunctionItemIcon);
         ImageView ivShareIcon = v.findViewById(R.id.iv_share_icon);
         tvName.setText(this.itemNames.get(position));
         ivIcon.setImageResource(this.itemImages.get(position));
         // position 6 is the share entry
         if (FunctionListController.this.allowShare && position == 6) {
            ivShareIcon.setImageResource(R.mipmap.ic_more_externalshare);
         }

         return v;
      }

      public void reload() {
         FunctionListController.this.initView();
      }
   }
}
