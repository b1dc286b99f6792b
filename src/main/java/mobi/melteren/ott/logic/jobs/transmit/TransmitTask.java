package mobi.melteren.ott.logic.jobs.transmit;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.melteren.ott.lib_webservicescomponent.utils.ImageUrlUtils;
import mobi.melteren.ott.logic.transfer.TransferListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One transfer against the backend's file store: an upload POSTs the file to files/<name> and
 * gets the stored file's URL back ("URL" of the JSON answer), a download GETs a URL into a local
 * file. Relative URLs are on the web service (ImageUrlUtils.toFullUrl). The listener hears start,
 * progress, then the result and finish, or the error (an exception or the server's JSON answer),
 * or the cancel.
 */
public final class TransmitTask implements Runnable {

    public final int transferId;
    private final boolean upload;
    private final Uri file;
    private final Uri thumbnail;
    private final String url;
    private final TransferListener listener;
    /** The transmit job that runs this task, whose cancel mark stops it too; null for others. */
    private final BaseTransmitJob job;
    private volatile boolean cancelled;

    public TransmitTask(int transferId, boolean upload, Uri file, Uri thumbnail, String url, TransferListener listener, BaseTransmitJob job) {
        this.transferId = transferId;
        this.upload = upload;
        this.file = file;
        this.thumbnail = thumbnail;
        this.url = url;
        this.listener = listener;
        this.job = job;
    }

    public void cancel() {
        cancelled = true;
    }

    private boolean isCancelled() {
        return cancelled || (job != null && job.cancelled);
    }

    @Override
    public void run() {
        listener.onStart();
        try {
            if (upload) {
                String fileUrl = post(file, true);
                String thumbnailUrl = (fileUrl != null && thumbnail != null) ? post(thumbnail, false) : null;
                if (fileUrl == null || (thumbnail != null && thumbnailUrl == null)) {
                    return;
                }
                listener.onResult(fileUrl, thumbnailUrl, null);
            } else if (!get()) {
                return;
            }
            listener.onFinished();
        } catch (IOException | JSONException e) {
            listener.onError(transferId, e);
        }
    }

    /** The stored file's URL, or null when the server refused it or the task was cancelled. */
    private String post(Uri source, boolean reportProgress) throws IOException, JSONException {
        File local = new File(source.getPath());
        HttpURLConnection connection = (HttpURLConnection) new URL(ImageUrlUtils.toFullUrl("files/" + local.getName())).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(local.length());
        OutputStream out = connection.getOutputStream();
        try (InputStream in = new FileInputStream(local)) {
            if (!copy(in, out, local.length(), reportProgress)) {
                connection.disconnect();
                return null;
            }
        }
        out.close();
        int status = connection.getResponseCode();
        InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        JSONObject answer = new JSONObject(new String(readAll(body), "UTF-8"));
        if (status != HttpURLConnection.HTTP_OK || answer.optInt("ResultCode") != 200) {
            listener.onError(transferId, answer);
            return null;
        }
        return ImageUrlUtils.toFullUrl(answer.getString("URL"));
    }

    private boolean get() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ImageUrlUtils.toFullUrl(url)).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("download failed: HTTP " + connection.getResponseCode());
        }
        File local = new File(file.getPath());
        if (local.getParentFile() != null) {
            local.getParentFile().mkdirs();
        }
        boolean done;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(local)) {
            done = copy(in, out, connection.getContentLengthLong(), true);
        }
        if (!done) {
            local.delete();
        }
        return done;
    }

    /** False when the task was cancelled on the way; the listener has heard it. */
    private boolean copy(InputStream in, OutputStream out, long length, boolean reportProgress) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        long done = 0;
        int lastPercent = -1;
        int read;
        while ((read = in.read(buffer)) != -1) {
            if (isCancelled()) {
                listener.onCancelled();
                return false;
            }
            out.write(buffer, 0, read);
            done += read;
            int percent = length > 0 ? (int) (done * 100 / length) : 0;
            if (reportProgress && percent != lastPercent) {
                lastPercent = percent;
                listener.onProgress(percent);
                listener.onProgressData(percent, done);
            }
        }
        return true;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream body = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = body.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
