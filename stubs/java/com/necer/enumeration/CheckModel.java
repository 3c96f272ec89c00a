// Stand-in for NCalendar (com.necer.ncalendar): how days get checked.
package com.necer.enumeration;

public enum CheckModel {
    /** Nothing checked at start; a tap checks that one day. */
    SINGLE_DEFAULT_UNCHECKED
}
