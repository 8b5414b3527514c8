/*
 * Server checks fail only when every wrapped manager rejects the chain or the list is empty.
 * getAcceptedIssuers merges the issuers of all wrapped managers, in list order.
 */
package app.response;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.net.ssl.X509TrustManager;

// Accepts a server chain as soon as one of the wrapped trust managers accepts it.
public final class CompositeTrustManager implements X509TrustManager {
    /**
     * The list is raw and each element is cast to X509TrustManager when used, so an element of any
     * other type throws ClassCastException during a check.
     */
    public final ArrayList trustManagers;
    // When set, server certificate checks are skipped.
    public boolean bypass;

    public CompositeTrustManager(ArrayList trustManagers) {
        this.bypass = false;
        this.trustManagers = trustManagers;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (this.bypass) {
            return;
        }

        Iterator i = this.trustManagers.iterator();
        while (i.hasNext()) {
            X509TrustManager manager = (X509TrustManager) i.next();

            // Only CertificateException is caught and discarded, so a rejection moves on to the
            // next manager; any other exception leaves this method at once.
            try {
                manager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
            }
        }

        throw new CertificateException("None of the TrustManagers trust this certificate chain");
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        ArrayList issuers = new ArrayList();
        Iterator i = this.trustManagers.iterator();

        while (i.hasNext()) {
            X509TrustManager manager = (X509TrustManager) i.next();

            // Duplicates across managers are kept. Each manager must return a non-null array,
            // because Arrays.asList on null throws NullPointerException.
            issuers.addAll(Arrays.asList(manager.getAcceptedIssuers()));
        }

        return (X509Certificate[]) issuers.toArray(new X509Certificate[issuers.size()]);
    }
}
