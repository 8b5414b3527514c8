// Stand-in for the EasyImage library (pl.aprilapps.easyphotopicker), which no registry here serves:
// the callbacks of EasyImage.handleActivityResult.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback {

    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    public void onCanceled(MediaSource source) {
    }
}
