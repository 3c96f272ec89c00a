/*
 * Binding ids for this module; it defines only _all, numbered 0.
 */
package com.pelvilin.scriptkillbusiness;

public class BR {
  public static final int _all = 0;
}
