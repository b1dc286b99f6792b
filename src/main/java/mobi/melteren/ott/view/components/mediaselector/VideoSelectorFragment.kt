/*
 * Shows folders that hold videos. Its FileType makes the base class query the MediaStore video
 * collection, and files whose extension ends with VideoSelectorActivity.UNSUPPORTED_EXTENSION are
 * left out of counts and folders. onAttach requires the host activity to implement
 * VideoSelectionListener, which receives the path and name of each tapped folder.
 */
package mobi.melteren.ott.view.components.mediaselector

import android.app.Activity
import android.view.View
import mobi.melteren.componentsutils.FileUtils
import mobi.melteren.ott.provider.enums.FileType
import mobi.melteren.ott.view.components.mediaselector.model.MediaFolderItem
import mobi.melteren.ott.view.components.mediaselector.videoselection.VideoSelectorActivity

class VideoSelectorFragment : MediaSelectorFragment(FileType.VIDEO) {

  private var listener: VideoSelectionListener? = null

  override fun matchesFileType(path: String): Boolean {
    // The suffix test ignores case, so an upper-case form of the unsupported extension is excluded
    // too.
    return !FileUtils.getExtension(path).endsWith(VideoSelectorActivity.UNSUPPORTED_EXTENSION, true)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    listener = try {
      activity as VideoSelectionListener?
    } catch (e: ClassCastException) {
      throw ClassCastException(
        "${activity!!} must implement OnMediaSelectorPhotoInteractionListener"
      )
    }
  }

  override fun onItemClick(view: View, position: Int) {
    val mediaFolder = adapter!!.getItem(position) as MediaFolderItem

    if (listener != null) {
      listener!!.onVideoFolderSelected(mediaFolder.getmFolderPath(), mediaFolder.getmFolderName())
    }
  }


  interface VideoSelectionListener {
    fun onVideoFolderSelected(folderPath: String, folderName: String)
  }
}
