// Stand-in for com.golshadi.majid.core.DownloadManagerPro (no registry serves it), with the
// methods the app calls: init(folder, maxChunks, listener) sets it up, addTask(saveName, url,
// overwrite, priority) adds a task, startDownload(id) downloads it on a thread of its own into
// <folder>/<saveName>.<extension of the URL>, pauseDownload(id) stops it, delete(id, deleteFile)
// forgets it and dispose() stops every download and drops the listener. The listener hears about
// each task on the main thread. A relative folder lies under the external storage directory; an
// absolute one is used as given. One connection per task, and an existing file is always
// replaced: maxChunks, overwrite and priority are taken but not used.
package com.golshadi.majid.core;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.golshadi.majid.report.listener.DownloadManagerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadManagerPro {

    private static class Task {
        final int id;
        final String saveName;
        final String url;
        File file;
        volatile boolean stopped;

        Task(int id, String saveName, String url) {
            this.id = id;
            this.saveName = saveName;
            this.url = url;
        }
    }

    private enum Event { STARTED, PAUSED, FINISHED, CONNECTION_LOST, FILE_ERROR }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Task> tasks = new HashMap<Integer, Task>();
    private int nextId = 1;
    private String folder;
    private volatile DownloadManagerListener listener;

    public DownloadManagerPro(Context context) {
    }

    public void init(String folder, int maxChunks, DownloadManagerListener listener) {
        this.folder = folder;
        this.listener = listener;
    }

    public synchronized int addTask(String saveName, String url, boolean overwrite, boolean priority) {
        Task task = new Task(nextId++, saveName, url);
        tasks.put(task.id, task);
        return task.id;
    }

    public void startDownload(int id) throws IOException {
        final Task task;
        synchronized (this) {
            task = tasks.get(id);
        }
        if (task == null) {
            throw new IOException("no download task " + id);
        }
        File dir = new File(folder);
        if (!dir.isAbsolute()) {
            dir = new File(Environment.getExternalStorageDirectory(), folder);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String last = Uri.parse(task.url).getLastPathSegment();
        int dot = last == null ? -1 : last.lastIndexOf('.');
        task.file = new File(dir, dot < 0 ? task.saveName : task.saveName + last.substring(dot));
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        }, "download-" + task.id).start();
    }

    public void pauseDownload(int id) {
        Task task;
        synchronized (this) {
            task = tasks.get(id);
        }
        if (task != null) {
            task.stopped = true;
        }
    }

    /** Forgets the task, stopping it, and deletes its file if asked. */
    public synchronized void delete(int id, boolean deleteFile) {
        Task task = tasks.remove(id);
        if (task != null) {
            task.stopped = true;
            if (deleteFile && task.file != null) {
                task.file.delete();
            }
        }
    }

    /** Stops every download and drops the listener. */
    public synchronized void dispose() {
        listener = null;
        for (Task task : tasks.values()) {
            task.stopped = true;
        }
    }

    private void download(Task task) {
        report(task, Event.STARTED);
        HttpURLConnection connection = null;
        Event end;
        try {
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            int code = connection.getResponseCode();
            end = code < 200 || code >= 300 ? Event.CONNECTION_LOST : save(task, connection.getInputStream(), connection.getContentLength());
        } catch (IOException e) {
            end = Event.CONNECTION_LOST;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        report(task, end);
    }

    /**
     * Copies the body into the task's file by way of a ".part" file. Answers the listener event:
     * finished, paused (stopped), connection lost (reading failed) or file error (writing failed).
     */
    private Event save(Task task, InputStream in, long total) {
        File part = new File(task.file.getPath() + ".part");
        Event end = Event.FINISHED;
        try {
            OutputStream out = new FileOutputStream(part);
            try {
                long done = 0;
                int lastPercent = -1;
                byte[] buf = new byte[8192];
                while (true) {
                    if (task.stopped) {
                        end = Event.PAUSED;
                        break;
                    }
                    int n;
                    try {
                        n = in.read(buf);
                    } catch (IOException e) {
                        end = Event.CONNECTION_LOST;
                        break;
                    }
                    if (n == -1) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        reportProgress(task, percent, done);
                    }
                }
            } finally {
                out.close();
            }
            if (end == Event.FINISHED && (task.file.exists() && !task.file.delete() || !part.renameTo(task.file))) {
                end = Event.FILE_ERROR;
            }
        } catch (IOException e) {
            end = Event.FILE_ERROR;
        }
        if (end != Event.FINISHED) {
            part.delete();
        }
        return end;
    }

    private void report(final Task task, final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadManagerListener l = listener;
                if (l == null) {
                    return;
                }
                switch (event) {
                    case STARTED: l.OnDownloadStarted(task.id); break;
                    case PAUSED: l.OnDownloadPaused(task.id); break;
                    case FINISHED: l.OnDownloadFinished(task.id); break;
                    case CONNECTION_LOST: l.connectionLost(task.id); break;
                    default: l.fileError(task.id); break;
                }
            }
        });
    }

    private void reportProgress(final Task task, final double percent, final long done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadManagerListener l = listener;
                if (l != null) {
                    l.onDownloadProcess(task.id, percent, done);
                }
            }
        });
    }
}
