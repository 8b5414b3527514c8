/*
 * Shows three grids of selectable icons (factors, rest ratings and remedies) and links each grid
 * to its own view model through RxJava streams. bind() gives each grid's click stream to its view
 * model's input and calls setUp(); when that returns true, it subscribes to three outputs: a list
 * that builds a fresh adapter, a clicked position that flips that item's checked flag, and a
 * boolean that asks for a redraw. Factors and remedies toggle on their own, while checking a rest
 * rating first clears all the others. Every subscription is passed to addDisposable, and onDestroy
 * calls onCleared on the three view models. The three adapters draw items from shared layouts and
 * look up each icon and label by the item's ID.
 */
package com.valritia.inaplab.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding4.widget.RxAdapterView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.grid_view.StrethHeightGridView;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.FactorResUtility;
import com.valritia.inaplab.utility.RemedyResUtility;
import com.valritia.inaplab.utility.RestRatingResUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.functions.Consumer;

@Slf4j
public class FactorSelectViewController2 extends BaseViewControllerFragment {
    public static final String TAG = "FactorSelectViewController2";

    GridView gvRestRatings2;
    StrethHeightGridView gvFactors2;
    StrethHeightGridView gvRemedies2;

    FactorSelectViewModel2 factorSelectViewModel2;
    ResultReportRemediesSelectViewModel remediesSelectViewModel;
    ResultReportRestRatingsSelectViewModel restRatingsSelectViewModel;
    DataSource dataSource;

    private FactorsAdapter factorsAdapter;
    private RestRatingAdapter restRatingsAdapter;
    private RemedyAdapter remediesAdapter;
    public int recordId = -1;
    @Override
    public void bind() {
        try {
            // gvFactors2 must already be set when this runs; in FactorSelectViewController2_ the
            // grids are looked up just before bind() is called.
            factorSelectViewModel2.input.factorSelected = RxAdapterView.itemClickEvents(gvFactors2);
            if (factorSelectViewModel2.setUp()) {
                addDisposable(
                        factorSelectViewModel2.output.factorSubject.subscribe(new Consumer<List<Factor>>() {
                            @Override
                            public void accept(List<Factor> factors) {
                                log.info("FactorSelectViewController2 accept output.factorSubject.");
                                factorsAdapter = new FactorsAdapter(getContext(), factors);
                                // Four columns means the row count is the item count divided by
                                // four, rounded up; for example, 10 factors give rows of 4, 4 and
                                // 2.
                                gvFactors2.setNumColumns(4);
                                gvFactors2.setAdapter(factorsAdapter);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        })
                );

                addDisposable(
                        factorSelectViewModel2.output.positionSubject.subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer position) {
                                // A click that arrives before the first list has built an adapter
                                // is ignored.
                                if (factorsAdapter != null) {
                                    // getItem throws for a position outside the list; RxJava then
                                    // disposes this subscription and passes the exception to the
                                    // error consumer below, so later clicks are no longer handled.
                                    Factor factor = factorsAdapter.getItem(position);
                                    // Toggle: an unchecked factor becomes checked and a checked
                                    // one becomes unchecked, with no limit on how many are
                                    // checked.
                                    if (!factor.isChecked()) {
                                        factor.setChecked(true);
                                    } else {
                                        factor.setChecked(false);
                                    }

                                    log.info("factor checked = " + factor.getFactorName() + ", " + position + ", " + factor.isChecked());
                                    // Reads the record's factor list and passes that same list
                                    // straight back to setRecordFactors; the log then reads the
                                    // entry at the clicked position from it, so that list must
                                    // hold more than position entries or get throws.
                                    List<Factor> initFactors = dataSource.database.getRecordFactors();
                                    dataSource.database.setRecordFactors(initFactors);
                                    log.info("Factor from DataSource:  position: " + position + " Name: " + initFactors.get(position).getFactorName() + " isChecked: " + initFactors.get(position).isChecked() );
                                    // Makes the grid call getView again so the check mark shows
                                    // the new state.
                                    factorsAdapter.notifyDataSetChanged();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        })
                );

                addDisposable(
                        factorSelectViewModel2.output.mSendNotifyDataSetChangeSubject.subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean noData) {
                                // Only a true value triggers a redraw and false is ignored; this
                                // relies on factorsAdapter having been built by an earlier list
                                // emission.
                                if (noData) {
                                    factorsAdapter.notifyDataSetChanged();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.error("Notify Disposable error ", throwable);
                            }
                        })
                );

            }

