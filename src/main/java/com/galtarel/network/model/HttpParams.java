/*
 * Collects a request's parameters in insertion order, string values in urlParamsMap and upload
 * files in fileParamsMap, each keyed by parameter name; another HttpParams can be merged in.
 */
package com.galtarel.network.model;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Request parameters: plain values, and the files of a multipart upload.
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    /**
     * A null key or value is dropped; a repeated key replaces the value but keeps its first
     * position.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    /**
     * Entries from params overwrite ones here with the same key, in both maps.
     */
    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
    }

    /**
     * Unlike the string put, this stores the file entry without any null check.
     */
    public void put(String key, File file, String fileName, Object progressCallback) {
        fileParamsMap.put(key, new FileWrapper(file, fileName, progressCallback));
    }

    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final Object progressCallback;

        public FileWrapper(File file, String fileName, Object progressCallback) {
            this.file = file;
            this.fileName = fileName;
            this.progressCallback = progressCallback;
        }
    }
}
