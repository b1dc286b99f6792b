/*
 * Holds the media cursor that MediaSelectorFragment queries and observes, and maps a FileType to
 * the MediaStore collection to query. VIDEO reads the video table, and every other type, GIF
 * included, reads the image table.
 */
package mobi.melteren.ott.view.components.mediaselector

import android.app.Application
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import mobi.melteren.ott.provider.enums.FileType

class MediaFilesViewModel (app: Application) : AndroidViewModel(app) {
  val cursorLiveData = MutableLiveData<Cursor>()

  companion object
  {
    fun getContentUri(fileType: FileType): Uri {
      return when (fileType) {
        FileType.VIDEO -> {
          MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        else -> {
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
      }
    }
  }
}
