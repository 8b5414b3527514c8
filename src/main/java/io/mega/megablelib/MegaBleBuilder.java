/*
 * Gathers settings for a MegaBleClient. The master, upload, secret id/key and server URL setters
 * write straight into MegaAuth's static fields, so they take effect at once and apply
 * process-wide, even if build is never called. Context and callback stay in the builder. build
 * throws if the secret id, secret key, context or callback is missing; otherwise it records the
 * package name and creates the client.
 */
package io.mega.megablelib;

import android.content.Context;

public final class MegaBleBuilder {

    public static final String TAG = "MegaBleBuilder";
    private Context mContext;
    private MegaBleCallback megaBleCallback;

    public final MegaBleBuilder withContext(Context context) {
        this.mContext = context;
        return this;
    }

    public MegaBleBuilder withMaster(boolean enabled) {
        MegaAuth.MASTER_ENABLED = enabled;
        return this;
    }

    public final MegaBleBuilder uploadData(boolean uploadData) {
        MegaAuth.UPLOAD_DATA = uploadData;
        return this;
    }

    public final MegaBleBuilder withCallback(MegaBleCallback callback) {
        this.megaBleCallback = callback;
        return  this;
    }

    public final MegaBleBuilder withSecretId(String secretId) {
        MegaAuth.SECRETID = secretId;
        return this;
    }

    public final MegaBleBuilder withSecretKey(String secretKey) {
        MegaAuth.SECRETKEY = secretKey;
        return this;
    }

    public final MegaBleBuilder withServerUrl(String serverUrl) {
        MegaAuth.SERVER_URL = serverUrl;
        return this;
    }

    public final MegaBleClient build() {
        // The server URL and the master and upload flags are not checked here, so they keep
        // whatever value they already have.
        if (MegaAuth.SECRETID == null ||
                MegaAuth.SECRETKEY == null ||
                mContext == null ||
                megaBleCallback == null) {
            throw new RuntimeException("param null");
        }
        MegaAuth.PACKAGE_NAME = UtilsBle.getPackageName(mContext);
        return new MegaBleClient(mContext, megaBleCallback);
    }
}
