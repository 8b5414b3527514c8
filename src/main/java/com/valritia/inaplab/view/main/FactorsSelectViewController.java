/*
 * Fragment that shows three selectable grids: factors, rest ratings and remedies. bind links each
 * grid's click stream to its view model, then subscribes to that model's list output and position
 * output. Each emitted list replaces the grid's adapter. Each position toggles the checked flag of
 * that list entry and re-emits the current value of the matching start subject in the data source,
 * so its subscribers see the change. Factors and remedies allow several checked entries, while
 * checking a rest rating first clears all the others.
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

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.jakewharton.rxbinding4.widget.RxAdapterView;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class FactorsSelectViewController extends BaseViewControllerFragment {

    /**
     * Simple class name, usable as a fragment tag.
     */
    public static final String TAG = FactorsSelectViewController.class.getSimpleName();
    StrethHeightGridView gvFactors;
    GridView gvRestRatings;
    StrethHeightGridView gvRemedies;
    public int recordId = -1;
    /**
     * Replaced on every list emission. Position handlers read whichever adapter is current and
     * ignore clicks while it is still null.
     */
    private FactorsAdapter factorsAdapter;
    private RestRatingAdapter restRatingAdapter;
    private RemedyAdapter remedyAdapter;
    FactorsSelectViewModel factorsSelectViewModel;
    RestRatingSelectViewModel restRatingSelectViewModel;
    DataSource dataSource;
    RemediesSelectViewModel remediesSelectViewModel;
    MainPageViewModel mainPageViewModel;

    /**
     * Returns empty extras in place of the fragment's defaults, so view model factories receive no
     * entries from this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Each click stream is assigned to its model's input before that model's setUp is called, and
     * outputs are subscribed only when setUp returns true. Any exception stops the remaining
     * sections from being bound.
     */
    @Override
    public void bind() {
        try {

            // Emits one event per tap on a factor cell.
            factorsSelectViewModel.input.factorSelected = RxAdapterView.itemClickEvents(gvFactors);

            if (factorsSelectViewModel.setUp()) {
                addDisposable(factorsSelectViewModel.output.factorSubject
                        .subscribe(factors -> {
                                    log.info("FactorsSelectViewController accept output.factorSubject.");
                                    // The adapter wraps the emitted list itself, so checked flags
                                    // set through the adapter change the same Factor objects that
                                    // other holders of that list see.
                                    factorsAdapter = new FactorsAdapter(getContext(), factors);

                                    // Four cells per row.
                                    gvFactors.setNumColumns(4);
                                    gvFactors.setAdapter(factorsAdapter);
                                }
                                , throwable -> log.info("", throwable)));

                addDisposable(factorsSelectViewModel.output.positionSubject
                        .subscribe((pos) -> {
                                    if (factorsAdapter != null) {
                                        // Positions arrive as untyped objects and are cast to int.
                                        // This handler has no bounds check, unlike the rest-rating
                                        // one.
                                        Factor selectItem = factorsAdapter.getItem((int) pos);
                                        // Toggles: unchecked becomes checked and checked becomes
                                        // unchecked, so several factors can be checked at once.
                                        if (!selectItem.isChecked()) {
                                            selectItem.setChecked(Boolean.TRUE);
                                        } else {
                                            selectItem.setChecked(Boolean.FALSE);
                                        }
                                        log.info("factor checked = " + selectItem.getFactorName() + ", " + pos + ", " + selectItem.isChecked());
                                        // Redraws the cells so the check mark matches the new
                                        // flag.
                                        factorsAdapter.notifyDataSetChanged();
                                        // Re-emits the current value unchanged; the list is not
                                        // rebuilt, and subscribers are only signalled that flags
                                        // inside it changed.
                                        ArrayList<Factor> factors = ((ArrayList<Factor>) dataSource.database.startFactorsSubject.getValue());
                                        dataSource.database.startFactorsSubject.onNext(factors);
                                    }
                                }
                                , throwable -> log.info("", throwable)));
            }

            // Same pattern as the factor grid, but with single selection.
            restRatingSelectViewModel.input.restRatingSelected = RxAdapterView.itemClickEvents(gvRestRatings);
            if (restRatingSelectViewModel.setUp()) {
                addDisposable(restRatingSelectViewModel.output.restRatingSubject
                        .subscribe(restRatings -> {
                                    log.info("RestRatingSelectViewController accept output.restRatingSubject.");
                                    restRatingAdapter = new RestRatingAdapter(getContext(), restRatings);

                                    gvRestRatings.setNumColumns(4);
                                    gvRestRatings.setAdapter(restRatingAdapter);
                                }
                                , throwable -> log.info("", throwable)));

                addDisposable(restRatingSelectViewModel.output.positionSubject
                        .subscribe((pos) -> {
                                    // Skips positions outside the current list, for example
                                    // position 5 when only four ratings are shown.
                                    if (restRatingAdapter != null&&restRatingAdapter.getCount()>pos) {
                                        RestRating selectItem = restRatingAdapter.getItem((int) pos);
                                        if (!selectItem.isChecked()) {
                                            // Clears every rating before checking the tapped one,
                                            // so at most one stays checked. For example, with A
                                            // checked, tapping B leaves only B checked, and
                                            // tapping B again leaves none.
                                            restRatingAdapter.cancelRestRatingsChecked();
                                            selectItem.setChecked(Boolean.TRUE);
                                        } else {
                                            selectItem.setChecked(Boolean.FALSE);
                                        }
                                        log.info("RestRating checked = " + selectItem.getRestRatingName() + ", " + pos + ", " + selectItem.isChecked());
                                        restRatingAdapter.notifyDataSetChanged();
                                        // Re-emits the current rest-rating list so subscribers see
                                        // the changed flags.
                                        List<RestRating> restRatings =  dataSource.database.startRestRatingsSubject.getValue();
                                        dataSource.database.startRestRatingsSubject.onNext(restRatings);
                                    }
                                }
                                , throwable -> log.info("", throwable)));

            }

            // Same pattern as the factor grid: several remedies can be checked at once.
            remediesSelectViewModel.input.remedySelected = RxAdapterView.itemClickEvents(gvRemedies);
            if (remediesSelectViewModel.setUp()) {
                addDisposable(remediesSelectViewModel.output.remedySubject
                        .subscribe(remedies -> {
                                    log.info("RemedySelectViewController accept output.remedySubject.");
                                    remedyAdapter = new RemedyAdapter(getContext(), remedies);

                                    gvRemedies.setNumColumns(4);
                                    gvRemedies.setAdapter(remedyAdapter);
                                }
                                , throwable -> log.info("", throwable)));

                addDisposable(remediesSelectViewModel.output.positionSubject
                        .subscribe((pos) -> {
                                    if (remedyAdapter != null) {
                                        // Position is cast to int and used without a range check.
                                        Remedy selectItem = remedyAdapter.getItem((int) pos);
                                        if (!selectItem.isChecked()) {
                                            selectItem.setChecked(Boolean.TRUE);
                                        } else {
                                            selectItem.setChecked(Boolean.FALSE);
                                        }
                                        log.info("Remedy checked = " + selectItem.getRemedyName() + ", " + pos + ", " + selectItem.isChecked());
                                        remedyAdapter.notifyDataSetChanged();
                                        // Re-emits the current remedy list so subscribers see the
                                        // changed flags.
                                        List<Remedy> remedies = dataSource.database.startRemediesSubject.getValue();
                                        dataSource.database.startRemediesSubject.onNext(remedies);
                                    }
                                }
                                , throwable -> log.info("", throwable)));

            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Clears the factor and rest-rating view models after the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        factorsSelectViewModel.onCleared();
        restRatingSelectViewModel.onCleared();
    }


    /**
     * Adapter over the list it is given, without a copy. Each cell shows the factor's icon and
     * name, plus a check mark that is visible only while the factor is checked.
     */
    public class FactorsAdapter extends BaseAdapter {

        List<Factor> factors;
        Context context;
        /**
         * Overwritten on every getView call, so these hold only the views of the row bound most
         * recently.
         */
        private TextView tvFactorItemName;
        private ImageView ivFactorItemIcon;
        private ImageView ivFactorCheck;

        public FactorsAdapter(Context context, List<Factor> factors) {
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

        /**
         * Every row reports id 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when one is given and inflates a new cell otherwise. The child views
         * are looked up again on every call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView;
            if (item == null) {
                // Inflated without a parent, so the layout parameters of the layout's root are not
                // applied.
                item = LayoutInflater.from(context).inflate(R.layout.factor_item, null);
            }
            tvFactorItemName = (TextView) item.findViewById(R.id.tvFactorName);
            ivFactorItemIcon = (ImageView) item.findViewById(R.id.ivFactorItemIcon);
            ivFactorCheck = (ImageView) item.findViewById(R.id.ivFactorCheck);
            final int factorID = factors.get(position).getFactorID();
            // Icon and name resource ids are both looked up from the factor id.
            int iconID = FactorResUtility.getFactorLargeImageID(factorID);
            int nameID = FactorResUtility.getFactorNameID(factorID);
            ivFactorItemIcon.setImageResource(iconID);
            tvFactorItemName.setText(nameID);
            if (factors.get(position).isChecked()) {
                ivFactorCheck.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the check mark's space, so checked and
                // unchecked cells stay the same size.
                ivFactorCheck.setVisibility(View.INVISIBLE);
            }
            return item;
        }

    }

    /**
     * Same binding as FactorsAdapter over rest ratings, with its own cell layout. It also offers a
     * bulk uncheck that the single-selection handler uses.
     */
    public class RestRatingAdapter extends BaseAdapter {

        List<RestRating> restRatings;
        Context context;
        private TextView tvRestRatingItemName;
        private ImageView ivRestRatingItemIcon;
        private ImageView ivRestRatingCheck;

        public RestRatingAdapter(Context context, List<RestRating> restRatings) {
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
            View item = convertView;
            if (item == null) {
                item = LayoutInflater.from(context).inflate(R.layout.factor_restrating_item, null);
            }
            // The rest-rating layout uses the same view ids as the factor layout.
            tvRestRatingItemName = (TextView) item.findViewById(R.id.tvFactorName);
            ivRestRatingItemIcon = (ImageView) item.findViewById(R.id.ivFactorItemIcon);
            ivRestRatingCheck = (ImageView) item.findViewById(R.id.ivFactorCheck);
            final int restRatingID = restRatings.get(position).getRestRatingID();
            int iconID = RestRatingResUtility.getRestRatingLargeImageID(restRatingID);
            int nameID = RestRatingResUtility.getRestRatingNameID(restRatingID);
            ivRestRatingItemIcon.setImageResource(iconID);
            tvRestRatingItemName.setText(nameID);

            if (restRatings.get(position).isChecked()) {
                ivRestRatingCheck.setVisibility(View.VISIBLE);
            } else {
                ivRestRatingCheck.setVisibility(View.INVISIBLE);
            }
            return item;
        }

        /**
         * Only resets the flags; the caller must call notifyDataSetChanged for the grid to redraw.
         */
        public void cancelRestRatingsChecked(){
            for (RestRating restRating:restRatings) {
                restRating.setChecked(Boolean.FALSE);
            }
        }
    }

    /**
     * Same binding as FactorsAdapter over remedies, using remedy icon and name resources.
     */
    public class RemedyAdapter extends BaseAdapter {

        List<Remedy> remedies;
        Context context;
        private TextView tvRemedyItemName;
        private ImageView ivRemedyItemIcon;
        private ImageView ivRemedyCheck;

        public RemedyAdapter(Context context, List<Remedy> remedies) {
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
            View item = convertView;
            if (item == null) {
                // Reuses the factor cell layout, so remedy cells look like factor cells.
                item = LayoutInflater.from(context).inflate(R.layout.factor_item, null);
            }
            tvRemedyItemName = (TextView) item.findViewById(R.id.tvFactorName);
            ivRemedyItemIcon = (ImageView) item.findViewById(R.id.ivFactorItemIcon);
            ivRemedyCheck = (ImageView) item.findViewById(R.id.ivFactorCheck);
            final int remedyID = remedies.get(position).getRemedyID();
            int iconID = RemedyResUtility.getRemedyLargeImageID(remedyID);
            int nameID = RemedyResUtility.getRemedyNameID(remedyID);
            ivRemedyItemIcon.setImageResource(iconID);
            tvRemedyItemName.setText(nameID);
            if (remedies.get(position).isChecked()) {
                ivRemedyCheck.setVisibility(View.VISIBLE);
            } else {
                ivRemedyCheck.setVisibility(View.INVISIBLE);
            }

            return item;
        }

    }
}
