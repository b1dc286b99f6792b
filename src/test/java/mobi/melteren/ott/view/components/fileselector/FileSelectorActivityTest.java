package mobi.melteren.ott.view.components.fileselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import mobi.melteren.ott.R;

/** Files picked from the storage's folders go back with their names and sizes. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectorActivityTest {

    private static File document() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Documents");
        folder.mkdirs();
        File file = new File(folder, "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[5]);
        }
        return file;
    }

    private static void tap(ListView list, String label) {
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(label + " not listed");
    }

    @Test
    public void aFilePickedInAFolderGoesBackWithItsNameAndSize() throws IOException {
        File file = document();
        Activity activity = Robolectric.buildActivity(FileSelectorActivity.class,
                new Intent().putExtra("EXTRA_SELECT_MODE", 1)).setup().get();
        ListView list = activity.findViewById(R.id.file_list);
        tap(list, "Documents/");
        tap(list, "notes.txt");
        assertTrue(list.isItemChecked(0));
        activity.findViewById(R.id.file_send_button).performClick();

        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(file.getAbsolutePath()), data.getStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_PATH_RESULT"));
        assertEquals(Arrays.asList("notes.txt"), data.getStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_FILE_NAME_RESULT"));
        assertEquals(Arrays.asList(Formatter.formatShortFileSize(activity, 5)), data.getStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_SIZE_RESULT"));
    }

    @Test
    public void inSingleModeATapReturnsTheFile() throws IOException {
        File file = document();
        Activity activity = Robolectric.buildActivity(FileSelectorActivity.class,
                new Intent().putExtra("EXTRA_SELECT_MODE", 0)).setup().get();
        ListView list = activity.findViewById(R.id.file_list);
        tap(list, "Documents/");
        tap(list, "notes.txt");

        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(file.getAbsolutePath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_PATH_RESULT"));
    }
}
