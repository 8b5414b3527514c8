/*
 * Routes callbacks to static methods on LoginViewController, picking the target by a kind fixed at
 * construction, so one class stands in for many callback objects. dispatchLoginCallback takes a
 * PermissionX ExplainScope, a list and a flag, while f takes a flag and two lists. Each has its
 * own switch, and the two methods share no mapping of kinds.
 */
package com.valritia.inaplab.view.account;

import java.util.ArrayList;
import java.util.List;
import com.permissionx.guolindev.request.ExplainScope;

public final class LoginViewControllerCallback implements ie.a_2 {
    public final int kind;
    public final LoginViewController controller;

    public LoginViewControllerCallback(LoginViewController loginViewController, int i) {
        this.kind = i;
        this.controller = loginViewController;
    }

    public final void dispatchLoginCallback(ExplainScope permissionRequest, List list, boolean z) {
        switch (this.kind) {
            case 0:
                LoginViewController.runCameraRationale(this.controller, permissionRequest, list, z);
                return;
            case 2:
                LoginViewController.showBackgroundLocationRationale(this.controller, permissionRequest, list, z);
                return;
            case 4:
                LoginViewController.showLocationRationale(this.controller, permissionRequest, list, z);
                return;
            case 6:
                LoginViewController.showStorageRationale(this.controller, permissionRequest, list, z);
                return;
            // Any kind other than 0, 2, 4 or 6 ends here, kind 1 included.
            default:
                LoginViewController.showBluetoothRationale(this.controller, permissionRequest, list, z);
                return;
        }
    }

    /**
     * Passes the flag and both lists unchanged to the chosen request flow.
     */
    @Override
    public final void f(boolean z, ArrayList arrayList, ArrayList arrayList2) {
        switch (this.kind) {
            case 1:
                LoginViewController.requestBluetoothFlow(this.controller, z, arrayList, arrayList2);
                return;
            case 3:
                LoginViewController.requestBackgroundLocationFlow(this.controller, z, arrayList, arrayList2);
                return;
            case 5:
                LoginViewController.requestCameraFlow(this.controller, z, arrayList, arrayList2);
                return;
            // Any kind other than 1, 3 or 5 ends here; an instance built with kind 0 would reach
            // the storage flow from this method.
            default:
                LoginViewController.requestStoragePermissionFlow(this.controller, z, arrayList, arrayList2);
                return;
        }
    }
}
