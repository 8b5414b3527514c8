// Stand-in for the EasyImage library (pl.aprilapps.easyphotopicker), which no registry here serves:
// where a picked image came from.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY, DOCUMENTS, CAMERA_IMAGE
}
