/*
 * Supplies a scheme value on demand. The no-arg constructor makes get() return "https", and the
 * builder constructor ignores its arguments and sets kind 0, so get() returns null.
 */
package cloudclient;

import darabonba.core.client.ClientConfiguration;
import darabonba.core.TeaClientBuilder;

import java.util.function.Supplier;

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
            // Any kind other than 0 yields "https".
            default:{
                return "https";
            }
        }
    }

    public SchemeSupplier(TeaClientBuilder request, ClientConfiguration config) {
        kind = 0;
    }
}
