package mobi.melteren.ott.view.components.mediaselector

import android.provider.BaseColumns
import android.provider.MediaStore

// Queried columns: file path, display name, date taken, id
val projection = arrayOf(
  MediaStore.MediaColumns.DATA,
  MediaStore.MediaColumns.DISPLAY_NAME,
  MediaStore.Images.ImageColumns.DATE_TAKEN,
  BaseColumns._ID
)
