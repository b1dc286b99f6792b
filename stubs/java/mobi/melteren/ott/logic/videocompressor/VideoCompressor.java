package mobi.melteren.ott.logic.videocompressor;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.logic.jobs.files.model.TransferParams;

/**
 * Stand-in for the video transcoder (a codec engine no served library provides). It compresses
 * nothing: startConvert hands the source file on unchanged to the output path, and the settings
 * carry the source's own size, dimensions and duration read by MediaMetadataRetriever, whatever
 * compression level is chosen.
 */
public final class VideoCompressor {
    private final String inputPath;
    private final String outputPath;

    public VideoCompressor(String inputPath, String outputPath, TransferParams settings) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    /** Settings for the video at path trimmed to [startTime, endTime], ready for startConvert. */
    public static TransferParams createCompressionSettings(String path, int selectedCompression, long startTime, long endTime) {
        TransferParams settings = new TransferParams();
        settings.finished = true;
        settings.startPosition = startTime;
        settings.endPosition = endTime;
        settings.sizeBytes = new File(path).length();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            settings.width = readInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            settings.height = readInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            settings.duration = readInt(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
            settings.rotation = readInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            settings.bitrate = readInt(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE);
        } catch (RuntimeException e) {
            Logger.logException(e);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        return settings;
    }

    private static int readInt(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** Writes the output file; false when the source can't be read or the output written. */
    public boolean startConvert() {
        File input = new File(inputPath);
        File output = new File(outputPath);
        if (!input.isFile()) {
            return false;
        }
        try {
            if (!input.getCanonicalFile().equals(output.getCanonicalFile())) {
                Files.copy(input.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (IOException e) {
            Logger.logException(e);
            return false;
        }
    }
}
