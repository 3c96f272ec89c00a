/*
 * An empty class with no fields or methods.
 */
package com.pelvilin.scriptkillbusiness;

public class DataBindingInfo {
}
