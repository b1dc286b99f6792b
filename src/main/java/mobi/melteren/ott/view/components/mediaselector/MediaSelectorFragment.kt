/*
 * Shows a grid of folders that hold media of one FileType, each with a file count and a thumbnail.
 * onViewCreated sizes square cells from the screen width and column count and wires up the
 * adapter. onActivityCreated then queries MediaStore into the fragment-scoped MediaFilesViewModel
 * and observes it. Each delivered cursor is grouped by parent folder in collectFolders, which
 * keeps only paths that the subclass's matchesFileType accepts. buildFolderList turns the groups
 * into sorted MediaFolderItem rows for display, or the empty state is shown instead. onDestroyView
 * closes that cursor.
 */
package mobi.melteren.ott.view.components.mediaselector

import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.componentsutils.useragent.DisplayUtils
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.enums.FileType
import mobi.melteren.ott.view.components.list.BaseAdapter2
import mobi.melteren.ott.view.components.recycler.RecyclerItemClickListener
import mobi.melteren.ott.view.components.list.ItemClickListener
import mobi.melteren.ott.view.components.mediaselector.holder.FolderViewHolder
import mobi.melteren.ott.view.components.mediaselector.model.MediaFolderItem
import mobi.melteren.ott.view.components.toolbar.ToolbarFragment2
import mobi.melteren.ott.view.tools.ResourceUtils
import java.io.File
import java.util.Collections

abstract class MediaSelectorFragment(private val fileType: FileType) : ToolbarFragment2(), ItemClickListener {

  private var layoutManager: GridLayoutManager? = null
  private var thumbnailWidth = 0
  private var thumbnailHeight = 0
  protected var adapter: FolderAdapter? = null
  /**
   * Each of these getters looks the view up again on every access and requires the fragment's view
   * to exist, so they can only be used between onViewCreated and onDestroyView.
   */
  private val recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
  private val emptyStateLayout: View get() = requireView().findViewById<View>(R.id.emptyStateLayout)!!
  private val emptyStateIcon: ImageView get() = requireView().findViewById<ImageView>(R.id.emptyStateIcon)!!
  private val emptyStateImage: ImageView get() = requireView().findViewById<ImageView>(R.id.emptyStateImage)!!
  private val emptyStateTextView: TextView get() = requireView().findViewById<TextView>(R.id.emptyStateTextView)!!

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(
      R.layout.fragment_main_media_selector,
      container, false
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val screenWidth = DisplayUtils.getInstance().widthPercent(IMAGE_PREVIEW_SIZE)

    // Two columns in portrait and four otherwise. The width from DisplayUtils is split evenly and
    // cells are square, e.g. 1080 wide gives 540x540 cells in portrait and 270x270 in landscape.
    val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 2 else 4
    thumbnailWidth = screenWidth / spanCount
    thumbnailHeight = thumbnailWidth
    layoutManager = GridLayoutManager(activity, spanCount)

    emptyStateIcon.setImageResource(R.drawable.ic_photo_icon)
    emptyStateTextView.text = ResourceUtils.getString(R.string.empty_state_photos_list)
    recyclerView.addItemDecoration(
      GridSpacingItemDecoration(
        ViewUtils.dpToPx(
          activity!!,
          SPACING_SIZE_DP
        ).toInt(), spanCount
      )
    )
    // FolderAdapter reads thumbnailWidth and thumbnailHeight when it creates holders, so both must
    // be set above before any items are bound.
    adapter = FolderAdapter(activity!!)
    recyclerView.addOnItemTouchListener(
      RecyclerItemClickListener(activity, recyclerView, this)
    )
    recyclerView.setHasFixedSize(true)
    recyclerView.adapter = adapter
    recyclerView.layoutManager = layoutManager
    ViewUtils.setupEmptyStateImage(
      activity,
      emptyStateImage
    )
    val uiThemeManager = UIThemeManager.getmInstance()
    @ColorInt val textmColor: Int = uiThemeManager.text_primary_color
    emptyStateTextView.apply {
      ViewUtils.setTextColor(
        this,
        textmColor
      )
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The view model is scoped to this fragment, so onDestroyView gets back the same instance and
    // the same cursor to close.
    val model = ViewModelProvider(this)[MediaFilesViewModel::class.java]
    val contentResolver = MyApplication.getContext().contentResolver

    // Newest media first, sorted by the date-taken column
    model.cursorLiveData.value = contentResolver.query(
      MediaFilesViewModel.getContentUri(fileType),
      projection,
      null,
      null,
      projection[2] + " DESC"
    )
    // The cursor is set before observing, so the observer receives it once this fragment is at
    // least started. A null cursor, or one with no rows, shows the empty state.
    model.cursorLiveData.observe(this, Observer { cursor ->
      if (cursor != null) {
        val folderSet = HashMap<String, FolderInfo>()
        if (cursor.count > 0) {
          // collectFolders reads the first row without checking, so it is only called once count
          // shows at least one row.
          collectFolders(this@MediaSelectorFragment, cursor, folderSet)
          val folders = buildFolderList(folderSet)

          adapter!!.setItems(folders)
          hideEmptyState(this@MediaSelectorFragment)
        } else {
          showEmptyState(this@MediaSelectorFragment)
        }
      } else {
        showEmptyState(this@MediaSelectorFragment)
      }
    })
  }

  override fun onDestroyView() {
    recyclerView.itemAnimator = null
    recyclerView.adapter = null
    adapter = null
    // The cursor is closed here, after the adapter is detached, which ends the query opened in
    // onActivityCreated; a later onActivityCreated sets a fresh cursor.
    ViewModelProvider(this)[MediaFilesViewModel::class.java].cursorLiveData.value?.close()
    super.onDestroyView()
  }

  /**
   * Decides from an absolute file path whether that file counts toward its folder; rows it rejects
   * add no folder and no count.
   */
  abstract fun matchesFileType(path: String): Boolean

  override fun onItemClick(view: View, position: Int) {}

  /**
   * Long presses are ignored, and because this is final, no subclass can change that.
   */
  final override fun onItemLongClick(view: View, position: Int) {}

  /**
   * The class is inner so it can reach the fragment's activity; each new holder takes the cell
   * size computed in onViewCreated.
   */
  inner class FolderAdapter internal constructor(context: Context) : BaseAdapter2(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return FolderViewHolder(
        activity, inflater, parent,
        getThumbnailWidth(this@MediaSelectorFragment),
        getThumbnailHeight(this@MediaSelectorFragment)
      )
    }
  }

