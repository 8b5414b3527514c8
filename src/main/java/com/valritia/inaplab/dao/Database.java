package com.valritia.inaplab.dao;

import io.objectbox.BoxStore;

/**
 * All database should extend from this interface
 */

public interface Database
{
    /**
     * The connection is AutoCloseable, so callers should close it, for example with
     * try-with-resources.
     */
    AutoCloseable getConnection();
    BoxStore getBoxStore();

    void deleteAllFiles();
}
