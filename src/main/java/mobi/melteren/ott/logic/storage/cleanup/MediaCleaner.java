package mobi.melteren.ott.logic.storage.cleanup;

import java.io.File;
import java.util.ArrayList;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.cleanup.CacheEntry;
import mobi.melteren.ott.logic.cleanup.MediaType;

/**
 * The program's media folders by kind (CacheManager's places): their sizes, the free space, and
 * deleting their files by kind or by age.
 */
public final class MediaCleaner {
    private static final String KEY_KEEP_MEDIA = "mobi.melteren.ott.model.pref.KEY_KEEP_MEDIA";

    private MediaCleaner() {
    }

    /** The folder that holds files of the given kind. */
    private static File folderOf(MediaType type) {
        CacheManager cacheManager = CacheManager.getInstance();
        switch (type) {
            case Image:
                return new File(cacheManager.getImageFilePath(""));
            case Video:
                return new File(cacheManager.getVideoFilePath(""));
            case Voice:
                return new File(cacheManager.getVoiceFilePath(""));
            case Thumbnail:
                return new File(cacheManager.getThumbnailFilePath(""));
            case Temps:
                return new File(cacheManager.getCacheFilePath(""));
            default:
                return new File(cacheManager.getOtherFilePath(""));
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Deletes the files below the folder last changed before the given time. */
    private static void deleteOlderThan(File folder, long before) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteOlderThan(child, before);
            } else if (child.lastModified() < before) {
                child.delete();
            }
        }
    }

    public static long getAvailableSpace() {
        return MyApplication.getAppContext().getFilesDir().getUsableSpace();
    }

    public static long getCacheSize() {
        long size = 0;
        for (MediaType type : MediaType.values()) {
            size += sizeOf(folderOf(type));
        }
        return size;
    }

    /** One entry per kind: the kind's name as key and its folder's size in bytes as time. */
    public static ArrayList<CacheEntry> getCacheEntries() {
        ArrayList<CacheEntry> entries = new ArrayList<>();
        for (MediaType type : MediaType.values()) {
            File folder = folderOf(type);
            entries.add(new CacheEntry(folder, type.toString(), sizeOf(folder)));
        }
        return entries;
    }

    public static void clearMedia(ArrayList<MediaType> types) {
        for (MediaType type : types) {
            deleteOlderThan(folderOf(type), Long.MAX_VALUE);
        }
    }

    /** Deletes the media files older than the given age in milliseconds. */
    public static void clearOldMedia(long age) {
        long before = System.currentTimeMillis() - age;
        for (MediaType type : MediaType.values()) {
            deleteOlderThan(folderOf(type), before);
        }
    }

    /** Stores the keep-media choice (a KeepMediaPeriod value) as its index in KeepMediaPeriod.values(). */
    public static void setKeepMediaPeriod(int period) {
        AppPrefSetting.getInstance().preferences.edit().putInt(KEY_KEEP_MEDIA, period - 1).apply();
    }
}
