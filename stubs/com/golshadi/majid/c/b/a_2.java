// Stand-in for the download listener of DownloadManagerPro (com.golshadi.majid; no registry
// serves it), under the scrambled name the app uses. DownloadManagerPro calls a(long) when a
// download starts, a(long, double, long) with its progress (percent, bytes so far), b(long) when
// it is stopped by b(int), c(long) when the file is complete, g(long) when the connection fails
// and h(long) when the file cannot be written. It never calls d, e and f.
package com.golshadi.majid.c.b;

public interface a_2 {
    void a(long taskId);

    void a(long taskId, double percent, long downloadedLength);

    void b(long taskId);

    void c(long taskId);

    void d(long taskId);

    void e(long taskId);

    void f(long taskId);

    void g(long taskId);

    void h(long taskId);
}
