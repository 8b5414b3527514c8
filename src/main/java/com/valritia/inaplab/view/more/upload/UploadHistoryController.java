/*
 * Shows a list of history records and styles each row by its upload and analysis state. bind()
 * subscribes to the view model's allRecordSubject; each emitted list is filtered to records whose
 * end is nonzero or whose status equals ProgressStatus.done's id, then wrapped in a new
 * UploadRecordAdapter on lvHistoryRecord. Before bind() runs, the subclass must set
 * lvHistoryRecord and uploadHistoryViewModel, and bind() is called from onViewChanged once the
 * view exists. UploadRecordAdapter reuses row views through ViewHolder, whose setItem picks text,
 * colors and icon from the record's status, webDone and uploadTimes.
 */
package com.valritia.inaplab.view.more.upload;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.cloud_api_response.HistoryRecordResponse;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.enum_.ProgressStatus;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class UploadHistoryController extends BaseViewControllerFragment {

    /**
     * Tag for the android Log call in each row's click listener.
     */
    public static final String TAG = UploadHistoryController.class.getSimpleName();

    DataSource dataSource;


    private List<HistoryRecordResponse> records = new ArrayList();

    /**
     * Set by the subclass's onViewChanged just before bind() and set back to null in
     * onDestroyView, so it is only usable while the view exists.
     */
    ListView lvHistoryRecord;

    private UploadRecordAdapter adapter;

    /**
     * Supplied by the subclass as a shared instance; onDestroy calls its onCleared.
     */
    UploadHistoryViewModel uploadHistoryViewModel;

    /**
     * Runs once per created view, because onViewChanged calls it after looking up the list view.
     * The subscription is passed to addDisposable rather than kept in a field. Any exception
     * thrown while subscribing is logged and leaves the list without an adapter.
     */
    @Override
    public void bind() {
        try {
            // In the shown view model setUp always returns true, so this return only matters if
            // setUp can report false.
            if (!uploadHistoryViewModel.setUp()) {
                return;
            }

            // allRecordSubject is a BehaviorSubject, so if a list was already pushed, this
            // subscription receives the latest one at once and then every later one.
            Observable<List<Record>> chain = uploadHistoryViewModel.input.allRecordSubject;
            Consumer<List<Record>> onNext = new Consumer<List<Record>>() {
                @Override
                public void accept(List<Record> list) throws Exception {

                    log.info("record : allRecordSubject accept . ");
                    // Showing an empty adapter first clears the previous rows before the filtered
                    // list is built below.
                    adapter = new UploadRecordAdapter(new ArrayList<Record>());
                    lvHistoryRecord.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // keep records that have ended or are marked done
                    List<Record> allRecords = new ArrayList(list);
                    List<Record> filterData = new ArrayList();
                    for (Record record : allRecords) {
                        // A record is kept if end is nonzero whatever its status; with end 0 it is
                        // kept only when status matches ProgressStatus.done's id. Example: end 0
                        // with any other status is dropped.
                        if (record.getEnd() != 0) {
                            filterData.add(record);
                        } else if (record.getStatus() == ProgressStatus.done.getId()) {
                            filterData.add(record);
                        }
                    }

                    // Each emission gets a fresh adapter rather than updating the old one's list.
                    adapter = new UploadRecordAdapter(filterData);
                    lvHistoryRecord.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
            };
            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Only logs; in RxJava an error ends the subscription, so no further lists
                    // reach onNext after this.
                    log.info("", throwable);
                }
            };
            Disposable disposable = chain.subscribe(onNext, onError);
            addDisposable(disposable);
        } catch (Exception e) {
            log.error("UploadHistoryController bind error:", e);
        }
    }



    /**
     * Holds the list it is given by reference and reads it on every getCount, getItem and getView
     * call.
     */
    public class UploadRecordAdapter extends BaseAdapter {

        private List<Record> records;

        public UploadRecordAdapter(List<Record> records) {
            this.records = records;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Record getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids do not tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when there is no recycled view; its ViewHolder is stored
            // as the tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.history_record_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            Record item = getItem(position);
            holder.setItem(item);
            // The listener is replaced on every getView so it captures the item now shown in this
            // possibly recycled row; clicking only logs that record's fields.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "Record done: " + item.getDone() + " Record status: " + item.getStatus() + " Record odiIndexW: " + item.getOdiIndexW() + " uploadTimes: " + item.getUploadTimes());
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the four child views of one inflated row; setItem rewrites them for whichever record
     * the row now shows.
     */
    public class ViewHolder {

        TextView tvHistoryRecordSerialNumber;
        TextView tvHistoryRecordDateTime;
        ImageView ivUploadIcon;
        TextView tvUploadStatus;

        public ViewHolder(View view) {
            tvHistoryRecordSerialNumber = view.findViewById(R.id.tvHistoryRecordSerialNumber);
            tvHistoryRecordDateTime = view.findViewById(R.id.tvHistoryRecordDateTime);
            ivUploadIcon = view.findViewById(R.id.ivUploadIcon);
            tvUploadStatus = view.findViewById(R.id.tvUploadStatus);
        }

        /**
         * Chooses text, colors and icon by status: 2 is analyzing (then split by webDone), 1 is
         * uploading, 0 is waiting (split by uploadTimes). For any other status no view is touched,
         * so the row keeps what it last showed.
         */
        public void setItem(Record record) {

            try {
                String serialNumber = record.getSerialNO();
                String oxiMeterNumber = record.getOximeter_serialNO();
                // The serial number is shown only when webSerial is non-empty; otherwise every
                // branch below writes an empty string. Example: webSerial "" gives a blank serial
                // line even if getSerialNO() has a value.
                String originalRecord = "";
                if (!TextUtils.isEmpty(record.getWebSerial())) {
                    originalRecord = record.getSerialNO();
                }

                switch (record.getStatus()) {

                    case 2://analyzing
                        // webDone 0 shows analyzing, -1 shows analysis failed, and any other value
                        // shows complete.
                        if (record.getWebDone() == 0) {
                            tvHistoryRecordSerialNumber.setText(originalRecord);
                            tvHistoryRecordSerialNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_analyzing_id));
                            // A non-null period is shown as stored; otherwise the period text is
                            // built from start and end with makePeriod.
                            if (record.getPeriod() != null) {
                                log.info("record.getPeriod() not equals empty . " + record.getPeriod());
                                tvHistoryRecordDateTime.setText(record.getPeriod());
                            } else {
                                tvHistoryRecordDateTime.setText(TStringUtility.makePeriod(record.getStart(), record.getEnd()));
                                log.info("record.getPeriod() is empty . " + TStringUtility.makePeriod(record.getStart(), record.getEnd()));
                            }
                            tvHistoryRecordDateTime.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_analyzing_info));
                            ivUploadIcon.setImageResource(R.mipmap.ic_upload_analyzing);
                            ivUploadIcon.setImageTintList(getResources().getColorStateList(R.color.upload_history_record_item_analyzing_state_img, getContext().getTheme()));
                            tvUploadStatus.setText(getResources().getString(R.string.analyzing));
                            tvUploadStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_analyzing_state_text));
                        } else if (record.getWebDone() == -1) {
                            tvHistoryRecordSerialNumber.setText(originalRecord);
                            tvHistoryRecordSerialNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_analyzing_failed_id));
                            if (record.getPeriod() != null) {
                                log.info("record.getPeriod() not equals empty . " + record.getPeriod());
                                tvHistoryRecordDateTime.setText(record.getPeriod());
                            } else {
                                tvHistoryRecordDateTime.setText(TStringUtility.makePeriod(record.getStart(), record.getEnd()));
                                log.info("record.getPeriod() is empty . " + TStringUtility.makePeriod(record.getStart(), record.getEnd()));
                            }
                            tvHistoryRecordDateTime.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_analyzing_failed_info));
                            // This failure branch sets the icon but no tint list.
                            ivUploadIcon.setImageResource(R.mipmap.ic_upload_invalid);
                            tvUploadStatus.setText(getResources().getString(R.string.analyzing_fail));
                            tvUploadStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_analyzing_failed_state_text));
                        } else {
                            tvHistoryRecordSerialNumber.setText(originalRecord);
                            tvHistoryRecordSerialNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_default_id));
                            if (record.getPeriod() != null) {
                                log.info("record.getPeriod() not equals empty . " + record.getPeriod());
                                tvHistoryRecordDateTime.setText(record.getPeriod());
                            } else {
                                tvHistoryRecordDateTime.setText(TStringUtility.makePeriod(record.getStart(), record.getEnd()));
                                log.info("record.getPeriod() is empty . " + TStringUtility.makePeriod(record.getStart(), record.getEnd()));
                            }
                            tvHistoryRecordDateTime.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_default_info));
                            ivUploadIcon.setImageResource(R.mipmap.ic_upload_complete);
                            ivUploadIcon.setImageTintList(getResources().getColorStateList(R.color.upload_history_record_item_default_state_img, getContext().getTheme()));
                            tvUploadStatus.setText(getResources().getString(R.string.complete));
                            tvUploadStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_default_state_text));
                        }
                        break;
                    case 1://uploading
                        // Uploading rows always build the period from start and end and never read
                        // getPeriod().
                        tvHistoryRecordSerialNumber.setText(originalRecord);
                        tvHistoryRecordSerialNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_upload_id));
                        tvHistoryRecordDateTime.setText(TStringUtility.makePeriod(record.getStart(), record.getEnd()));
                        tvHistoryRecordDateTime.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_upload_info));
                        ivUploadIcon.setImageResource(R.mipmap.ic_upload_loading);
                        // Here the tint is loaded through AppCompatResources with the fragment
                        // context, while the other branches use getResources() with the context's
                        // theme.
                        ivUploadIcon.setImageTintList(AppCompatResources.getColorStateList(getContext(), R.color.upload_history_record_item_upload_state_img));
                        tvUploadStatus.setText(getResources().getString(R.string.uploading));
                        tvUploadStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_upload_state_text));
                        break;
                    case 0://waiting
                        tvHistoryRecordSerialNumber.setText(originalRecord);
                        tvHistoryRecordSerialNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_waiting_id));
                        tvHistoryRecordDateTime.setText(TStringUtility.makePeriod(record.getStart(), record.getEnd()));
                        tvHistoryRecordDateTime.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_waiting_info));
                        ivUploadIcon.setImageTintList(getResources().getColorStateList(R.color.upload_history_record_item_waiting_state_img, getContext().getTheme()));
                        // Icon, text and text color start as the waiting values and are swapped
                        // only for records retried four or more times.
                        int icon = R.mipmap.ic_upload_waiting;
                        int string = R.string.waiting;
                        int color = R.color.upload_history_record_item_waiting_state_text;
                        // Example: uploadTimes 3 still shows waiting; uploadTimes 4 or more
                        // switches the row to the failed colors, ic_fail and upload_fail.
                        if (record.getUploadTimes() >= 4) {
                            //upload failed
                            tvHistoryRecordSerialNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_failed_id));
                            tvHistoryRecordDateTime.setTextColor(ContextCompat.getColor(getContext(), R.color.upload_history_record_item_failed_info));
                            ivUploadIcon.setImageTintList(getResources().getColorStateList(R.color.upload_history_record_item_failed_state_img, getContext().getTheme()));
                            icon = R.mipmap.ic_fail;
                            string = R.string.upload_fail;
                            color = R.color.upload_history_record_item_failed_state_text;
                        }
                        // Applied after the if, so whichever of the waiting or failed values was
                        // chosen is used.
                        ivUploadIcon.setImageResource(icon);
                        tvUploadStatus.setText(getResources().getString(string));
                        tvUploadStatus.setTextColor(ContextCompat.getColor(getContext(), color));
                        break;
                }
                // Logs both serial numbers read at the start, whichever branch ran.
                log.info("UploadHistory SetItem record: iNAP SerialNo:" + serialNumber + " OxiMeter SerialNo: " + oxiMeterNumber);
            } catch (Exception e) {
                // Any exception from a record getter or a resource lookup is logged, and the row
                // keeps whatever was set before it.
                log.error("", e);
            }

        }
    }


    /**
     * Returns empty CreationExtras, so no default arguments are passed to view model creation.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also clears the view model; that instance is shared, so this affects every holder of it.
        uploadHistoryViewModel.onCleared();
    }
}
