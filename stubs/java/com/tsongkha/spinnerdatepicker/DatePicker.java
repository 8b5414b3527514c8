// Stand-in for the date spinner of the "SpinnerDatePicker" library (com.tsongkha.spinnerdatepicker),
// which no registry here serves: Android's own DatePicker, with the calendar view hidden.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context) {
        super(context);
        setCalendarViewShown(false);
    }
}
