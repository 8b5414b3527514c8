package app.response;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import k4.n_2;

import k8.de_2;

import app.camera.e_2;

public final class ResponseBody implements Closeable {
    public final int code;
    public final p5.d headers;
    public final o3.d request;

    public ResponseBody(o3.d request) {
        int code = request.N;
        p5.d headers = new p5.d();
        HashSet set = new HashSet();
        g4.d[] arr = (g4.d[]) request.e.toArray(n_2.r);

        for (g4.d header : arr) {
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
        e_2 holder = this.request.P;
        byte[] bytes = null;
        if (holder != null) {
            byte[] content = (byte[]) holder.r_3;
            if (content != null) {
                bytes = content;
            }
        }

        return bytes;
    }

    public final String bodyString() {
        byte[] strEnc = bodyBytes();
        String result = null;
        if (strEnc != null) {
            strEnc = bodyBytes();
            String contentType = this.headers.b("Content-Type");
            Pattern charsetPattern = r5.d.a;
            if (strEnc != null) {
                if (!de_2.a(contentType)) {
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
