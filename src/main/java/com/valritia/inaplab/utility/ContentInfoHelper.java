/*
 * Static wrappers that build a ContentInfo.Builder from a clip and source and set its flags, link
 * URI and extras, each setter forwarding its argument unchanged to the builder it is given.
 */
package com.valritia.inaplab.utility;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Helper around ContentInfo Builder calls.
 */
public abstract class ContentInfoHelper {

    /**
     * Returns a new builder each call; the setters below change the builder passed to them and
     * return nothing, so callers keep their own reference and call build on it themselves.
     */
    public static ContentInfo.Builder createContentInfoBuilder(
            ClipData clip,
            int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setContentInfoFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentInfoLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setContentInfoExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

}
