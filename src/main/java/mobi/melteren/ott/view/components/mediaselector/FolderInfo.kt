package mobi.melteren.ott.view.components.mediaselector

/**
 * A folder gathered from the media query: how many matching files it holds and its newest file.
 */
class FolderInfo {
  var count = 0
  var name: String? = null
  var path: String? = null
  var thumbnailPath: String? = null
  var date = 0L
}
