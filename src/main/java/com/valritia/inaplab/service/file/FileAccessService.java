/*
 * Declares file operations: compressing paths into an output, opening by URL, reading, writing and
 * zipping.
 */
package com.valritia.inaplab.service.file;

import java.net.URL;
import java.util.ArrayList;

public interface FileAccessService {
    URL fileUrl = null;


    URL compress(ArrayList<String> filePaths, String outputPath);

    URL open(String url);

    String read();

    boolean write(String content);

    boolean zip(String destination);

}
