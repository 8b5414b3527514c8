/*
 * Declares an empty public class with no fields or methods.
 */
package com.valritia.inaplab.view.account;

public class UserViewModel {
}
