/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.valritia.inaplab.utility;

public class WebPageUtility{

}
