/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.valritia.inaplab.view.main;

public class MainClickEventViewModel {
}
