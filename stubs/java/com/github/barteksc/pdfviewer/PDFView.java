// Stand-in for com.github.barteksc.pdfviewer.PDFView of AndroidPdfViewer (not served by Maven
// Central). There is no PDF renderer here: load() reads the document, counts its pages by its
// "/Type /Page" objects, and the view draws one plain page with "PDF n 页" on it. The viewing
// options of the Configurator are accepted and change nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint pagePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 until a document has loaded; nothing is drawn before that.
     */
    private int pageCount = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount < 0) {
            return;
        }
        canvas.drawColor(Color.LTGRAY);
        // One A4-shaped page (1 : 1.414), as large as fits with a margin.
        float margin = 16 * getResources().getDisplayMetrics().density;
        float pageWidth = Math.min(getWidth() - 2 * margin, (getHeight() - 2 * margin) / 1.414f);
        float pageHeight = pageWidth * 1.414f;
        float left = (getWidth() - pageWidth) / 2;
        float top = (getHeight() - pageHeight) / 2;
        canvas.drawRect(left, top, left + pageWidth, top + pageHeight, pagePaint);
        canvas.drawText("PDF " + pageCount + " 页", getWidth() / 2f, getHeight() / 2f, textPaint);
    }

    /**
     * Counts "/Type /Page" entries (any white space between the two names, or none), leaving out
     * "/Type /Pages" and other names that only begin with "Page".
     */
    private static int countPages(byte[] data) {
        byte[] type = "/Type".getBytes();
        byte[] page = "/Page".getBytes();
        int count = 0;
        for (int i = 0; i + type.length <= data.length; i++) {
            if (!startsWith(data, i, type)) {
                continue;
            }
            int j = i + type.length;
            while (j < data.length && isWhiteSpace(data[j])) {
                j++;
            }
            if (startsWith(data, j, page)) {
                int next = j + page.length;
                if (next >= data.length || !Character.isLetterOrDigit(data[next])) {
                    count++;
                }
            }
        }
        return count;
    }

    private static boolean startsWith(byte[] data, int offset, byte[] prefix) {
        if (offset + prefix.length > data.length) {
            return false;
        }
        for (int k = 0; k < prefix.length; k++) {
            if (data[offset + k] != prefix[k]) {
                return false;
            }
        }
        return true;
    }

    private static boolean isWhiteSpace(byte b) {
        return b == ' ' || b == '\n' || b == '\r' || b == '\t' || b == '\f' || b == 0;
    }

    public class Configurator {

        private final InputStream stream;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        /**
         * The view draws no scroll handle.
         */
        public Configurator scrollHandle(View scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        /**
         * Spacing between pages in dp.
         */
        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        /**
         * Reads the whole stream on the calling thread and closes it; the page count is shown and
         * the listener told later, on the main thread. A read error or an empty document goes to
         * the error listener instead.
         */
        public void load() {
            final int pages;
            try {
                byte[] data = readFully(stream);
                if (data.length == 0) {
                    reportError(new IOException("empty document"));
                    return;
                }
                pages = countPages(data);
            } catch (IOException e) {
                reportError(e);
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    pageCount = pages;
                    invalidate();
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pages);
                    }
                }
            });
        }

        private void reportError(final Throwable t) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(t);
                    }
                }
            });
        }
    }

    private static byte[] readFully(InputStream stream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            stream.close();
        }
    }
}