  companion object {

    private val IMAGE_PREVIEW_SIZE: Float = 1f
    private val SPACING_SIZE_DP: Float = 2f

    // Groups the matching media files of the cursor by their parent folder
    private fun collectFolders(
      fragment: MediaSelectorFragment,
      cursor: Cursor,
      folderSet: HashMap<String, FolderInfo>
    ) {
      cursor.moveToFirst()
      do {
        // Rows arrive newest first by date taken, so the first accepted row of a folder supplies
        // its thumbnail and date, and later rows only raise the count. For example, a/x.jpg
        // followed by the older a/y.jpg gives folder a with thumbnail x.jpg and count 2.
        val thumbnailModifiedTime = cursor.getLong(
          cursor.getColumnIndexOrThrow(projection[2])
        )
        val thumbnailPath = cursor.getString(
          cursor.getColumnIndexOrThrow(projection[0])
        )
        val imageFile = File(thumbnailPath)
        val folderFile = imageFile.parentFile
        val folderPath = folderFile.absolutePath
        val imagePath = imageFile.absolutePath
        if (fragment.matchesFileType(imagePath)) {
          if (!folderSet.containsKey(folderPath)) {
            val folderInfo = FolderInfo()
            folderInfo.count = 1
            folderInfo.name = folderFile.getName()
            folderInfo.path = folderPath
            folderInfo.thumbnailPath = thumbnailPath
            folderInfo.date = thumbnailModifiedTime
            folderSet[folderPath] = folderInfo
          } else {
            folderSet[folderPath]?.count = (folderSet[folderPath]?.count ?: 0) + 1
          }
        }
      } while (cursor.moveToNext())
    }

    private fun buildFolderList(folderSet: HashMap<String, FolderInfo>): ArrayList<MediaFolderItem> {
      val folders = ArrayList<MediaFolderItem>()
      // Ids follow HashMap iteration order and are assigned before sorting, so they do not reflect
      // the final order set by MediaFolderItem's natural ordering.
      var id = 0
      for ((_, folderInfo) in folderSet) {
        folders.add(MediaFolderItem(
          id++,
          folderInfo.name,
          folderInfo.path,
          folderInfo.thumbnailPath,
          ViewUtils.formatNumber(folderInfo.count),
          folderInfo.date
        ))
      }
      if (folders.size > 1) {
        Collections.sort(folders)
      }
      return folders
    }

    private fun hideEmptyState(fragment: MediaSelectorFragment) {
      val emptyStateLayout = fragment.emptyStateLayout
      emptyStateLayout.visibility = View.GONE
    }

    private fun showEmptyState(fragment: MediaSelectorFragment) {
      val emptyStateLayout = fragment.emptyStateLayout
      emptyStateLayout.visibility = View.VISIBLE
    }

    /**
     * FolderAdapter reads these values, and both stay 0 until onViewCreated has run.
     */
    fun getThumbnailWidth(fragment: MediaSelectorFragment): Int {
      return fragment.thumbnailWidth
    }

    fun getThumbnailHeight(fragment: MediaSelectorFragment): Int {
      return fragment.thumbnailHeight
    }
  }
}
