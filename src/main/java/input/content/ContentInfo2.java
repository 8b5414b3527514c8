package input.content;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Common view of content to be committed, backed either by a platform
 * {@link android.view.inputmethod.InputContentInfo} or by plain values.
 */
public interface ContentInfo2 {
	/**
	 * Returns the wrapped platform object, or null if there is none.
	 */
	Object unwrap();

	/**
	 * Returns the metadata of the content to be committed.
	 */
	ClipDescription getDescription();

	/**
	 * Returns the content URI to be committed.
	 */
	Uri getContentUri();

	/**
	 * Requests read access to {@link #getContentUri()}.
	 */
	void requestPermission();

	/**
	 * Returns the link URI.
	 */
	Uri getLinkUri();
}
