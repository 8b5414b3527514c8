package input.content;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import network.KindDispatcher;
import tasks.Wrapper;

/**
 * An {@link InputConnectionWrapper} that first offers calls to {@link #commitContent(InputContentInfo, int, Bundle)}
 * to a {@link KindDispatcher} and hands them to the wrapped connection when the dispatcher does not take them.
 */
public final class ContentCommitConnection extends InputConnectionWrapper {
	public final KindDispatcher callback;

	public ContentCommitConnection(InputConnection ic, KindDispatcher callback) {
		// Passing false makes the wrapped target fixed, so a later setTarget call on this wrapper
		// is rejected.
		super(ic, false);
		this.callback = callback;
	}

	@Override
	public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
		// The content info is only wrapped on API 25 and above.
		Wrapper wrappedInfo = inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? new Wrapper(7, new InputContentInfoWrapper(inputContentInfo)) : null;
		// The wrapped connection sees the call only when the dispatcher returns false. Below API
		// 25, or for null info, the dispatcher receives null.
		return callback.commitContentFromIme(wrappedInfo, flags, opts) || super.commitContent(inputContentInfo, flags, opts);
	}
}
