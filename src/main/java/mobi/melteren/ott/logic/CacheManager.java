package mobi.melteren.ott.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;

/**
 * Where the messenger keeps its files: media by kind, thumbnails, stickers, themes, the media cache
 * and the gallery folder that saved files are copied to.
 */
public final class CacheManager {
    private static CacheManager instance;

    /** Theme archives and unpacked themes. */
    public final String cacheDirectory;
    /** The media cache that finished images, GIFs and videos are copied to. */
    public final String primaryCachePath;
    /** Temporary files such as compressed videos. */
    public final String secondaryCachePath;
    /** The public folder that saved media is copied to. */
    public final String galleryPath;
    private final String filesPath;

    private CacheManager(Context context) {
        File files = context.getExternalFilesDir(null);
        filesPath = (files != null ? files : context.getFilesDir()).getAbsolutePath();
        cacheDirectory = context.getFilesDir().getAbsolutePath() + File.separator + "themes";
        primaryCachePath = context.getCacheDir().getAbsolutePath() + File.separator + "media";
        secondaryCachePath = context.getCacheDir().getAbsolutePath() + File.separator + "temp";
        galleryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + File.separator + context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(MyApplication.getAppContext());
        }
        return instance;
    }

    public static void prepareDirectory(String path) {
        makeDirectory(path);
    }

    public static void makeDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.error("cannot create " + path);
        }
    }

    public static boolean deleteFile(Uri uri) {
        return uri.getPath() != null && new File(uri.getPath()).delete();
    }

    public String getFilePath(String name) {
        return pathIn(filesPath, name);
    }

    public String getImageFilePath(String name) {
        return pathIn(filesPath + File.separator + "images", name);
    }

    public String getVideoFilePath(String name) {
        return pathIn(filesPath + File.separator + "videos", name);
    }

    public String getVoiceFilePath(String name) {
        return pathIn(filesPath + File.separator + "voices", name);
    }

    public String getOtherFilePath(String name) {
        return pathIn(filesPath + File.separator + "files", name);
    }

    public String getThumbnailFilePath(String name) {
        return pathIn(filesPath + File.separator + "thumbnails", name);
    }

    public String getStickerCachePath(String name) {
        return pathIn(filesPath + File.separator + "stickers", name);
    }

    public String getThemeCachePath(String name) {
        return pathIn(cacheDirectory, name);
    }

    public String getCacheFilePath(String name) {
        return pathIn(secondaryCachePath, name);
    }

    /** Copies a finished media file into the media cache. */
    public void cacheFile(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return;
        }
        File source = new File(uri.getPath());
        try {
            Files.copy(source.toPath(), new File(pathIn(primaryCachePath, source.getName())).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    /** Tells the media scanner of a file, so that the gallery shows it. */
    public void addToGallery(Uri uri) {
        MyApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    private static String pathIn(String dir, String name) {
        makeDirectory(dir);
        return dir + File.separator + name;
    }
}
