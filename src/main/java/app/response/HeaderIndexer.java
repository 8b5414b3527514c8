/*
 * Consumer given one header name at a time: it gathers the values of all headers the response
 * returns for that name, in order, and stores the list in the HttpHeaders index under that same
 * name.
 */
package app.response;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Consumer;

import com.aliyun.apache.hc.client5.http.async.methods.SimpleHttpResponse;
import com.aliyun.apache.hc.core5.http.Header;
import com.aliyun.core.http.HttpHeaders;

public final class HeaderIndexer implements Consumer {
    public final SimpleHttpResponse source;
    public final HttpHeaders index;

    public HeaderIndexer(SimpleHttpResponse source, HttpHeaders index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public final void accept(Object obj) {
        String str = (String) obj;
        Header[] arr = this.source.getHeaders(str);
        // When getHeaders returns no headers, an empty list is stored.
        ArrayList values = new ArrayList();

        for (Header header : arr) {
            values.add(header.getValue());
        }

        HttpHeaders headerIndex = this.index;
        if (str != null) {
            headerIndex.set(str, values);
        }

    }
}
