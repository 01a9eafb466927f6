package util.marker;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import util.callback2.Callback2;
import util.request.DownloadRequest;

/**
 * Downloads files in the background. Listeners hear every change on the main thread as
 * onUpdate(id, status, progress, bytesDownloaded, totalBytes, reason): status is a DownloadManager
 * STATUS_* value, and progress reaches 100 only when the file is complete.
 */
public class FileDownloader {
    private static FileDownloader instance;

    private final Map<Long, Download> downloads = new ConcurrentHashMap<>();
    private final List<Callback2> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicLong lastId = new AtomicLong();

    private FileDownloader() {
    }

    public static synchronized FileDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /** Starts the download and returns its id. */
    public long enqueue(DownloadRequest request) {
        Download download = new Download(lastId.incrementAndGet(), request);
        downloads.put(download.id, download);
        download.start();
        return download.id;
    }

    public void addListener(Callback2 listener) {
        listeners.add(listener);
    }

    public File getFile(long id) {
        return downloads.get(id).file;
    }

    public Download getDownload(long id) {
        return downloads.get(id);
    }

    private void notify(final long id, final int status, final int progress, final long done, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback2 listener : listeners) {
                    listener.onUpdate(id, status, progress, done, total, 0);
                }
            }
        });
    }

    /** One transfer; start() runs it once, later calls do nothing. */
    public class Download {
        private final long id;
        private final DownloadRequest request;
        private final File file;
        private boolean started;

        Download(long id, DownloadRequest request) {
            this.id = id;
            this.request = request;
            this.file = new File(request.getDirPath(), request.getFileName());
        }

        public synchronized void start() {
            if (started) {
                return;
            }
            started = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    transfer();
                }
            }, "FileDownloader-" + id).start();
        }

        private void transfer() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                long total = connection.getContentLength();
                file.getParentFile().mkdirs();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0 && done < total) {
                            FileDownloader.this.notify(id, DownloadManager.STATUS_RUNNING, (int) (done * 99 / total), done, total);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                FileDownloader.this.notify(id, DownloadManager.STATUS_SUCCESSFUL, 100, done, done);
            } catch (IOException e) {
                file.delete();
                FileDownloader.this.notify(id, DownloadManager.STATUS_FAILED, -1, 0, 0);
            }
        }
    }
}
