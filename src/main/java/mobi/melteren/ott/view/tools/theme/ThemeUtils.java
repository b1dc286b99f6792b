package mobi.melteren.ott.view.tools.theme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.FileUtils;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.theme.events.ThemeAppliedEvent;
import mobi.melteren.ott.logic.jobs.theme.events.ThemeErrorEvent;
import mobi.melteren.ott.logic.stheme.UIThemeManager;

/**
 * Applying themes: a theme file sets the colours it names, a theme archive unzips into a folder
 * holding its theme file, and the default theme is the colours of UIThemeDefaultValue.
 */
public final class ThemeUtils {
    /**
     * The theme file inside a theme folder.
     */
    private static final String THEME_FILE_EXTENSION = ".theme";

    private ThemeUtils() {
    }

    public static String getCurrentTheme() {
        return AppPrefSetting.getInstance().getCurrentThemePath();
    }

    /**
     * Applies the theme file; the default theme when the path is empty. save makes it the current
     * theme, notify posts ThemeAppliedEvent; a failure posts ThemeErrorEvent.
     */
    public static void applyTheme(String themePath, boolean save, boolean notify) {
        try {
            if (themePath == null || themePath.isEmpty()) {
                UIThemeManager.getmInstance().setDefaultTheme();
                if (save) AppPrefSetting.getInstance().setCurrentThemePath(AppPrefSetting.getInstance().getDefaultThemePath());
            } else {
                UIThemeManager.getmInstance().setNewTheme(themePath, save);
            }
            if (notify) EventBus.getDefault().post(new ThemeAppliedEvent());
        } catch (IOException e) {
            Logger.logError(e.getMessage());
            EventBus.getDefault().post(new ThemeErrorEvent());
        }
    }

    public static void applyCurrentTheme() {
        applyTheme(getCurrentTheme(), false, true);
    }

    public static void resetToDefaultTheme() {
        applyTheme(AppPrefSetting.getInstance().getDefaultThemePath(), true, true);
    }

    /**
     * Applies, as the current theme, the theme file of an unzipped theme folder.
     */
    public static void applyThemeFromFolder(String folderPath) {
        File themeFile = findThemeFile(folderPath);
        if (themeFile == null) {
            EventBus.getDefault().post(new ThemeErrorEvent());
            return;
        }
        applyTheme(themeFile.getPath(), true, true);
    }

    /**
     * Copies the theme file of the unzipped folder to themePath and applies it.
     */
    public static void installTheme(String archiveName, String themePath, String folderPath, boolean save, boolean notify) {
        File themeFile = findThemeFile(folderPath);
        if (themeFile == null) {
            Logger.logError("no theme file in " + archiveName);
            EventBus.getDefault().post(new ThemeErrorEvent());
            return;
        }
        try {
            FileUtils.copyFile(themeFile.getPath(), themePath);
        } catch (IOException e) {
            Logger.logError(e.getMessage());
            EventBus.getDefault().post(new ThemeErrorEvent());
            return;
        }
        applyTheme(themePath, save, notify);
    }

    private static File findThemeFile(String folderPath) {
        File[] files = folderPath == null ? null : new File(folderPath).listFiles();
        if (files == null) return null;
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(THEME_FILE_EXTENSION)) return file;
        }
        return null;
    }

    /**
     * Unzips the archive into outputFolder; false when it cannot be read or written.
     */
    public static boolean unzip(String zipPath, String outputFolder) {
        File output = new File(outputFolder);
        try (ZipFile zip = new ZipFile(zipPath)) {
            String outputRoot = output.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(output, entry.getName());
                if (!target.getCanonicalPath().startsWith(outputRoot)) return false;
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) return false;
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            Logger.logError(e.getMessage());
            return false;
        }
    }
}
