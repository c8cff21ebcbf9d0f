package com.ralbero.causelist.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog opened at today's date. The chosen date goes to the target fragment, which
 * must implement DateChangeListener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface DateChangeListener {
        /**
         * month is 1-based (January is 1).
         */
        void onDateChanged(int year, int month, int day);
    }

    public static DatePickerFragment getInstance() {
        return new DatePickerFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are 0-based.
        ((DateChangeListener) getTargetFragment()).onDateChanged(year, month + 1, dayOfMonth);
    }
}
