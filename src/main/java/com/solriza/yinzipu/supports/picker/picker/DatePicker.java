/*
 * Three NumberPicker wheels in a row, kept consistent with one selected Calendar. build() creates
 * the wheels and calls select, which clamps the date into the range and resets every wheel's
 * bounds. Each wheel change reads all three values, trims the day to the month and goes through
 * select again. The range and starting date are read when build() runs, so set them before that.
 * Listeners get year, month and day as strings, with month and day zero-padded.
 */
package com.solriza.yinzipu.supports.picker.picker;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.solriza.yinzipu.supports.picker.popup.ButtonPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Year, month and day wheels kept inside a date range. Months run 1 to 12. The range dates go
 * through a lenient calendar, so a day past the month's end rolls into the next month (day 32 of
 * January is February 1).
 */
public class DatePicker extends ButtonPicker<LinearLayout> {

	public interface OnDateSelectedListener {
		void onDateChanged(String year, String month, String day);

		void onDateSelected(String year, String month, String day);
	}

	/**
	 * All three start as today at midnight, so a picker whose range is never set allows only
	 * today.
	 */
	private Calendar rangeStart = today();
	private Calendar rangeEnd = today();
	private Calendar selected = today();
	/**
	 * When true, setWheel turns wrapping off, so a wheel stops at its ends.
	 */
	private boolean cycleDisable = true;
	/**
	 * Applied only on API 29 and up, where NumberPicker.setTextColor exists.
	 */
	private int textColor = 0xff000000;
	private OnDateSelectedListener onDateSelectedListener;
	private NumberPicker yearWheel;
	private NumberPicker monthWheel;
	private NumberPicker dayWheel;

	public DatePicker(Activity activity) {
		super(activity);
	}

	public void setCycleDisable(boolean cycleDisable) {
		this.cycleDisable = cycleDisable;
	}

	public void setTextColor(@ColorInt int color) {
		this.textColor = color;
	}

	public void setRangeStart(int year, int month, int day) {
		// month counts from 1 and is shifted to Calendar's 0-based month.
		rangeStart = new GregorianCalendar(year, month - 1, day);
	}

	public void setRangeEnd(int year, int month, int day) {
		rangeEnd = new GregorianCalendar(year, month - 1, day);
	}

	/**
	 * A date outside the range is moved to the nearer end when the wheels are built.
	 */
	public void setSelectedItem(int year, int month, int day) {
		selected = new GregorianCalendar(year, month - 1, day);
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.onDateSelectedListener = listener;
	}

	@NonNull
	@Override
	protected LinearLayout build() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// All three wheels must exist before select runs, because select sets every one of them.
		yearWheel = createWheel(layout);
		monthWheel = createWheel(layout);
		dayWheel = createWheel(layout);
		// Starts from the stored date so setSelectedItem takes effect. get returns the month
		// counted from 1, which is what select expects.
		select(get(selected, Calendar.YEAR), get(selected, Calendar.MONTH), get(selected, Calendar.DAY_OF_MONTH));
		return layout;
	}

	private NumberPicker createWheel(LinearLayout parent) {
		NumberPicker wheel = new NumberPicker(activity);
		// Blocks the wheel's text field, so values change only by turning the wheel, never by
		// typing.
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		wheel.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				// Pads single digits, e.g. 1 shows as 01; four-digit years pass unchanged.
				return twoDigits(value);
			}
		});
		if (Build.VERSION.SDK_INT >= 29) {
			wheel.setTextColor(textColor);
		}
		wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Reads all three wheels, not just newVal, because select rebuilds every wheel
				// from a full date.
				int year = yearWheel.getValue();
				int month = monthWheel.getValue();
				// Keeps the day inside the new month, e.g. 31 becomes 30 when the month turns to
				// April.
				int day = Math.min(dayWheel.getValue(), new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
				// select may clamp the date and move other wheels, so the listener reports the
				// clamped date rather than the raw wheel values.
				select(year, month, day);
				if (onDateSelectedListener != null) {
					onDateSelectedListener.onDateChanged(selectedYear(), selectedMonth(), selectedDay());
				}
			}
		});
		// Zero width with weight 1 gives the three wheels equal shares of the row.
		parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/**
	 * Clamps the date into the range, then gives each wheel the values that date allows: the
	 * months of the start and end years and the days of the start and end months are cut short.
	 */
	private void select(int year, int month, int day) {
		Calendar date = new GregorianCalendar(year, month - 1, day);
		// Both the range ends and this date fall at midnight, so a date equal to either end counts
		// as inside the range.
		if (date.before(rangeStart)) {
			date = (Calendar) rangeStart.clone();
		} else if (date.after(rangeEnd)) {
			// Cloned so later changes to selected never alter the range ends.
			date = (Calendar) rangeEnd.clone();
		}
		selected = date;
		year = get(date, Calendar.YEAR);
		month = get(date, Calendar.MONTH);
		day = get(date, Calendar.DAY_OF_MONTH);
		int startYear = get(rangeStart, Calendar.YEAR);
		int startMonth = get(rangeStart, Calendar.MONTH);
		int endYear = get(rangeEnd, Calendar.YEAR);
		int endMonth = get(rangeEnd, Calendar.MONTH);
		setWheel(yearWheel, startYear, endYear, year);
		// E.g. a range from month 3 of one year to month 8 of the next: the start year's month
		// wheel runs 3 to 12, the end year's runs 1 to 8, and any year between runs 1 to 12.
		setWheel(monthWheel, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12, month);
		// The day wheel is cut short only when both the year and the month match a range end.
		// Otherwise it runs from 1 to the month's real length, e.g. 28 or 29 for February.
		setWheel(dayWheel, year == startYear && month == startMonth ? get(rangeStart, Calendar.DAY_OF_MONTH) : 1,
				year == endYear && month == endMonth ? get(rangeEnd, Calendar.DAY_OF_MONTH) : date.getActualMaximum(Calendar.DAY_OF_MONTH), day);
	}

	private void setWheel(NumberPicker wheel, int min, int max, int value) {
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		// value already lies within min and max, because the date was clamped into the range
		// before the bounds were worked out.
		wheel.setValue(value);
		// Setting the range resets wrapping, so this comes after it.
		wheel.setWrapSelectorWheel(!cycleDisable);
	}

	@Override
	protected void onConfirm() {
		if (onDateSelectedListener != null) {
			// Reports the date select last stored, which is always inside the range.
			onDateSelectedListener.onDateSelected(selectedYear(), selectedMonth(), selectedDay());
		}
	}

	private String selectedYear() {
		return String.valueOf(get(selected, Calendar.YEAR));
	}

	private String selectedMonth() {
		// get already adds 1, so this is the month counted from 1, e.g. January gives "01".
		return twoDigits(get(selected, Calendar.MONTH));
	}

	private String selectedDay() {
		return twoDigits(get(selected, Calendar.DAY_OF_MONTH));
	}

	/**
	 * Calendar fields with the month counted from 1.
	 */
	private static int get(Calendar date, int field) {
		// Only MONTH is shifted; every other field is returned as Calendar gives it.
		return field == Calendar.MONTH ? date.get(field) + 1 : date.get(field);
	}

	private static String twoDigits(int value) {
		// Locale.US keeps ASCII digits whatever the device language is.
		return String.format(Locale.US, "%02d", value);
	}

	private static Calendar today() {
		Calendar now = Calendar.getInstance();
		// Drops the time of day, so range comparisons work on whole days.
		return new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
	}
}
