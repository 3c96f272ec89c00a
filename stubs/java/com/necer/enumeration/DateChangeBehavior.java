// Stand-in for NCalendar (com.necer.ncalendar): why the calendar reported a date.
package com.necer.enumeration;

public enum DateChangeBehavior {
    /** The user tapped a day. */
    CLICK
}
