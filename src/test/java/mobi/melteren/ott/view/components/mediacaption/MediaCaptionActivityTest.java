package mobi.melteren.ott.view.components.mediacaption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.mediaselector.ImageSelectorFragment;

/** The media picker returns the picked files, their captions and their type to the chat. */
@RunWith(RobolectricTestRunner.class)
public class MediaCaptionActivityTest {

    /** The device's media table: rows of path, name, date taken, id. */
    public static class MediaProvider extends ContentProvider {
        public static final ArrayList<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static File file(File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        return file;
    }

    private static void send(Activity activity, String caption) {
        ((EditText) activity.findViewById(R.id.edit_text_caption)).setText(caption);
        activity.findViewById(R.id.media_send_button).performClick();
    }

    @Test
    public void picturesPickedFromAFolderGoBackWithTheCaptionOnTheFirst() throws IOException {
        File root = RuntimeEnvironment.getApplication().getCacheDir();
        File camera = file(new File(root, "Camera"), "a.jpg");
        File gif = file(new File(root, "Gifs"), "b.gif");
        File older = file(new File(root, "Camera"), "c.jpg");
        camera.setLastModified(2000000);
        older.setLastModified(1000000);
        MediaProvider.rows.clear();
        MediaProvider.rows.add(new Object[]{gif.getPath(), "b.gif", 3000L, 3});
        MediaProvider.rows.add(new Object[]{camera.getPath(), "a.jpg", 2000L, 1});
        MediaProvider.rows.add(new Object[]{older.getPath(), "c.jpg", 1000L, 2});
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        Activity activity = Robolectric.buildActivity(MediaCaptionActivity.class,
                new Intent().putExtra("EXTRA_MAX_PHOTO_SELECT_COUNT", 10)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageSelectorFragment selector = (ImageSelectorFragment) ((MediaCaptionActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.media_selector_container);
        RecyclerView folders = selector.requireView().findViewById(R.id.recyclerView);
        // the GIF folder is not among the picture folders
        assertEquals(1, folders.getAdapter().getItemCount());
        selector.onItemClick(folders, 0);

        ListView files = activity.findViewById(R.id.media_files_list);
        assertEquals(2, files.getCount());
        files.performItemClick(null, 0, 0);
        files.performItemClick(null, 1, 1);
        send(activity, " sunset ");

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals(Arrays.asList(camera.getPath(), older.getPath()), data.getStringArrayListExtra("KEY_RESULT_ARRAYLIST_OF_PATH"));
        assertEquals(Arrays.asList("sunset", ""), data.getStringArrayListExtra("KEY_RESULT_ARRAYLIST_OF_CAPTION"));
        assertEquals(1, data.getIntExtra("KEY_RESULT_TYPE", 0));
        assertArrayEquals(new boolean[]{true, true}, data.getBooleanArrayExtra("KEY_RESULT_ARRAYLIST_OF_IS_COMPRESS"));
    }

    @Test
    public void picturesCheckedBeforeSwitchingToVideosAreNotSentAsVideos() throws IOException {
        File picture = file(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera"), "a.jpg");
        MediaProvider.rows.clear();
        MediaProvider.rows.add(new Object[]{picture.getPath(), "a.jpg", 2000L, 1});
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        MediaCaptionActivity activity = Robolectric.buildActivity(MediaCaptionActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageSelectorFragment selector = (ImageSelectorFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.media_selector_container);
        selector.onItemClick(selector.requireView().findViewById(R.id.recyclerView), 0);
        ((ListView) activity.findViewById(R.id.media_files_list)).performItemClick(null, 0, 0);

        activity.findViewById(R.id.media_videos_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        send(activity, "");

        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void aSharedVideoGoesBackAsAVideo() throws IOException {
        File video = file(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Activity activity = Robolectric.buildActivity(MediaCaptionActivity.class, new Intent()
                .putExtra("KEY_IS_SHARE_VIDEO", true).putExtra("KEY_PATH_SHARE_VIDEO", video.getPath())).setup().get();
        send(activity, "");

        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(Arrays.asList(video.getPath()), data.getStringArrayListExtra("KEY_RESULT_ARRAYLIST_OF_PATH"));
        assertEquals(2, data.getIntExtra("KEY_RESULT_TYPE", 0));
    }
}
