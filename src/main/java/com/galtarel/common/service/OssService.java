package com.galtarel.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import unnamed.BatchUploadCallback;
import unnamed.UploadCallback;

/** Uploads to object storage, as screens reach it at "/ossservice/Oss". */
public interface OssService extends IProvider {
    /** Makes the storage client ahead of the first upload, when there is none yet. */
    void initOss();

    void release();

    void checkExpired();

    /** Uploads one file; the callback gets the file's URL. */
    void uploadWithDialog(String filePath, UploadCallback callback, boolean isShowDialog);

    /** Uploads the files one after another; the callback gets their URLs in the same order. */
    void uploadAll(List<String> filePaths, BatchUploadCallback callback, boolean isShowDialog);
}
