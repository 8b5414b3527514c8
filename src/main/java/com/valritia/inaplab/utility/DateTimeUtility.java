/*
 * Declares an empty utility class with no fields or methods.
 */
package com.valritia.inaplab.utility;

public class DateTimeUtility {
}
