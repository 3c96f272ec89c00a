// Stand-in for NCalendar (com.necer.ncalendar): supplies and binds the view of each day cell.
// checkedDates holds the checked days.
package com.necer.painter;

import android.content.Context;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.List;

public abstract class CalendarAdapter {

    public abstract View getCalendarItemView(Context context);

    /** Today, inside the month shown. */
    public abstract void onBindToadyView(View calendarItemView, LocalDate localDate, List<LocalDate> checkedDates);

    /** Any other day of the month shown. */
    public abstract void onBindCurrentMonthOrWeekView(View calendarItemView, LocalDate localDate, List<LocalDate> checkedDates);

    /** Days of the previous or next month that fill the grid. */
    public abstract void onBindLastOrNextMonthView(View calendarItemView, LocalDate localDate, List<LocalDate> checkedDates);
}
