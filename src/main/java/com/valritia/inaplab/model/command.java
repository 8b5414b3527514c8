/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.valritia.inaplab.model;

public class command {
}
