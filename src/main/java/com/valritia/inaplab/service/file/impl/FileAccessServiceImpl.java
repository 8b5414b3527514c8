/*
 * Implements FileAccessService with no fields or setup of its own. FileAccessServiceImpl_ extends
 * it to supply the single app-wide instance through which these methods are reached.
 */
package com.valritia.inaplab.service.file.impl;

import com.valritia.inaplab.service.file.FileAccessService;

import java.net.URL;
import java.util.ArrayList;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class FileAccessServiceImpl implements FileAccessService {
    @Override
    public URL compress(ArrayList<String> filePaths, String outputPath) {
        return null;
    }

    @Override
    public URL open(String url) {
        return null;
    }

    @Override
    public String read() {
        return null;
    }

    @Override
    public boolean write(String content) {
        return false;
    }

    @Override
    public boolean zip(String destination) {
        return false;
    }
}
