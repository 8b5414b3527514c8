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

import java.io.File;
import java.lang.reflect.Method;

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
        builder.e = applicationContext;

        ReLinkerInstance reLinker = ReLinker.log(new ReLinker.Logger() {
            @Override
            public void log(String message) {
                log.error("BoxStore Linkage error: " + message);
            }
        });
        Object androidContext = builder.e;
        if (androidContext == null) {
            throw new IllegalArgumentException("Set a Context using androidContext(context) first");
        }
        if (reLinker == null) {
            throw new NullPointerException("ReLinkerInstance may not be null");
        }
        builder.f = reLinker;

        File directory = builder.b;
        if (directory != null) {
            throw new IllegalStateException("Already has directory, cannot assign name");
        }
        builder.d = "valritia";

        String name = "objectbox";
        if (directory == null && builder.c == null && androidContext != null) {
            File filesDir;
            try {
                Method getFilesDir = androidContext.getClass().getMethod("getFilesDir");
                filesDir = (File) getFilesDir.invoke(androidContext);
                if (filesDir == null) {
                    System.err.println("getFilesDir() returned null - retrying once...");
                    filesDir = (File) getFilesDir.invoke(androidContext);
                }
            } catch (Exception e) {
                throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)",
                        e);
            }
            if (filesDir == null) {
                throw new IllegalStateException("Android files dir is null");
            }
            if (!filesDir.exists()) {
                throw new IllegalStateException("Android files dir does not exist");
            }
            File baseDirectory = new File(filesDir, "objectbox");
            if (!baseDirectory.exists()) {
                baseDirectory.mkdir();
                if (!baseDirectory.exists()) {
                    throw new RuntimeException("Could not init Android base dir at " + baseDirectory.getAbsolutePath());
                }
            }
            if (!baseDirectory.isDirectory()) {
                throw new RuntimeException("Android base dir is not a dir: " + baseDirectory.getAbsolutePath());
            }
            builder.c = baseDirectory;
        }
        if (builder.b == null) {
            File baseDirectory = builder.c;
            String storeName = builder.d;
            if (storeName != null) {
                name = storeName;
            }
            builder.b = baseDirectory != null ? new File(baseDirectory, name) : new File(name);
        }

        boxStore = new BoxStore(builder);

    }

    @Override
    public void deleteAllFiles() {

        synchronized (ObjectBoxDatabase.class) {
            Log.d("logout: ", "clear db");

            try {
                BoxStore store = (BoxStore) getConnection();
                if (store != null) {
                    store.close();
                    store.s();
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

        if (boxStore.W) {
            init();
        }

        return boxStore;
    }

    @Override
    public BoxStore getBoxStore() {
        init();
        return boxStore;
    }
}
