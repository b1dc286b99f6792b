package mobi.melteren.ott.view.components.mediacaption

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import mobi.melteren.componentsutils.FileUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.view.components.mediaselector.GifSelectorFragment
import mobi.melteren.ott.view.components.mediaselector.ImageSelectorFragment
import mobi.melteren.ott.view.components.mediaselector.MediaSelectorFragment
import mobi.melteren.ott.view.components.mediaselector.VideoSelectorFragment
import java.io.File

/**
 * Picks pictures, videos or GIFs from the device's media folders (at most
 * EXTRA_MAX_PHOTO_SELECT_COUNT), or takes the one shared file (KEY_PATH_SHARE_VIDEO, a picture
 * or a video whatever KEY_IS_SHARE_VIDEO says), asks for a caption and returns the paths, their
 * captions and the type (1 image, 2 video, 3 GIF).
 */
open class MediaCaptionActivity : BaseActivity(), ImageSelectorFragment.ImageSelectionListener,
  GifSelectorFragment.GifSelectionListener, VideoSelectorFragment.VideoSelectionListener {

  private var resultType = TYPE_IMAGE
  private var maxCount = 10
  private var sharedFile = false
  private val paths = ArrayList<String>()
  private lateinit var filesList: ListView
  private lateinit var selectorContainer: View
  private lateinit var captionText: EditText

  /**
   * The kind of media the picker opens on.
   */
  protected open val startType: Int
    get() = TYPE_IMAGE

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_media_caption)
    setupToolbar(findViewById<Toolbar>(R.id.toolbar), true)
    title = intent.getStringExtra("EXTRA_SELECTOR_TITLE")
    maxCount = intent.getIntExtra("EXTRA_MAX_PHOTO_SELECT_COUNT", maxCount)
    filesList = findViewById<ListView>(R.id.media_files_list)!!
    selectorContainer = findViewById<View>(R.id.media_selector_container)!!
    captionText = findViewById<EditText>(R.id.edit_text_caption)!!
    filesList.choiceMode = ListView.CHOICE_MODE_MULTIPLE
    filesList.setOnItemClickListener { _, _, position, _ ->
      if (filesList.checkedItemCount > maxCount) filesList.setItemChecked(position, false)
    }
    findViewById<View>(R.id.media_photos_button)!!.setOnClickListener { showFolders(TYPE_IMAGE) }
    findViewById<View>(R.id.media_videos_button)!!.setOnClickListener { showFolders(TYPE_VIDEO) }
    findViewById<View>(R.id.media_gifs_button)!!.setOnClickListener { showFolders(TYPE_GIF) }
    findViewById<View>(R.id.media_send_button)!!.setOnClickListener { sendResult() }

    val sharedPath = intent.getStringExtra("KEY_PATH_SHARE_VIDEO")
    if (sharedPath != null) {
      sharedFile = true
      resultType = if (FileUtils.getMimeType(sharedPath).startsWith("video")) TYPE_VIDEO
      else if (FileUtils.isGif(sharedPath)) TYPE_GIF else TYPE_IMAGE
      showFiles(listOf(File(sharedPath)))
      filesList.setItemChecked(0, true)
    } else {
      showFolders(startType)
    }
  }

  private fun showFolders(type: Int) {
    resultType = type
    paths.clear()
    filesList.clearChoices()
    filesList.visibility = View.GONE
    selectorContainer.visibility = View.VISIBLE
    val fragment = when (type) {
      TYPE_VIDEO -> VideoSelectorFragment()
      TYPE_GIF -> GifSelectorFragment()
      else -> ImageSelectorFragment()
    }
    supportFragmentManager.beginTransaction().replace(R.id.media_selector_container, fragment).commit()
  }

  private fun showFolder(folderPath: String, folderName: String) {
    val selector = supportFragmentManager.findFragmentById(R.id.media_selector_container) as MediaSelectorFragment
    val mimePrefix = if (resultType == TYPE_VIDEO) "video" else "image"
    val files = File(folderPath).listFiles()?.filter {
      it.isFile && FileUtils.getMimeType(it.path).startsWith(mimePrefix) && selector.matchesFileType(it.absolutePath)
    }?.sortedByDescending { it.lastModified() } ?: emptyList()
    title = folderName
    showFiles(files)
  }

  private fun showFiles(files: List<File>) {
    paths.clear()
    files.mapTo(paths) { it.absolutePath }
    filesList.clearChoices()
    filesList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, files.map { it.name })
    selectorContainer.visibility = View.GONE
    filesList.visibility = View.VISIBLE
  }

  override fun onImageFolderSelected(folderPath: String, folderName: String) = showFolder(folderPath, folderName)

  override fun onGifFolderSelected(folderPath: String, folderName: String) = showFolder(folderPath, folderName)

  override fun onVideoFolderSelected(folderPath: String, folderName: String) = showFolder(folderPath, folderName)

  /**
   * From a folder's files, back goes to the folders.
   */
  override fun onBackPressed() {
    if (filesList.visibility == View.VISIBLE && !sharedFile) {
      title = intent.getStringExtra("EXTRA_SELECTOR_TITLE")
      filesList.visibility = View.GONE
      selectorContainer.visibility = View.VISIBLE
    } else {
      super.onBackPressed()
    }
  }

  /**
   * The checked files go back in list order; the caption belongs to the first of them. Pictures
   * go as compressed pictures.
   */
  private fun sendResult() {
    val selected = ArrayList<String>()
    val checked = filesList.checkedItemPositions
    for (i in paths.indices) if (checked[i]) selected.add(paths[i])
    if (selected.isEmpty()) return
    val captions = ArrayList<String>()
    for (i in selected.indices) captions.add(if (i == 0) captionText.text.toString().trim() else "")
    val data = Intent()
    data.putStringArrayListExtra("KEY_RESULT_ARRAYLIST_OF_PATH", selected)
    data.putStringArrayListExtra("KEY_RESULT_ARRAYLIST_OF_CAPTION", captions)
    data.putExtra("KEY_RESULT_TYPE", resultType)
    if (resultType == TYPE_IMAGE) {
      data.putExtra("KEY_RESULT_ARRAYLIST_OF_IS_COMPRESS", BooleanArray(selected.size) { true })
    }
    setResult(Activity.RESULT_OK, data)
    finish()
  }

  companion object {
    const val TYPE_IMAGE = 1
    const val TYPE_VIDEO = 2
    const val TYPE_GIF = 3
  }
}
