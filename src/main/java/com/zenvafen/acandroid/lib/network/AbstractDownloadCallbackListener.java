/*
 * Download callback base for File results: raw-string success is ignored, and subclasses must
 * report byte progress.
 */
package com.zenvafen.acandroid.lib.network;

import java.io.File;

public abstract class AbstractDownloadCallbackListener implements ICallbackListener<File> {
    @Override
    public void onSuccess(String content) {}
    public abstract void onProgress(long bytesWritten, long totalSize);
}
