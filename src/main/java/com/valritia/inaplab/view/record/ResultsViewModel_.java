/*
 * Provides one application-wide ResultsViewModel whose collaborators are filled in on creation.
 * The first getInstance_ call builds it from the application context and runs init_, which fetches
 * the shared instances of the navigation, ECG list and selection view models, the data source, and
 * the network, token-check and receive-data services. Later calls return that same object. During
 * creation the current view-change notifier is set to null, so nothing built here registers with a
 * fragment.
 */
package com.valritia.inaplab.view.record;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.service.record.impl.ReceiveDataServiceImpl_;
import com.valritia.inaplab.view.main.FactorSelectViewModel2_;
import com.valritia.inaplab.view.main.ResultReportRemediesSelectViewModel_;
import com.valritia.inaplab.view.main.ResultReportRestRatingsSelectViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class ResultsViewModel_
     extends ResultsViewModel
{

    /**
     * Held statically and shared by every caller, including both controllers that request it, for
     * the life of the process.
     */
    private static ResultsViewModel_ instance_;
    private Context context_;
    private Object rootFragment_;

    private ResultsViewModel_(Context context) {
        context_ = context;
    }

    public static ResultsViewModel_ getInstance_(Context context) {
        // Only the first call builds the instance; on later calls the context argument is not
        // used.
        if (instance_ == null) {
            // The singleton must not register view listeners with any fragment's notifier
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the caller's activity, so the
            // long-lived singleton does not keep a destroyed activity alive.
            instance_ = new ResultsViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Each collaborator comes from its own getInstance_ with the same application context;
        // EcgListViewModel_ is the same factory ResultsViewController_ uses, so both reach that
        // shared view model.
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        ecgListViewModel = EcgListViewModel_.getInstance_(context_);
        mFactorSelectViewModel2 = FactorSelectViewModel2_.getInstance_(context_);
        resultReportRestRatingsSelectViewModel = ResultReportRestRatingsSelectViewModel_.getInstance_(context_);
        resultReportRemediesSelectViewModel = ResultReportRemediesSelectViewModel_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
        mReceiveDataService = ReceiveDataServiceImpl_.getInstance_(context_);
    }

    private ResultsViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}
