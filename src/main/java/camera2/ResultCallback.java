/*
 * Single-method callback that receives a SurfaceRequest through onResult.
 */
package camera2;

import androidx.camera.core.SurfaceRequest;

public interface ResultCallback {

    void onResult(SurfaceRequest provider);

}
