/*
 * Adapts an Android Image to the ImageProxy interface, delegating format, size and close to the
 * wrapped image. The plane wrappers and the image info are built once in the constructor, and the
 * same objects are returned on every call.
 */
package camera2;

import android.graphics.Matrix;
import android.media.Image;

import internal.TagSet;

import tasks.Wrapper;

public final class CameraImage implements ImageProxy {

    public final Image image;
    public final Wrapper[] planes;
    public final Subject imageInfo;

    public CameraImage(Image image) {
        this.image = image;
        // A null plane array yields an empty wrapper array instead of null, so getPlanes never
        // returns null.
        Image.Plane[] repr = image.getPlanes();

        if (repr != null) {
            this.planes = new Wrapper[repr.length];
            for (int i = 0; i < repr.length; i++) {
                planes[i] = new Wrapper(11, repr[i]);
            }
        } else {
            planes = new Wrapper[0];
        }

        // The image info takes the empty tag set, the image's timestamp, a zero value and a fresh
        // identity Matrix.
        this.imageInfo = new Subject(TagSet.EMPTY, image.getTimestamp(),
                0, new Matrix());
    }

    @Override
    public void close() {
        image.close();
    }

    @Override
    public int getFormat() {
        return image.getFormat();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public Wrapper[] getPlanes() {
        return planes;
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public ImageInfo getImageInfo() {
        return imageInfo;
    }
    

}
