/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.valritia.inaplab.utility.concurrent;

public class RepeatingTimer {
}
