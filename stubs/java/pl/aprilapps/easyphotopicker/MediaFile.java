// Stand-in for the EasyImage library (pl.aprilapps.easyphotopicker), which no registry here serves:
// a picked image, as its content Uri and the copy of it in the app's folder.
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

public class MediaFile {

    private final Uri uri;
    private final File file;

    public MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public Uri getUri() {
        return uri;
    }

    public File getFile() {
        return file;
    }
}
