// Stand-in for NCalendar (com.necer.ncalendar): a 6x7 grid (weeks start on Sunday) of the current
// month's days, each cell drawn by the CalendarAdapter (plain numbers without one). Tapping a day
// checks it, shows its month and reports it as DateChangeBehavior.CLICK. Each cell is tagged with
// its org.joda.time.LocalDate, so a test taps one with findViewWithTag(date).performClick().
package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class BaseCalendar extends LinearLayout {
    private final List<LocalDate> checkedDates = new ArrayList<>();
    /**
     * Only this month is shown, and it changes only when a day of a neighbouring month is tapped;
     * there is no paging or swiping between months as in the library.
     */
    private LocalDate firstOfMonth = LocalDate.now().withDayOfMonth(1);
    private CalendarAdapter calendarAdapter;
    private OnCalendarChangedListener onCalendarChangedListener;

    public BaseCalendar(Context context) {
        this(context, null);
    }

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buildGrid();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        onCalendarChangedListener = listener;
    }

    /** SINGLE_DEFAULT_UNCHECKED (the only mode): clears the checked day. */
    public void setCheckMode(CheckModel checkModel) {
        checkedDates.clear();
        bindGrid();
    }

    public void setCalendarAdapter(CalendarAdapter adapter) {
        calendarAdapter = adapter;
        buildGrid();
    }

    private void buildGrid() {
        removeAllViews();
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < 7; c++) {
                FrameLayout cell = new FrameLayout(getContext());
                if (calendarAdapter != null) {
                    cell.addView(calendarAdapter.getCalendarItemView(getContext()));
                } else {
                    TextView day = new TextView(getContext());
                    day.setGravity(Gravity.CENTER);
                    day.setPadding(0, 24, 0, 24);
                    cell.addView(day);
                }
                cell.setOnClickListener(v -> onDayClick((LocalDate) v.getTag()));
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        bindGrid();
    }

    private void bindGrid() {
        LocalDate today = LocalDate.now();
        LocalDate date = firstOfMonth.minusDays(firstOfMonth.getDayOfWeek() % 7);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = (LinearLayout) getChildAt(r);
            for (int c = 0; c < 7; c++, date = date.plusDays(1)) {
                FrameLayout cell = (FrameLayout) row.getChildAt(c);
                cell.setTag(date);
                View item = cell.getChildAt(0);
                boolean inMonth = date.getMonthOfYear() == firstOfMonth.getMonthOfYear();
                if (calendarAdapter == null) {
                    TextView day = (TextView) item;
                    day.setText(String.valueOf(date.getDayOfMonth()));
                    boolean checked = checkedDates.contains(date);
                    day.setTextColor(checked ? Color.WHITE : inMonth ? Color.BLACK : Color.GRAY);
                    day.setBackgroundColor(checked ? Color.DKGRAY : Color.TRANSPARENT);
                } else if (!inMonth) {
                    calendarAdapter.onBindLastOrNextMonthView(item, date, checkedDates);
                } else if (date.equals(today)) {
                    calendarAdapter.onBindToadyView(item, date, checkedDates);
                } else {
                    calendarAdapter.onBindCurrentMonthOrWeekView(item, date, checkedDates);
                }
            }
        }
    }

    private void onDayClick(LocalDate date) {
        checkedDates.clear();
        checkedDates.add(date);
        firstOfMonth = date.withDayOfMonth(1);
        bindGrid();
        // This is reported only for taps, while the library also reports the initial date and page
        // changes with other behaviours.
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date,
                    DateChangeBehavior.CLICK);
        }
    }
}
