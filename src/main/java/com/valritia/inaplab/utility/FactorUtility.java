/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.valritia.inaplab.utility;

public class FactorUtility {
}
