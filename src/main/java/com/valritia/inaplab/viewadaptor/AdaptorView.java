/*
 * Contract to display a value of type T on a given view.
 */
package com.valritia.inaplab.viewadaptor;

import android.view.View;

public interface AdaptorView<T> {
    void display(View view, T adaptor);
}
