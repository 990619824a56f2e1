// Stand-in for com.golshadi.majid.core.DownloadManagerPro (no registry serves it), with the
// scrambled method names the app calls: a(folder, maxChunks, listener) sets it up, a(saveName,
// url, overwrite, priority) adds a task, a(id) downloads it on a thread of its own into
// <folder>/<saveName>.<extension of the URL>, b(id) stops it, a(id, deleteFile) forgets it and
// d() stops every download and drops the listener. The listener hears about each task on the
// main thread. A relative folder lies under the external storage directory; an absolute one is
// used as given. One connection per task, and an existing file is always replaced: maxChunks,
// overwrite and priority are taken but not used.
package com.golshadi.majid.core;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.golshadi.majid.c.b.a_2;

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

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Task> tasks = new HashMap<Integer, Task>();
    private int nextId = 1;
    private String folder;
    private volatile a_2 listener;

    public DownloadManagerPro(Context context) {
    }

    public void a(String folder, int maxChunks, a_2 listener) {
        this.folder = folder;
        this.listener = listener;
    }

    public synchronized int a(String saveName, String url, boolean overwrite, boolean priority) {
        Task task = new Task(nextId++, saveName, url);
        tasks.put(task.id, task);
        return task.id;
    }

    public void a(int id) throws IOException {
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

    public void b(int id) {
        Task task;
        synchronized (this) {
            task = tasks.get(id);
        }
        if (task != null) {
            task.stopped = true;
        }
    }

    /** Forgets the task, stopping it, and deletes its file if asked. */
    public synchronized void a(int id, boolean deleteFile) {
        Task task = tasks.remove(id);
        if (task != null) {
            task.stopped = true;
            if (deleteFile && task.file != null) {
                task.file.delete();
            }
        }
    }

    /** Stops every download and drops the listener. */
    public synchronized void d() {
        listener = null;
        for (Task task : tasks.values()) {
            task.stopped = true;
        }
    }

    private void download(Task task) {
        report(task, 'a');
        HttpURLConnection connection = null;
        char end;
        try {
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            int code = connection.getResponseCode();
            end = code < 200 || code >= 300 ? 'g' : save(task, connection.getInputStream(), connection.getContentLength());
        } catch (IOException e) {
            end = 'g';
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        report(task, end);
    }

    /**
     * Copies the body into the task's file by way of a ".part" file. Answers the listener event:
     * 'c' done, 'b' stopped, 'g' reading failed, 'h' writing failed.
     */
    private char save(Task task, InputStream in, long total) {
        File part = new File(task.file.getPath() + ".part");
        char end = 'c';
        try {
            OutputStream out = new FileOutputStream(part);
            try {
                long done = 0;
                int lastPercent = -1;
                byte[] buf = new byte[8192];
                while (true) {
                    if (task.stopped) {
                        end = 'b';
                        break;
                    }
                    int n;
                    try {
                        n = in.read(buf);
                    } catch (IOException e) {
                        end = 'g';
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
            if (end == 'c' && (task.file.exists() && !task.file.delete() || !part.renameTo(task.file))) {
                end = 'h';
            }
        } catch (IOException e) {
            end = 'h';
        }
        if (end != 'c') {
            part.delete();
        }
        return end;
    }

    private void report(final Task task, final char event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                a_2 l = listener;
                if (l == null) {
                    return;
                }
                switch (event) {
                    case 'a': l.a(task.id); break;
                    case 'b': l.b(task.id); break;
                    case 'c': l.c(task.id); break;
                    case 'g': l.g(task.id); break;
                    default: l.h(task.id); break;
                }
            }
        });
    }

    private void reportProgress(final Task task, final double percent, final long done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                a_2 l = listener;
                if (l != null) {
                    l.a(task.id, percent, done);
                }
            }
        });
    }
}
