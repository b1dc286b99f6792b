package com.github.a.a;

import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the voice recorder library the program calls under its obfuscated names (not
 * served): one shared recorder that records the microphone as AAC into the file it is given.
 * {@code a(file, infoListener)} sets the file, {@code b()} starts, {@code c()} stops; the listener
 * {@code a} hears a failed start or stop. The field {@code c} and {@code d()} give the path of the
 * file last set.
 */
public class a_2 {

    public interface EventListener {
        void onEvent(int event);
    }

    /** Event passed to the listener when the recorder could not start or stop. */
    public static final int EVENT_ERROR = 1;

    public EventListener a;
    public MediaRecorder b;
    public String c;
    private File file;
    private MediaRecorder.OnInfoListener infoListener;

    public static final class b_2 {
        private static final a_2 INSTANCE = new a_2();

        public static a_2 a() {
            return INSTANCE;
        }
    }

    public static a_2 a() {
        return b_2.a();
    }

    public void a(File file, MediaRecorder.OnInfoListener infoListener) {
        this.file = file;
        this.c = file.getAbsolutePath();
        this.infoListener = infoListener;
    }

    public void b() {
        if (b != null) {
            b.release();
        }
        b = new MediaRecorder();
        try {
            // the output file exists from the start, as the recorder would make it (a host's
            // MediaRecorder that records nothing leaves it empty)
            new FileOutputStream(file).close();
            b.setAudioSource(MediaRecorder.AudioSource.MIC);
            b.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            b.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            b.setOutputFile(file.getAbsolutePath());
            b.setOnInfoListener(infoListener);
            b.prepare();
            b.start();
        } catch (IOException | RuntimeException e) {
            notifyListener(EVENT_ERROR);
        }
    }

    public void c() {
        if (b == null) {
            return;
        }
        try {
            b.stop();
        } catch (RuntimeException e) {
            notifyListener(EVENT_ERROR);
        }
        b.release();
        b = null;
    }

    public String d() {
        return c;
    }

    private void notifyListener(int event) {
        if (a != null) {
            a.onEvent(event);
        }
    }
}
