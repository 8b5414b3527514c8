/*
 * Rebuilds a slider's saved state from a Parcel, reading its fields in a fixed order that must
 * match the order in which they were written.
 */
package com.google.android.material.slider;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class d implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        BaseSlider$SliderState state = new BaseSlider$SliderState(parcel);
        state.e = parcel.readFloat();
        state.r = parcel.readFloat();
        state.I = new ArrayList();
        parcel.readList(state.I, Float.class.getClassLoader());
        state.M = parcel.readFloat();
        // Only the first element of the boolean array is kept.
        state.N = parcel.createBooleanArray()[0];
        return state;
    }

    @Override
    public final Object[] newArray(int size) {
        return new BaseSlider$SliderState[size];
    }
}
