/*
 * Streams the body of an HTTP GET into a file on OkHttp's worker thread and reports progress,
 * success or failure to a listener; one lazily made instance shares a single client, and the
 * returned call lets the caller cancel.
 */
package wendu.dsbridge.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads through one shared OkHttpClient. The listener is told on OkHttp's thread.
 */
public class OkHttpTool {

    private static OkHttpTool instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized, so concurrent first calls still make only one instance.
     */
    public static synchronized OkHttpTool manager() {
        if (instance == null) {
            instance = new OkHttpTool();
        }
        return instance;
    }

    /**
     * Saves the body of url into file (its folder is made), telling the percentage done as it
     * goes; a failed or cancelled download reports onDownloadFailed. Cancel the returned call to
     * stop it.
     */
    public Call download(String url, final File file, final OnDownloadListener listener) {
        Call call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Closes the unread response before reporting failure; on the success path,
                    // closing the body's stream releases it instead.
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // contentLength is -1 when the server gives no length, so in that case the loop
                // reports no intermediate progress.
                long total = body.contentLength();
                file.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // The product is a long before dividing: 50,000 of 200,000 bytes gives
                            // 5,000,000 / 200,000 = 25.
                            listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // Both streams are already closed here by try-with-resources.
                    listener.onDownloadFailed();
                    return;
                }
                // Sent after the loop so that even a download of unknown length ends at 100, just
                // before success.
                listener.onDownloading(100);
                listener.onDownloadSuccess();
            }
        });
        return call;
    }

    public interface OnDownloadListener {

        void onDownloadSuccess();

        /**
         * @param progress percentage done, 0 to 100
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
