package detect;

import geometry.Point2;

/**
 * Centre d'un motif détecté, accompagné de la taille estimée d'un module (en pixels).
 */
public final class SizedPoint extends Point2 {
  /**
   * Pixel width of one module; averaged with the stored value when nearby centres are merged.
   */
  public final float moduleSize;

  public SizedPoint(float x, float y, float moduleSize) {
    super(x, y);
    this.moduleSize = moduleSize;
  }
}
