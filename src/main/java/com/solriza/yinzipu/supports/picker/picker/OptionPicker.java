/*
 * Shows the names of a list of items on one NumberPicker whose value is the item's index.
 * setSelectedItem, the wheel listener and onConfirm all share selectedIndex, so confirming reports
 * the item the wheel last settled on, or the preset one if the wheel never moved. build() reads
 * the settings once, so set them before it runs.
 */
package com.solriza.yinzipu.supports.picker.picker;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.solriza.yinzipu.supports.picker.popup.ButtonPicker;

import java.util.List;

/**
 * One wheel of option names. Changes are reported while the wheel turns; the item under the wheel
 * is picked when the confirm button is pressed.
 */
public class OptionPicker<T extends OptionPicker.Item> extends ButtonPicker<NumberPicker> {

	/**
	 * What the wheel shows for an option.
	 */
	public interface Item {
		String getName();
	}

	public interface OnPickerItemListener<T> {
		void onItemChanged(int index, T item);

		void onItemPicked(int index, T item);
	}

	private List<T> items;
	/**
	 * Stays 0 when setSelectedItem finds no match, and stays within items while the list keeps its
	 * size after build().
	 */
	private int selectedIndex = 0;
	private boolean cycleEnabled = true;
	private boolean lineVisible = true;
	private int textColor = 0xff000000;
	private OnPickerItemListener<T> onPickerItemListener;

	public OptionPicker(Activity activity, List<T> items) {
		super(activity);
		this.items = items;
	}

	public void setOnPickerItemListener(OnPickerItemListener<T> listener) {
		this.onPickerItemListener = listener;
	}

	/**
	 * An item that is not in the list, null included, leaves the first option selected.
	 */
	public void setSelectedItem(@Nullable T item) {
		// indexOf compares with equals, so an equal but distinct object also matches.
		int index = items.indexOf(item);
		if (index >= 0) {
			selectedIndex = index;
		}
	}

	public void setCycleEnabled(boolean cycleEnabled) {
		this.cycleEnabled = cycleEnabled;
	}

	public void setTextColor(@ColorInt int color) {
		this.textColor = color;
	}

	public void setLineVisible(boolean lineVisible) {
		this.lineVisible = lineVisible;
	}

	@NonNull
	@Override
	protected NumberPicker build() {
		// getName is called once per item here, so later renames do not reach the wheel.
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = items.get(i).getName();
		}
		NumberPicker wheel = new NumberPicker(activity);
		wheel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The names go in before the range grows, since the wheel reads a name for every value.
		wheel.setDisplayedValues(names);
		wheel.setMinValue(0);
		// The wheel range is 0 to size - 1, so the list must hold at least one item.
		wheel.setMaxValue(names.length - 1);
		// Must follow setMaxValue, because setValue clamps to the current range.
		wheel.setValue(selectedIndex);
		// Setting the range resets wrapping, so this comes after it.
		wheel.setWrapSelectorWheel(cycleEnabled);
		// No soft keyboard: the names are chosen by turning the wheel only.
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		if (Build.VERSION.SDK_INT >= 29) {
			wheel.setTextColor(textColor);
			if (!lineVisible) {
				// Hides the divider lines around the chosen name. Below API 29 lineVisible and
				// textColor have no effect.
				wheel.setSelectionDividerHeight(0);
			}
		}
		wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Remembered for onConfirm, which reads this field instead of asking the wheel.
				selectedIndex = newVal;
				if (onPickerItemListener != null) {
					onPickerItemListener.onItemChanged(newVal, items.get(newVal));
				}
			}
		});
		return wheel;
	}

	@Override
	protected void onConfirm() {
		if (onPickerItemListener != null) {
			// With no listener set, the pick is not reported anywhere.
			onPickerItemListener.onItemPicked(selectedIndex, items.get(selectedIndex));
		}
	}
}
