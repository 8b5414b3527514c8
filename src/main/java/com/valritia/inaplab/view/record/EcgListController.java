package com.valritia.inaplab.view.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.view.BaseViewControllerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lombok.Generated;

import org.apache.commons.lang3.time.FastDateFormat;

import io.reactivex.rxjava3.functions.Consumer;
import androidx.lifecycle.viewmodel.CreationExtras;
import io.reactivex.rxjava3.internal.functions.Functions;

public class EcgListController extends BaseViewControllerFragment {
    @Generated
    private final static Logger log = LoggerFactory.getLogger(EcgListController.class);

    public static final String TAG = "EcgListController";
    private List<OmniRingEcgRecord> records = new ArrayList<>();
    private EcgListAdapter adapter;

    ListView ecg_list;
    DataSource dataSource;
    EcgListViewModel ecgListViewModel;

    @Override
    public void bind() {
        try {
            if (ecgListViewModel.setUp()) {
                log.info("ecgListViewModel.setUp()====>true");
                LambdaObserver disposable = new LambdaObserver<>(
                                new Consumer<List<OmniRingEcgRecord>>() {
                                    @Override
                                    public void accept(List<OmniRingEcgRecord> items) {
                                        log.info("record : allRecordSubject accept . " + items.size());
                                        List<OmniRingEcgRecord> newItems = new ArrayList<OmniRingEcgRecord>(items);
                                        List<OmniRingEcgRecord> allItems = new ArrayList<OmniRingEcgRecord>();
                                        for (OmniRingEcgRecord item : newItems) {
                                            allItems.add(item);
                                        }
                                        adapter = new EcgListAdapter(allItems);
                                        ecg_list.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        log.info("", throwable);
                                    }
                                }
                        , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                ecgListViewModel.output.ecgListSubject.subscribe(disposable);
                addDisposable(disposable);
            }
        } catch (Exception e) {
            log.error("UploadHistoryController bind error:", e);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ecgListViewModel.onCleared();
    }

    public class EcgListAdapter extends BaseAdapter {
        private List<OmniRingEcgRecord> records;

        public EcgListAdapter(List<OmniRingEcgRecord> records) {
            super();
            this.records = records;
        }

        @Override
        public int getCount() {
            return this.records.size();
        }

        @Override
        public OmniRingEcgRecord getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.custom_ecg_list_row, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.setItem(getItem(position));
            log.info("EcgListAdapter.getView==>" + position);
            return convertView;
        }

    }

    public class ViewHolder {
        TextView tv_ecg_list_date;
        TextView tv_ecg_list_sbp;
        TextView tv_ecg_list_dbp;

        public ViewHolder(View view) {
            tv_ecg_list_date = (TextView) view.findViewById(R.id.ecg_list_date);
            tv_ecg_list_sbp = (TextView) view.findViewById(R.id.ecg_list_sbp);
            tv_ecg_list_dbp = (TextView) view.findViewById(R.id.ecg_list_dbp);

        }

        public void setItem(OmniRingEcgRecord record) {
            try {
                long startTimeMills = record.getStart_time();
                String ecgDate;
                String SBP;
                String DBP;
                {
                    double sbp = record.getSBP();
                    double dbp = record.getDBP();
                    Calendar calendar = Calendar.getInstance();
                    // start time is stored in seconds
                    calendar.setTimeInMillis(startTimeMills * 1000);
                    ecgDate = FastDateFormat.getInstance("HH:mm", calendar.getTimeZone(), null).format(calendar);
                    SBP = String.format("%.0f", sbp);
                    DBP = String.format("%.0f", dbp);
                }
                log.info("setItem ecgDate:" + ecgDate + " SBP:" + SBP + " DBP:" + DBP);
                tv_ecg_list_date.setText(ecgDate);
                tv_ecg_list_sbp.setText(SBP);
                tv_ecg_list_dbp.setText(DBP);
            } catch (Exception e) {
                log.error("", e);
            }
        }


    }


}
