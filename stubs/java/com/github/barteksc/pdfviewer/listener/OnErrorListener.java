// Stand-in for com.github.barteksc.pdfviewer.listener.OnErrorListener of AndroidPdfViewer (not
// served by Maven Central): told on the main thread when a document can't be loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
