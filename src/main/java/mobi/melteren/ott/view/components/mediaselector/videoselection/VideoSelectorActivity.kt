package mobi.melteren.ott.view.components.mediaselector.videoselection

import mobi.melteren.ott.view.components.mediacaption.MediaCaptionActivity

/**
 * The media picker opened on the device's video folders; files whose extension ends with
 * UNSUPPORTED_EXTENSION are not offered.
 */
class VideoSelectorActivity : MediaCaptionActivity() {

  override val startType: Int
    get() = TYPE_VIDEO

  companion object {
    const val UNSUPPORTED_EXTENSION = "wmv"
  }
}
