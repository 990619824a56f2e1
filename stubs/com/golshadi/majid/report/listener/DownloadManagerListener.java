// Stand-in for the download listener of DownloadManagerPro (com.golshadi.majid; no registry
// serves it). DownloadManagerPro calls OnDownloadStarted when a download starts,
// onDownloadProcess with its progress (percent, bytes so far), OnDownloadPaused when it is
// stopped by pauseDownload, OnDownloadFinished when the file is complete, connectionLost when
// the connection fails and fileError when the file cannot be written. It never calls
// OnDownloadRebuildStart, OnDownloadRebuildFinished and OnDownloadCompleted: it downloads in one
// piece, with nothing to rebuild. fileError is named from the app's use of it: the library's
// published listener has the other eight only.
package com.golshadi.majid.report.listener;

public interface DownloadManagerListener {
    void OnDownloadStarted(long taskId);

    void onDownloadProcess(long taskId, double percent, long downloadedLength);

    void OnDownloadPaused(long taskId);

    void OnDownloadFinished(long taskId);

    void OnDownloadRebuildStart(long taskId);

    void OnDownloadRebuildFinished(long taskId);

    void OnDownloadCompleted(long taskId);

    void connectionLost(long taskId);

    void fileError(long taskId);
}
