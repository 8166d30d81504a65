/*
 * Bound service that downloads a URL into update.apk in the app's files directory, on a new thread
 * per request, and lets clients poll progress by id. startDownload assigns the id and records 0 at
 * once. The worker thread writes percentages into the shared concurrent map, and getProgress reads
 * them, reporting 0 for ids it doesn't know. Every download writes the same file name.
 */
package com.galrono.jinhhhcccrrr.view.definedView;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载服务：在后台线程下载文件到 getFilesDir()，按已读字节 / Content-Length 计算进度
 */
public class DownloadService extends Service {

    private DownloadBinder binder = new DownloadBinder();
    // download id -> progress 0..100
    private Map<Long, Integer> progressMap = new ConcurrentHashMap<>();
    private long lastId;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {

        public long startDownload(final String url) {
            // Ids start at 1 and grow by one per call. Progress 0 is stored before the thread
            // starts, so an immediate poll already finds the id.
            final long id = ++lastId;
            progressMap.put(id, 0);
            new Thread(() -> download(url, id)).start();
            return id;
        }

        public int getProgress(long id) {
            Integer progress = progressMap.get(id);
            return progress == null ? 0 : progress;
        }
    }

    private void download(String url, long id) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength gives -1 when the size is unknown. In that case progress stays 0
            // until it jumps to 100 at the end.
            long total = conn.getContentLength();
            File file = new File(getFilesDir(), "update.apk");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                long read = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    // read is a long, so read * 100 can't overflow on files over about 21 MB. For
                    // example, 2048 of 4096 bytes gives 2048 * 100 / 4096 = 50.
                    read += len;
                    if (total > 0) {
                        // 100 is set only after the whole file is written.
                        progressMap.put(id, (int) Math.min(99, read * 100 / total));
                    }
                }
            }
            progressMap.put(id, 100);
        } catch (IOException e) {
            // A failed download stays below 100.
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs on success and on failure alike, releasing the connection either way.
                conn.disconnect();
            }
        }
    }
}
