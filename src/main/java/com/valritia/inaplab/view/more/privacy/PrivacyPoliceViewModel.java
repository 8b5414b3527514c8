/*
 * Turns accept and cancel click streams into navigation back to the function list. setUp needs
 * both inputs present, then subscribes to each stream and hands the subscriptions to the base
 * class. A click on either button calls backFunctionViewController, which posts the same
 * FragmentInfo on the navigation view model's fragmentInfoSubject. navigationViewModel is assigned
 * by the subclass's init_ before any use.
 */
package com.valritia.inaplab.view.more.privacy;

import android.util.Log;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.more.FunctionListController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Unit;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PrivacyPoliceViewModel
        extends BaseViewModel {

    public Input input = new Input();
    public Output output = new Output();

    NavigationViewModel navigationViewModel;

    /**
     * Assigned by the controller's bind before setUp; both start null.
     */
    public class Input {
        public Observable<Unit> acceptClicked;
        public Observable<Unit> cancelClicked;
    }

    /**
     * Has no members, because results leave through navigation rather than through subjects here.
     */
    public class Output {
    }

    /**
     * Builds a new FragmentInfo on each call and pushes it to the shared navigation view model,
     * whose subscribers act on it. Accept and cancel therefore lead to the same destination.
     */
    public void backFunctionViewController() {
        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                FunctionListController.TAG,
                FunctionListController.TAG,
                R.string.more,
                true,
                0,
                FragmentUtility.MORE,
                FragmentUtility.MORE,
                R.string.more);
        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
    }

    public void onAcceptClicked(Observable<Unit> acceptClickEvent) {

        try {

            // Accept and cancel are subscribed identically, and no error callback is passed here.
            Disposable disposable = acceptClickEvent.subscribe(
                    event -> {
                        log.info("onAccept clicked.");
                        Log.i("textChange", "onAccept clicked.");
                        backFunctionViewController();
                    });

            addDisposable(disposable);
        } catch (Exception e) {
            // Reached only if the subscribe call throws synchronously; that failure is logged and
            // setUp still returns true.
            Log.i("textChange", "onAccept clicked error.");
        } finally {
        }
    }

    public void onCancelClicked(Observable<Unit> cancelClickEvent) {
        try {
            Disposable disposable = cancelClickEvent.subscribe(
                    event -> {
                        log.info("onCancel clicked.");
                        Log.i("textChange", "onCancel clicked.");
                        backFunctionViewController();
                    });

            addDisposable(disposable);
        } catch (Exception e) {
            Log.i("textChange", "onCancel clicked error.");
        } finally {
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public boolean setUp() {
        boolean ret = false;
        try {
            // Both inputs are required. For example, accept set with cancel null returns false
            // with no subscriptions made.
            if (input.acceptClicked == null || input.cancelClicked == null)
                return false;

            onAcceptClicked(input.acceptClicked);
            onCancelClicked(input.cancelClicked);

            // True means both streams were subscribed without the surrounding try throwing.
            ret = true;
        } catch (Exception e) {
        } finally {
        }
        return ret;
    }
}
