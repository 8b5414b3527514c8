// Stand-in for the EasyImage library (pl.aprilapps.easyphotopicker), which no registry here serves.
// It opens the system picker for one image and, on its result, copies the picked image into a
// folder of the app's cache named by the builder, and hands that file to the callback.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    private static final int PICK_IMAGE_REQUEST = 34962;

    private final String folderName;

    private EasyImage(String folderName) {
        this.folderName = folderName;
    }

    public static class Builder {
        private final Context context;
        private String folderName = "EasyImage";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(folderName);
        }
    }

    private static Intent chooserIntent() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        return Intent.createChooser(pick, null);
    }

    public void openChooser(Activity activity) {
        activity.startActivityForResult(chooserIntent(), PICK_IMAGE_REQUEST);
    }

    public void openChooser(Fragment fragment) {
        fragment.startActivityForResult(chooserIntent(), PICK_IMAGE_REQUEST);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        if (requestCode != PICK_IMAGE_REQUEST) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            callbacks.onCanceled(MediaSource.GALLERY);
            return;
        }
        Uri uri = data.getData();
        try {
            File dir = new File(activity.getCacheDir(), folderName);
            dir.mkdirs();
            File file = new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            callbacks.onMediaFilesPicked(new MediaFile[]{new MediaFile(uri, file)}, MediaSource.GALLERY);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, MediaSource.GALLERY);
        }
    }
}
