/*
 * Two public compile-time flags, both set to true, for other code to read.
 */
package com.pelvilin.scriptkillbusiness.app.base;

public class Config {
    public static final boolean debug = true;

    public static final boolean devlop = true;
}
