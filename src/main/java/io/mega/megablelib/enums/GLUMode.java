package io.mega.megablelib.enums;

/**
 * The ring's glucose parameter mode; MegaBleClient.setGLUMode sends its ordinal. The app sets no
 * mode, and the tree names none of the modes.
 */
public enum GLUMode {
}
