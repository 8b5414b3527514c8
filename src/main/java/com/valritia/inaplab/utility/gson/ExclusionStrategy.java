/*
 * Declares an empty public class with no members that implements no interface.
 */
package com.valritia.inaplab.utility.gson;

public class ExclusionStrategy  {
}
