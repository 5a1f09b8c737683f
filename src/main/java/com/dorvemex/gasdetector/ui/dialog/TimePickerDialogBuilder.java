/*
 * Collects time-picker settings and builds a TimePickerDialog whose arguments carry the title,
 * hour and minute, with the listener set on the dialog field. Hour and minute start at -1, so an
 * untouched builder falls back to the current time.
 */
package com.dorvemex.gasdetector.ui.dialog;

import android.os.Bundle;

import java.time.LocalTime;

public final class TimePickerDialogBuilder {

    public TimePickerDialog.OnBtnClickListener listener;
    public final String title;
    public int minute;
    public int hour;

    public TimePickerDialogBuilder(final String title) {
        this.title = title;
        this.minute = -1;
        this.hour = -1;
    }

    public final TimePickerDialog buildDialog() {
        // Either field out of range replaces both; for example hour 24 with minute 30 yields the
        // current hour and minute, not 30.
        if (this.minute < 0 || this.minute > 59 || this.hour > 23 || this.hour < 0) {
            final LocalTime now = LocalTime.now();
            final Integer hour = now.getHour();
            final Integer minute = now.getMinute();
            this.hour = hour;
            this.minute = minute;
        }

        final TimePickerDialog dialog = new TimePickerDialog();
        Bundle args = new Bundle();
        args.putString("title", this.title);
        args.putInt("selectHour", this.hour);
        args.putInt("selectMinute", this.minute);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }
}
