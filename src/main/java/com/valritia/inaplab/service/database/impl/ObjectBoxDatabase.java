/*
 * Declares an empty class whose only member is the default constructor.
 */
package com.valritia.inaplab.service.database.impl;

public class ObjectBoxDatabase {
}