            // Same wiring as the factors above, but for the rest-rating grid, which is a plain
            // GridView.
            restRatingsSelectViewModel.input.restRatingSelected = RxAdapterView.itemClickEvents(gvRestRatings2);
            if (restRatingsSelectViewModel.setUp()) {
                addDisposable(
                        restRatingsSelectViewModel.output.restRatingSubject.subscribe(new Consumer<List<RestRating>>() {
                            @Override
                            public void accept(List<RestRating> restRatings) {
                                log.info("RestRatingSelectViewController accept output.restRatingSubject.");
                                restRatingsAdapter = new RestRatingAdapter(getContext(), restRatings);
                                gvRestRatings2.setNumColumns(4);
                                gvRestRatings2.setAdapter(restRatingsAdapter);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        })
                );

                addDisposable(
                        restRatingsSelectViewModel.output.positionSubject.subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer position) {
                                // Unlike the factor and remedy handlers, this one checks the
                                // range, so a position equal to or above the count is ignored; for
                                // example, with 4 ratings, position 4 does nothing.
                                if (restRatingsAdapter != null && restRatingsAdapter.getCount() > position) {
                                    RestRating restRating = restRatingsAdapter.getItem(position);
                                    if (!restRating.isChecked()) {
                                        // Only one rest rating can be checked at a time
                                        restRatingsAdapter.cancelRestRatingsChecked();
                                        // The clear comes first so that the clicked item is the
                                        // one left checked; clicking the checked item again leaves
                                        // none checked.
                                        restRating.setChecked(true);
                                    } else {
                                        restRating.setChecked(false);
                                    }

                                    log.info("RestRating checked = " + restRating.getRestRatingName() + ", " + position + ", " + restRating.isChecked());
                                    // Reads the record's rest ratings and hands the same list back
                                    // to setRecordRestRatings, with no log of an entry here.
                                    List<RestRating> initRestRatings = dataSource.database.getRecordRestRatings();
                                    dataSource.database.setRecordRestRatings(initRestRatings);
                                    restRatingsAdapter.notifyDataSetChanged();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        })
                );

                addDisposable(
                        restRatingsSelectViewModel.output.mSendNotifyDataSetChangeSubject.subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean noData) {
                                if (noData) {
                                    restRatingsAdapter.notifyDataSetChanged();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.error("Notify Disposable error ", throwable);
                            }
                        })
                );
            }

            // Remedies follow the factor pattern: independent toggles and no range check on the
            // position.
            remediesSelectViewModel.input.remedySelected = RxAdapterView.itemClickEvents(gvRemedies2);
            if (remediesSelectViewModel.setUp()) {
                addDisposable(
                        remediesSelectViewModel.output.remedySubject.subscribe(new Consumer<List<Remedy>>() {
                            @Override
                            public void accept(List<Remedy> remedies) {
                                log.info("RemedySelectViewController2 accept output.remedySubject.");
                                remediesAdapter = new RemedyAdapter(getContext(), remedies);
                                gvRemedies2.setNumColumns(4);
                                gvRemedies2.setAdapter(remediesAdapter);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        })
                );

                addDisposable(
                        remediesSelectViewModel.output.positionSubject.subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer position) {
                                if (remediesAdapter != null) {
                                    Remedy remedy = remediesAdapter.getItem(position);
                                    if (!remedy.isChecked()) {
                                        remedy.setChecked(true);
                                    } else {
                                        remedy.setChecked(false);
                                    }

                                    log.info("remedy checked = " + remedy.getRemedyName() + ", " + position + ", " + remedy.isChecked());
                                    List<Remedy> initRemedies = dataSource.database.getRecordRemedies();
                                    dataSource.database.setRecordRemedies(initRemedies);
                                    // As with factors, the list from getRecordRemedies must hold
                                    // more than position entries or this get throws.
                                    log.info("Remedy from DataSource:  position: " + position + " Name: " + initRemedies.get(position).getRemedyName() + " isChecked: " + initRemedies.get(position).isChecked() );
                                    remediesAdapter.notifyDataSetChanged();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        })
                );

                addDisposable(
                        remediesSelectViewModel.output.mSendNotifyDataSetChangeSubject.subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean noData) {
                                if (noData) {
                                    // Needs remediesAdapter to exist from an earlier remedy list
                                    // emission.
                                    remediesAdapter.notifyDataSetChanged();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.error("Notify Disposable error ", throwable);
                            }
                        })
                );
            }
        } catch (Exception e) {
            // Any exception while wiring is logged here, which skips the sections after the
            // failing step; subscriptions already added stay active.
            log.error("", e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each view model's onCleared is called after the base teardown.
        factorSelectViewModel2.onCleared();
        remediesSelectViewModel.onCleared();
        restRatingsSelectViewModel.onCleared();
    }

    /**
     * Draws factors from factor_item, and the check image is visible only for checked items.
     */
    public class FactorsAdapter extends BaseAdapter {
        private List<Factor> factors;
        private Context context;
        /**
         * These view references are overwritten on every getView call, so they point at the cell
         * drawn last, not at any one position.
         */
        private TextView tvFactorItemName;
        private ImageView ivFactorItemIcon;
        private ImageView ivFactorCheck;

        public FactorsAdapter(Context context, List<Factor> factors){
            this.context = context;
            this.factors = factors;
        }

        @Override
        public int getCount() {
            return factors.size();
        }

        @Override
        public Factor getItem(int position) {
            return factors.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports ID 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView keeps the previous item's icon, text and check state, so
            // every one of them is set again below on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.factor_item, null);
            }
            tvFactorItemName = (TextView) convertView.findViewById(R.id.tvFactorName);
            ivFactorItemIcon = (ImageView) convertView.findViewById(R.id.ivFactorItemIcon);
            ivFactorCheck = (ImageView) convertView.findViewById(R.id.ivFactorCheck);
            // The factor ID picks both the large icon and the name string resource through
            // FactorResUtility.
            final int factorId = factors.get(position).getFactorID();
            int imgFactorIcon = FactorResUtility.getFactorLargeImageID(factorId);
            int tvFactorName = FactorResUtility.getFactorNameID(factorId);
            ivFactorItemIcon.setImageResource(imgFactorIcon);
            tvFactorItemName.setText(tvFactorName);
            if (factors.get(position).isChecked()) {
                ivFactorCheck.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the check image's space, so cells stay the same
                // size whether or not they are checked.
                ivFactorCheck.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged
         * for the grid to show the new list.
         */
        public void setFactors(List<Factor> factors) {
            this.factors = factors;
        }
    }

    /**
     * Same drawing as FactorsAdapter but with the factor_restrating_item layout and
     * RestRatingResUtility; that layout must define the tvFactorName, ivFactorItemIcon and
     * ivFactorCheck IDs used below.
     */
    public class RestRatingAdapter extends BaseAdapter {
        List<RestRating> restRatings;
        Context context;
        private TextView tvRestRatingItemName;
        private ImageView ivRestRatingItemIcon;
        private ImageView ivRestRatingCheck;

        public RestRatingAdapter(Context context, List<RestRating> restRatings){
            this.context = context;
            this.restRatings = restRatings;
        }

        @Override
        public int getCount() {
            return restRatings.size();
        }

        @Override
        public RestRating getItem(int position) {
            return restRatings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.factor_restrating_item, null);
            }
            tvRestRatingItemName = (TextView) convertView.findViewById(R.id.tvFactorName);
            ivRestRatingItemIcon = (ImageView) convertView.findViewById(R.id.ivFactorItemIcon);
            ivRestRatingCheck = (ImageView) convertView.findViewById(R.id.ivFactorCheck);
            // The rest-rating ID picks both the icon and the label resource.
            final int restRatingId = restRatings.get(position).getRestRatingID();
            int imgRestRatingIcon = RestRatingResUtility.getRestRatingLargeImageID(restRatingId);
            int tvRestRatingName = RestRatingResUtility.getRestRatingNameID(restRatingId);
            ivRestRatingItemIcon.setImageResource(imgRestRatingIcon);
            tvRestRatingItemName.setText(tvRestRatingName);
            if (restRatings.get(position).isChecked()) {
                ivRestRatingCheck.setVisibility(View.VISIBLE);
            } else {
                ivRestRatingCheck.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Clears the flag on every rating but does not redraw; the position handler calls
         * notifyDataSetChanged afterwards.
         */
        public void cancelRestRatingsChecked() {
            for (RestRating restRating : restRatings) {
                restRating.setChecked(false);
            }
        }
    }

    /**
     * Remedies reuse the factor_item layout and its view IDs, and get their icon and label from
     * RemedyResUtility by remedy ID.
     */
    public class RemedyAdapter extends BaseAdapter {
        List<Remedy> remedies;
        Context context;
        private TextView tvRemedyItemName;
        private ImageView ivRemedyItemIcon;
        private ImageView ivRemedyCheck;

        public RemedyAdapter(Context context, List<Remedy> remedies){
            this.context = context;
            this.remedies = remedies;
        }

        @Override
        public int getCount() {
            return remedies.size();
        }

        @Override
        public Remedy getItem(int position) {
            return remedies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.factor_item, null);
            }
            tvRemedyItemName = (TextView) convertView.findViewById(R.id.tvFactorName);
            ivRemedyItemIcon = (ImageView) convertView.findViewById(R.id.ivFactorItemIcon);
            ivRemedyCheck = (ImageView) convertView.findViewById(R.id.ivFactorCheck);
            final int remedyId = remedies.get(position).getRemedyID();
            int imgRemedyIcon = RemedyResUtility.getRemedyLargeImageID(remedyId);
            int tvRemedyName = RemedyResUtility.getRemedyNameID(remedyId);
            ivRemedyItemIcon.setImageResource(imgRemedyIcon);
            tvRemedyItemName.setText(tvRemedyName);
            if (remedies.get(position).isChecked()) {
                ivRemedyCheck.setVisibility(View.VISIBLE);
            } else {
                ivRemedyCheck.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }
}
