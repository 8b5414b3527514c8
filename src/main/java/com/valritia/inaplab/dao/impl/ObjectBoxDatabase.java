package com.valritia.inaplab.dao.impl;

import android.content.Context;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;
import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.model.MyObjectBox;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

import lombok.Generated;

public class ObjectBoxDatabase implements Database {
    Context context;

    private static BoxStore boxStore;

    @Generated
    private static final Logger log = LoggerFactory.getLogger(ObjectBoxDatabase.class);

    // Opens the store "valritia" under <files dir>/objectbox, logging native linkage failures.
    public void init() {

        BoxStoreBuilder builder = MyObjectBox.builder();
        Context context = this.context;
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        Object applicationContext;
        try {
            applicationContext = context.getClass().getMethod("getApplicationContext").invoke(context);
        } catch (Exception e) {
            throw new RuntimeException("context must be a valid Android Context", e);
        }
        builder.androidContext(applicationContext);

        ReLinkerInstance reLinker = ReLinker.log(new ReLinker.Logger() {
            @Override
            public void log(String message) {
                log.error("BoxStore Linkage error: " + message);
            }
        });
        builder.androidReLinker(reLinker);
        builder.name("valritia");

        boxStore = builder.build();

    }

    @Override
    public void deleteAllFiles() {

        synchronized (ObjectBoxDatabase.class) {
            Log.d("logout: ", "clear db");

            try {
                BoxStore store = (BoxStore) getConnection();
                if (store != null) {
                    store.close();
                    store.deleteAllFiles();
                } else {
                    Log.e("DB error:", "object is null, so can't deleting files");
                }
            } catch (Exception e) {
                Log.e("ObjectBoxDB:", "ObjectBoxDatabase error: " + e);
            }
        }
    }


    @Override
    public AutoCloseable getConnection() {

        if (boxStore.isClosed()) {
            init();
        }

        return boxStore;
    }

    @Override
    public BoxStore getBoxStore() {
        if (boxStore == null || boxStore.isClosed()) {
            init();
        }
        return boxStore;
    }
}
