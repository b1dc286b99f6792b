/*
 * Restricts the shared folder grid to GIF files. The base class queries the image collection,
 * because MediaFilesViewModel maps every non-video type there, and counts only paths that
 * FileUtils.isGif accepts. onAttach takes the hosting activity as a GifSelectionListener, and the
 * path and name of each tapped folder are passed to it.
 */
package mobi.melteren.ott.view.components.mediaselector

import android.app.Activity
import android.view.View
import mobi.melteren.componentsutils.FileUtils
import mobi.melteren.ott.provider.enums.FileType
import mobi.melteren.ott.view.components.mediaselector.model.MediaFolderItem

class GifSelectorFragment : MediaSelectorFragment(FileType.GIF) {

  private var listener: GifSelectionListener? = null

  override fun matchesFileType(path: String): Boolean {
    return FileUtils.isGif(path)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    // If the host does not implement the interface, the cast throws, and the exception is rethrown
    // so that attaching fails at once.
    listener = try {
      activity as GifSelectionListener?
    } catch (e: ClassCastException) {
      throw ClassCastException(
        "${activity!!} must implement OnMediaSelectorPhotoInteractionListener"
      )
    }
  }

  override fun onItemClick(view: View, position: Int) {
    val mediaFolder = adapter!!.getItem(position) as MediaFolderItem

    if (listener != null) {
      listener!!.onGifFolderSelected(mediaFolder.getmFolderPath(), mediaFolder.getmFolderName())
    }
  }


  interface GifSelectionListener {
    fun onGifFolderSelected(folderPath: String, folderName: String)
  }
}
