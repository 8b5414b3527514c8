/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.valritia.inaplab.view;

public class DeviceCategoryController {
}
