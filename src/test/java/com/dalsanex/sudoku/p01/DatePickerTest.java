/*
 * Robolectric test of MainActivity.DatePicker. It checks that the dialog opens on today's date.
 * Confirming a picked date must send one "DatePickerInfo" message in year-month-day form with a
 * zero-padded month and day. Cancelling a second dialog must send nothing more.
 */
package com.dalsanex.sudoku.p01;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {
    private DatePickerDialog open(MainActivity activity) {
        activity.DatePicker();
        // A DialogFragment is shown through an asynchronous fragment transaction, so the looper
        // must idle before getLatestDialog can see the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void datePicker() {
        MainActivity activity = LaunchTest.launch();
        DatePickerDialog dialog = open(activity);
        Calendar today = Calendar.getInstance();
        DatePicker picker = dialog.getDatePicker();
        assertArrayEquals(new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)},
                new int[]{picker.getYear(), picker.getMonth(), picker.getDayOfMonth()});
        // Calendar.MARCH is 2; the message carries 03 because onDateSet adds 1 before the date is
        // formatted.
        dialog.updateDate(2023, Calendar.MARCH, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("2023-03-07"), UnityMessages.sent("DatePickerInfo"));

        open(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one message: the negative button never reaches onDateSet.
        assertEquals(1, UnityMessages.sent("DatePickerInfo").size());
    }
}
