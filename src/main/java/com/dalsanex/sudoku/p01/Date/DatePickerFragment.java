/*
 * Shows a date picker dialog that opens on the current date and passes the chosen date to a
 * listener set beforehand. onCreateDialog builds the dialog with this fragment as its date-set
 * callback, so the framework calls onDateSet when the user confirms, and onDateSet forwards the
 * result; with no listener set, the choice is dropped.
 */
package com.dalsanex.sudoku.p01.Date;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * The framework's date picker, opening on today. A chosen date goes to the listener with the
 * month counted from 1.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private OnDateChooseListener mOnDateChooseListener;

    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        mOnDateChooseListener = onDateChooseListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (mOnDateChooseListener != null) {
            // Calendar months run 0 to 11, so the listener gets 1 to 12; March arrives as 2 and
            // leaves as 3.
            mOnDateChooseListener.onDateChoose(year, month + 1, dayOfMonth);
        }
    }

    public interface OnDateChooseListener {
        void onDateChoose(int year, int month, int dayOfMonth);
    }
}
