package io.mega.megablelib;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's calls to the vendor's licence server (SDK authorisation, master token) and its data
 * upload. That server is not reachable from this project, so this stand-in makes no network call:
 * every authorisation is refused and an upload is dropped. getInstance() is the worker the callers
 * submit these calls to.
 */
class MegaHttp {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static ExecutorService getInstance() {
        return executor;
    }

    static boolean querySdkAuth(HashMap<String, Object> params) {
        return false;
    }

    static String querySdkMasterAuth(HashMap<String, Object> params) {
        return null;
    }

    static void requestPost(HashMap<String, Object> params) {
    }
}
