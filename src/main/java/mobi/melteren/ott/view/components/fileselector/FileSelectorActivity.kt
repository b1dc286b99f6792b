package mobi.melteren.ott.view.components.fileselector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.format.Formatter
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import mobi.melteren.ott.R
import mobi.melteren.ott.view.components.fragment.BaseActivity
import java.io.File

/**
 * Picks files from the device's storage, folder by folder: at most EXTRA_MAX_PHOTO_SELECT_COUNT,
 * or one when EXTRA_SELECT_MODE is not 1. Returns their paths, names and readable sizes.
 */
open class FileSelectorActivity : BaseActivity() {

  protected val entries = ArrayList<File>()
  private val selected = LinkedHashSet<String>()
  private var maxCount = 10
  private var multiple = true
  private var directory: File? = null
  private lateinit var listView: ListView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_file_selector)
    setupToolbar(findViewById<Toolbar>(R.id.toolbar), true)
    maxCount = intent.getIntExtra("EXTRA_MAX_PHOTO_SELECT_COUNT", maxCount)
    multiple = intent.getIntExtra("EXTRA_SELECT_MODE", 1) == 1
    listView = findViewById<ListView>(R.id.file_list)!!
    listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
    listView.setOnItemClickListener { _, _, position, _ -> onEntryClicked(position) }
    findViewById<View>(R.id.file_send_button)!!.setOnClickListener { sendResult() }
    loadEntries()
  }

  /**
   * Fills entries with what the list shows first: the storage's top folder.
   */
  protected open fun loadEntries() {
    openDirectory(Environment.getExternalStorageDirectory())
  }

  private fun openDirectory(dir: File) {
    directory = dir
    title = dir.name
    entries.clear()
    dir.listFiles()?.sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))?.let { entries.addAll(it) }
    showEntries()
  }

  protected fun showEntries() {
    listView.clearChoices()
    listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice,
      entries.map { if (it.isDirectory) it.name + "/" else it.name })
    for (i in entries.indices) listView.setItemChecked(i, selected.contains(entries[i].absolutePath))
  }

  private fun onEntryClicked(position: Int) {
    val file = entries[position]
    if (file.isDirectory) {
      openDirectory(file)
      return
    }
    val path = file.absolutePath
    if (selected.remove(path)) {
      listView.setItemChecked(position, false)
      return
    }
    if (!multiple) {
      selected.add(path)
      sendResult()
      return
    }
    // Past the limit the tap is undone.
    if (selected.size < maxCount) selected.add(path)
    listView.setItemChecked(position, selected.contains(path))
  }

  /**
   * Back goes up one folder while inside the storage's top folder.
   */
  override fun onBackPressed() {
    val parent = directory?.parentFile
    if (directory != null && directory != Environment.getExternalStorageDirectory() && parent != null) {
      openDirectory(parent)
    } else {
      super.onBackPressed()
    }
  }

  private fun sendResult() {
    if (selected.isEmpty()) return
    val paths = ArrayList(selected)
    val data = Intent()
    data.putStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_PATH_RESULT", paths)
    data.putStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_FILE_NAME_RESULT", ArrayList(paths.map { File(it).name }))
    data.putStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_SIZE_RESULT",
      ArrayList(paths.map { Formatter.formatShortFileSize(this, File(it).length()) }))
    setResult(Activity.RESULT_OK, data)
    finish()
  }
}
