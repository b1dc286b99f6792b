/*
 * Shows folders of still images. The base class queries the image collection, and this subclass
 * counts every path that FileUtils.isGif rejects, which is the exact complement of
 * GifSelectorFragment's filter. onAttach casts the host activity to ImageSelectionListener, and
 * that listener receives the path and name of each tapped folder.
 */
package mobi.melteren.ott.view.components.mediaselector

import android.app.Activity
import android.view.View
import mobi.melteren.componentsutils.FileUtils
import mobi.melteren.ott.provider.enums.FileType
import mobi.melteren.ott.view.components.mediaselector.model.MediaFolderItem

class ImageSelectorFragment : MediaSelectorFragment(FileType.IMAGE) {

  private var listener: ImageSelectionListener? = null

  override fun matchesFileType(path: String): Boolean {
    return !FileUtils.isGif(path)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    listener = try {
      activity as ImageSelectionListener?
    } catch (e: ClassCastException) {
      throw ClassCastException(
        "${activity!!} must implement OnMediaSelectorPhotoInteractionListener"
      )
    }
  }

  override fun onItemClick(view: View, position: Int) {
    // The position indexes the list built by buildFolderList, whose items are MediaFolderItem.
    val mediaFolder = adapter!!.getItem(position) as MediaFolderItem

    if (listener != null) {
      listener!!.onImageFolderSelected(mediaFolder.getmFolderPath(), mediaFolder.getmFolderName())
    }
  }


  interface ImageSelectionListener {
    fun onImageFolderSelected(folderPath: String, folderName: String)
  }
}
