/*
 * Holds the SDK's authorization state in static fields that the builder fills and other classes
 * read. init hands a task to a single background thread that checks the activation file, only when
 * MASTER_ENABLED, and then the SDK client file. If the client file is missing or does not hold
 * "1", the server is queried with the app credentials. A successful query writes "1" to that file,
 * so later runs skip the request. checkAuth decrypts an activation cipher text and compares it
 * with the device's Android id, setting ACTIVATION_SUCCESS.
 */
package io.mega.megablelib;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MegaAuth {

    private static final String TAG = "MegaAuth";
    /**
     * Set by MegaBleBuilder before a client is built, and read here and by the big-data upload.
     */
    protected static String SERVER_URL;
    protected static String SECRETID;
    protected static String SECRETKEY;
    protected static String PACKAGE_NAME;
    protected static boolean MASTER_ENABLED;
    protected static boolean UPLOAD_DATA;
    /**
     * Written only by onAuthSuccess and onAuthFail, through checkAuth.
     */
    protected static boolean ACTIVATION_SUCCESS;
    protected static boolean SDK_CLIENT_AUTH_SUCCESS;
    /**
     * One thread, so the two file checks run in order and off the caller's thread.
     */
    private static final ExecutorService executorService;

    static {
        executorService = Executors.newSingleThreadExecutor();
    }

    public interface Callback<T> {
        void onSuccess(T data);
        void onFail(String msg);
    }

    public static void init() {
        // Returns at once; the flags change later, when the background task runs.
        syncCheckLocalAuth();
    }

    /**
     * Passes only when the decrypted text equals the local Android id, ignoring case. An empty or
     * null cipher text fails without decrypting.
     */
    public static boolean checkAuth(String cipherText) {
        boolean isPassed = false;
        if (TextUtils.isEmpty(cipherText)) {
            onAuthFail();
            return false;
        }

        String localAndroidId = UtilsDevice.androidId;
        String origin = UtilsCrypt.publicDecrypt(cipherText);
        MLog.d(TAG, "origin:" + origin + ",androidId:" + localAndroidId);
        // An empty local Android id never passes, whatever the decrypted text is.
        if (!TextUtils.isEmpty(localAndroidId) &&
                localAndroidId.equalsIgnoreCase(origin)) {
            isPassed = true;
        }
        if (isPassed) {
            onAuthSuccess();
        } else {
            onAuthFail();
        }
        return isPassed;
    }

    private static void syncCheckLocalAuth() {
        // Both checks run on the executor thread, so neither result is ready when init returns.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                if (MASTER_ENABLED) checkLocalAuthFile();
                checkSDKClientAuthFile();
            }
        });
    }

    public static void checkLocalAuthFile() {
        File file = new File(UtilsFile.LOCAL_ROOT_DIR,
                UtilsFile.getAuthFileName());
        // A missing file returns before checkAuth, leaving ACTIVATION_SUCCESS unchanged.
        if (!file.exists()) {
            MLog.d(TAG, "Auth file not exist");
            return;
        }
        String content = UtilsFile.read(file);
        checkAuth(content);
    }

    public static void checkSDKClientAuthFile() {
        File file = new File(UtilsFile.LOCAL_ROOT_DIR,
                UtilsFile.getSDKClientAuthName());
        // The cached file must hold exactly "1". Otherwise the flag is cleared and the server is
        // asked. If the query fails, the flag stays false and nothing is written.
        if (!file.exists() || !"1".equals(UtilsFile.read(file))) {
            MLog.d(TAG, "SDK client auth fail");
            SDK_CLIENT_AUTH_SUCCESS = false;
            HashMap<String, Object> params = new HashMap<>();
            params.put("appId", SECRETID);
            params.put("appKey", SECRETKEY);
            params.put("androidBundleId", PACKAGE_NAME);
            // On success, saveSDKClientAuthData sets the flag and caches "1", so the next check
            // takes the else branch.
            if (MegaHttp.querySdkAuth(params)) {
                MLog.d(TAG, "SDK client auth success");
                saveSDKClientAuthData("1");
            }
        } else {
            MLog.d(TAG, "SDK client auth success");
            SDK_CLIENT_AUTH_SUCCESS = true;
        }
    }

    public static void saveAuthData(String content) {
        // Null content is ignored. Other content is written as bytes in the platform's default
        // charset.
        if (content == null) return;
        MLog.i(TAG, "saveAuthData:" + content);
        UtilsFile.saveAuthData(content.getBytes(), UtilsFile.getAuthFileName());
    }

    public static void saveSDKClientAuthData(String content) {
        if (content == null) return;
        // The flag is set before the file write is attempted.
        SDK_CLIENT_AUTH_SUCCESS = true;
        MLog.d(TAG, "saveSDKClientAuthData:" + content);
        UtilsFile.saveAuthData(content.getBytes(), UtilsFile.getSDKClientAuthName());
    }

    private static void onAuthFail() {
        MLog.d(TAG, "Auth fail");
        ACTIVATION_SUCCESS = false;
    }

    private static void onAuthSuccess() {
        MLog.d(TAG, "Auth success");
        ACTIVATION_SUCCESS = true;
    }

}
