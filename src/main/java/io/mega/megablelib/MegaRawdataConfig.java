/*
 * Holds the settings that MegaRawdataManager reads once when it is built: whether raw payloads are
 * saved to a file and under which name, and whether they are streamed to a server at the given
 * host and port.
 */
package io.mega.megablelib;

public class MegaRawdataConfig {
    /**
     * The four-argument constructor leaves this null, and the manager then uses a generated file
     * name instead.
     */
    private String filename;

    private boolean isFileEnable;
    private boolean isServerEnable;
    private String ip;
    private int port;

    public MegaRawdataConfig(boolean isFileEnable, boolean isServerEnable, String ip, int port) {
        this.isFileEnable = isFileEnable;
        this.isServerEnable = isServerEnable;
        this.ip = ip;
        this.port = port;
    }

    public String getFilename() {
        return filename;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public boolean isFileEnable() {
        return isFileEnable;
    }

    public boolean isServerEnable() {
        return isServerEnable;
    }

    public void setFileEnable(boolean fileEnable) {
        isFileEnable = fileEnable;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setServerEnable(boolean serverEnable) {
        isServerEnable = serverEnable;
    }

    /**
     * Same as the four-argument form, plus an explicit file name that the manager only uses when
     * file output is enabled.
     */
    public MegaRawdataConfig(boolean isFileEnable, String filename, boolean isServerEnable, String ip, int port) {
        this(isFileEnable, isServerEnable, ip, port);
        this.filename = filename;
    }
}
