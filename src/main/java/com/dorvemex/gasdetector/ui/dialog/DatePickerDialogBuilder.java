/*
 * Collects date-picker settings in public fields and turns them into a DatePickerDialog. The
 * dialog's arguments Bundle carries the title, the selected day, month and year, and the start and
 * end day times, while the click listener is set directly on the dialog's field. buildDialog falls
 * back to today's date when month or day is out of range.
 */
package com.dorvemex.gasdetector.ui.dialog;

import android.os.Bundle;

import kotlin.Triple;

import app.util.ResultUtils;

public final class DatePickerDialogBuilder {

    public DatePickerDialog.OnBtnClickListener listener;
    public final String title;
    public long endDayTime;
    public int year;
    public int month;
    public int day;
    public long startDayTime;

    public DatePickerDialogBuilder(final String title) {
        this.title = title;
    }

    public final DatePickerDialog buildDialog() {
        // Only month and day are range-checked, yet a valid year is replaced along with them.
        // Unset int fields are 0, so a fresh builder gets today's date.
        if (month < 1 || this.month > 12 || this.day < 1 || this.day > 31) {
            final Triple<Integer, Integer, Integer> parts = ResultUtils.currentDate();
            year = parts.getFirst();
            this.month = parts.getSecond();
            this.day = parts.getThird();
        }

        final DatePickerDialog dialog = new DatePickerDialog();
        final Bundle args = new Bundle();
        args.putString("title", this.title);
        args.putInt("selectDay", this.day);
        args.putInt("selectMonth", this.month);
        args.putInt("selectYear", year);
        args.putLong("startDayTime", this.startDayTime);
        args.putLong("endDayTime", this.endDayTime);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }
}
