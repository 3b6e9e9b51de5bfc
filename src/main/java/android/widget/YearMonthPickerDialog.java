package android.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Date picker dialog that asks for a year and month only, or for a year only. The month given is
 * 1 to 12 as the callers keep it; the listener still gets DatePicker's month, 0 to 11. The hidden
 * spinners are found by their ids in the platform's spinner layout.
 */
public class YearMonthPickerDialog extends DatePickerDialog {

	public YearMonthPickerDialog(Context context, OnDateSetListener listener, int year, int month, int day,
			boolean yearOnly) {
		super(context, listener, year, month - 1, day);
		hideSpinner("day");
		if (yearOnly) {
			hideSpinner("month");
		}
	}

	private void hideSpinner(String name) {
		int id = Resources.getSystem().getIdentifier(name, "id", "android");
		View spinner = id == 0 ? null : getDatePicker().findViewById(id);
		if (spinner != null) {
			spinner.setVisibility(View.GONE);
		}
	}
}
