/*
 * Immutable pair of a camera id string and a config Identifier, used as a value key: both fields
 * must be non-null, and equals and hashCode compare and mix exactly these two fields.
 */
package camera;

import androidx.camera.core.impl.Identifier;

public final class CameraId {
    public final String cameraIdString;
    public final Identifier cameraConfigId;

    public CameraId(String cameraIdString, Identifier cameraConfigId) {
        // cameraIdString is checked first, so when both arguments are null the exception names
        // cameraIdString.
        if (cameraIdString != null) {
            this.cameraIdString = cameraIdString;
            if (cameraConfigId != null) {
                this.cameraConfigId = cameraConfigId;
                return;
            }
            throw new NullPointerException("Null cameraConfigId");
        }
        throw new NullPointerException("Null cameraIdString");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CameraId)) {
            return false;
        }
        CameraId cameraId = (CameraId) obj;
        if (!this.cameraIdString.equals(cameraId.cameraIdString) || !this.cameraConfigId.equals(cameraId.cameraConfigId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the two field hashes by XOR and multiplication with the same constant, so any two
        // objects equal under equals get the same hash.
        return ((this.cameraIdString.hashCode() ^ 1000003) * 1000003) ^ this.cameraConfigId.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "CameraId{cameraIdString=" + this.cameraIdString + ", cameraConfigId=" + this.cameraConfigId + "}";
    }
}
