package mobi.melteren.ott.logic.stheme;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.theme.jobs.ImportThemeJob;

@RunWith(RobolectricTestRunner.class)
public class UIThemeManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void importedThemeColourIsSeenByAReaderHoldingTheManager() throws IOException {
        UIThemeManager reader = UIThemeManager.getmInstance();
        assertEquals(UIThemeDefaultValue.default_accent_color, reader.getAccent_color());

        File theme = folder.newFile("blue.theme");
        try (FileWriter out = new FileWriter(theme)) {
            out.write("accent_color=#FF1E88E5\n");
        }
        new ImportThemeJob("blue.theme", Uri.fromFile(theme).toString()).onRun();

        assertEquals(0xFF1E88E5, reader.getAccent_color());
        assertEquals(UIThemeDefaultValue.default_text_primary_color, reader.getText_primary_color());
        assertEquals(new File(AppPrefSetting.getInstance().getCurrentThemePath()).getName(), "blue.theme");
    }

    @Test
    public void themeWithAnEmptyColourIsRefusedAndTheColoursStay() throws IOException {
        UIThemeManager reader = UIThemeManager.getmInstance();
        int accent = reader.getAccent_color();
        String currentTheme = AppPrefSetting.getInstance().getCurrentThemePath();

        File theme = folder.newFile("empty.theme");
        try (FileWriter out = new FileWriter(theme)) {
            out.write("accent_color=\n");
        }
        new ImportThemeJob("empty.theme", Uri.fromFile(theme).toString()).onRun();

        assertEquals(accent, reader.getAccent_color());
        assertEquals(currentTheme, AppPrefSetting.getInstance().getCurrentThemePath());
    }
}
