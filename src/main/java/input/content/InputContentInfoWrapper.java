/*
 * Adapts the platform InputContentInfo to ContentInfo2 by forwarding each call to the wrapped
 * instance.
 */
package input.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements ContentInfo2 {
	public final InputContentInfo info;

	/**
	 * Wraps an existing object, which must be an InputContentInfo.
	 */
	public InputContentInfoWrapper(Object object) {
		info = (InputContentInfo) object;
	}

	@Override
	public final Object unwrap() {
		return info;
	}

	/**
	 * Builds a new platform info from the content URI, description and link URI.
	 */
	public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
		info = new InputContentInfo(contentUri, description, linkUri);
	}

	@Override
	public final ClipDescription getDescription() {
		return info.getDescription();
	}

	@Override
	public final Uri getContentUri() {
		return info.getContentUri();
	}

	@Override
	public final void requestPermission() {
		info.requestPermission();
	}

	@Override
	public final Uri getLinkUri() {
		return info.getLinkUri();
	}
}
