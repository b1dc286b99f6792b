package mobi.melteren.ott.view.components.audioselector

import android.provider.MediaStore
import mobi.melteren.ott.view.components.fileselector.FileSelectorActivity
import java.io.File

/**
 * Picks audio files: lists the device's audio library, newest first, instead of its folders.
 */
class AudioSelectorActivity : FileSelectorActivity() {

  override fun loadEntries() {
    entries.clear()
    contentResolver.query(
      MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
      arrayOf(MediaStore.MediaColumns.DATA),
      null, null,
      MediaStore.MediaColumns.DATE_ADDED + " DESC"
    )?.use { cursor ->
      while (cursor.moveToNext()) {
        cursor.getString(0)?.let { entries.add(File(it)) }
      }
    }
    showEntries()
  }
}
