/*
 * Wraps a finished SimpleHttpResponse: the constructor copies the status code and builds an
 * HttpHeaders index by running HeaderIndexer once per distinct header name. bodyBytes returns the
 * raw body or null, and bodyString decodes it with the charset named in Content-Type, falling back
 * to UTF-8. close does nothing.
 */
package app.response;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.aliyun.apache.hc.client5.http.async.methods.SimpleHttpResponse;

import com.aliyun.core.utils.StringUtils;

import com.aliyun.apache.hc.client5.http.async.methods.SimpleBody;
import com.aliyun.apache.hc.core5.http.Header;
import com.aliyun.core.http.HttpHeaders;

import app.config.CharsetPattern;

public final class ResponseBody implements Closeable {
    public final int code;
    public final HttpHeaders headers;
    public final SimpleHttpResponse request;

    public ResponseBody(SimpleHttpResponse request) {
        int code = request.getCode();
        HttpHeaders headers = new HttpHeaders();
        // A set is used, so a name repeated across several headers is indexed once, and that
        // single pass gathers all of its values.
        HashSet set = new HashSet();
        Header[] arr = request.getHeaders();

        for (Header header : arr) {
            set.add(header.getName());
        }

        set.forEach(new HeaderIndexer(request, headers));
        this.code = code;
        this.headers = headers;
        this.request = request;
    }

    @Override
    public final void close() {
    }

    public final byte[] bodyBytes() {
        SimpleBody holder = this.request.getBody();
        // Stays null both when the response has no body and when the body has no bytes, so callers
        // must check for null.
        byte[] bytes = null;
        if (holder != null) {
            byte[] content = holder.getBodyBytes();
            if (content != null) {
                bytes = content;
            }
        }

        return bytes;
    }

    public final String bodyString() {
        byte[] strEnc = bodyBytes();
        String result = null;
        // A null body yields a null string, not an empty one.
        if (strEnc != null) {
            strEnc = bodyBytes();
            String contentType = this.headers.getValue("Content-Type");
            Pattern charsetPattern = CharsetPattern.CHARSET_PATTERN;
            if (strEnc != null) {
                // UTF-8 is used when Content-Type is missing or empty, when CHARSET_PATTERN finds
                // no match, or when the captured name is illegal or unsupported. Only a match
                // naming a known charset changes the decoding.
                if (!StringUtils.isEmpty(contentType)) {
                    try {
                        Matcher matcher = charsetPattern.matcher(contentType);
                        if (matcher.find()) {
                            String charsetName = matcher.group(1);

                            result = new String(strEnc, Charset.forName(charsetName));
                        } else {
                            result = new String(strEnc, StandardCharsets.UTF_8);
                        }
                    } catch (IllegalCharsetNameException e) {
                        result = new String(strEnc, StandardCharsets.UTF_8);
                    } catch (UnsupportedCharsetException e) {
                        result = new String(strEnc, StandardCharsets.UTF_8);
                    }
                } else {
                    result = new String(strEnc, StandardCharsets.UTF_8);
                }
            }
        }

        return result;
    }

    public final int getCode() {
        return this.code;
    }
}
