/*
 * Runs one request per enqueue. The lambda runs on a shared thread pool: it opens the connection,
 * checks the status, and returns either the body or the header pair. It then posts onSuccess or
 * onFailure to the main looper. Any exception on the worker, including a non-2xx status or a null
 * url, becomes a single onFailure call. Set url and the headers before enqueue; build only returns
 * the same object.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.ResultCallback;

/**
 * An HTTP GET (or, for a ResultCallback of type 0, a HEAD probe of the headers) run on a worker thread;
 * the callback runs on the main thread.
 */
public class HttpRequest {
    /**
     * A cached pool gives each concurrent request its own thread and reuses idle threads.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    public String url;
    /**
     * Keeps insertion order; adding a name again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest build() {
        return this;
    }

    public void enqueue(ResultCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            Object result;
            try {
                result = execute(callback.type);
            } catch (Exception e) {
                e.printStackTrace();
                main.post(callback::onFailure);
                // Returns so that a failed request never also reports success.
                return;
            }
            main.post(() -> callback.onSuccess(result));
        });
    }

    private Object execute(int type) throws Exception {
        // Spaces and non-ASCII text (such as a Chinese search word) go out percent-encoded.
        HttpURLConnection connection = (HttpURLConnection) new URL(java.net.URI.create(url.replace(" ", "%20")).toASCIIString()).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A HEAD response carries no body, so type 0 only reads headers.
            connection.setRequestMethod(type == 0 ? "HEAD" : "GET");
            headers.forEach(connection::setRequestProperty);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code + " for " + url);
            }
            if (type == 0) {
                // The length is -1 when the server sends none.
                return new String[]{connection.getContentType(), String.valueOf(connection.getContentLengthLong())};
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Decoded as UTF-8, whatever charset the response declares.
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
