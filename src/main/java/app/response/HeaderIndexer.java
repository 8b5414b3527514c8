package app.response;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Consumer;

public final class HeaderIndexer implements Consumer {
    public final o3.d source;
    public final p5.d index;

    public HeaderIndexer(o3.d source, p5.d index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public final void accept(Object obj) {
        String str = (String) obj;
        g4.d[] arr = this.source.e(str);
        ArrayList values = new ArrayList();

        for (g4.d header : arr) {
            values.add(header.getValue());
        }

        p5.d headerIndex = this.index;
        if (str != null) {
            String key = str.toLowerCase(Locale.ROOT);
            p5.b_2 entry = new p5.b_2(str, values);
            headerIndex.e.put(key, entry);
        }

    }
}
