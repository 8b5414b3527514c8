package cloudclient;

import settings.ClientConfig;
import client.ClientRequest;

import java.util.function.Supplier;

/**
 * Supplies a URL scheme: the no-argument form gives "https" and the request form gives null.
 */
public final class SchemeSupplier implements Supplier {
    // selects which value get() supplies
    public final int kind;

    public SchemeSupplier() {
        kind = 1;
    }

    @Override
    public final Object get() {
        switch (this.kind){
            case 0:{
                return null;
            }
            default:{
                return "https";
            }
        }
    }

    /**
     * request and config are not used; only kind is set.
     */
    public SchemeSupplier(ClientRequest request, ClientConfig config) {
        kind = 0;
    }
}
