/*
 * Declares an empty interface; implementers need provide no methods.
 */
package com.valritia.inaplab.service.database;

public interface DatabaseVersionService {
}
