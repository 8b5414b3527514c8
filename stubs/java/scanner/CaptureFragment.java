// Stand-in for the barcode scanner library's capture fragment (ZXingLite 1.x, served only on JitPack/JCenter;
// the tree keeps a few of its classes renamed in package scanner). There is no camera here: the frames
// come from StandInCamera, and the helper decodes them with ZXing. Written from the app's calls.
package scanner;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment implements ResultCallback {

    private CaptureHelper mCaptureHelper;

    public CaptureHelper getCaptureHelper() {
        if (mCaptureHelper == null) {
            mCaptureHelper = new CaptureHelper(this);
        }
        return mCaptureHelper;
    }

    @Override
    public void onResume() {
        super.onResume();
        StandInCamera.open(getCaptureHelper());
    }

    @Override
    public void onPause() {
        StandInCamera.close(getCaptureHelper());
        super.onPause();
    }

    /** Receives each decoded code; returns true when it was handled. */
    @Override
    public boolean onResultCallback(String result) {
        return false;
    }
}
