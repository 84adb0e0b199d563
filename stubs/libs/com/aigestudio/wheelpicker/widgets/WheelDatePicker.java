/*
 * Rebuilds the day wheel from the calendar whenever the year or month is set or scrolled, clamping
 * the chosen day; for example, day 31 with February 2024 gives 29 days, so position min(31, 29) -
 * 1 = 28 is selected and the day becomes 29.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Stand-in for the wheel picker library's date picker: three wheels (year, month 1-12, day) side
 * by side. The day wheel follows the chosen year and month. Curved and atmospheric drawing are
 * not offered; those setters are accepted and ignored.
 */
public class WheelDatePicker extends LinearLayout {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addWheel(context, range(MIN_YEAR, MAX_YEAR));
        monthPicker = addWheel(context, range(1, 12));
        dayPicker = addWheel(context, range(1, 31));
        WheelPicker.OnItemSelectedListener updateDays = (picker, data, position) -> updateDays();
        yearPicker.setOnItemSelectedListener(updateDays);
        monthPicker.setOnItemSelectedListener(updateDays);
        Calendar today = Calendar.getInstance();
        setSelectedYear(today.get(Calendar.YEAR));
        setSelectedMonth(today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    private WheelPicker addWheel(Context context, List<Integer> data) {
        WheelPicker picker = new WheelPicker(context);
        picker.setData(data);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void updateDays() {
        int day = getCurrentDay();
        int days = new GregorianCalendar(getCurrentYear(), getCurrentMonth() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setData(range(1, days));
        dayPicker.setSelectedItemPosition(Math.min(day, days) - 1);
    }

    public void setCurved(boolean curved) {
    }

    public void setAtmospheric(boolean atmospheric) {
    }

    public void setSelectedYear(int year) {
        yearPicker.setSelectedItemPosition(year - MIN_YEAR);
        updateDays();
    }

    public void setSelectedMonth(int month) {
        monthPicker.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        dayPicker.setSelectedItemPosition(day - 1);
    }

    public int getCurrentYear() {
        return MIN_YEAR + yearPicker.getCurrentItemPosition();
    }

    /** 1 to 12. */
    public int getCurrentMonth() {
        return 1 + monthPicker.getCurrentItemPosition();
    }

    public int getCurrentDay() {
        return 1 + dayPicker.getCurrentItemPosition();
    }

    public Date getCurrentDate() {
        return new GregorianCalendar(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay()).getTime();
    }
}
