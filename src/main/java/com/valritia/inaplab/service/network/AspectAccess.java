/*
 * Callback pair: onDone receives a boolean outcome, while onFail signals failure without any
 * detail.
 */
package com.valritia.inaplab.service.network;

public interface AspectAccess<T> {
    void onDone(boolean result);

    void onFail();

}
