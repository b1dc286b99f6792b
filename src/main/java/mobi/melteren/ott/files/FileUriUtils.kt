package mobi.melteren.ott.files

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import mobi.melteren.ott.logic.CacheManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUriUtils {
    /** A content address other apps may read, for a file of the app's own folders. */
    @JvmStatic
    fun getUri(context: Context, path: String?): Uri =
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path!!))

    fun copyUriToFile(context: Context, sourceUri: Uri): String {
        var destinationPath: String =
                CacheManager.getInstance().getFilePath(getDisplayName(context, sourceUri))
        if (!TextUtils.isEmpty(getDisplayName(context, sourceUri))) {
            val destinationFile = File(destinationPath)
            try {
                context.contentResolver.openInputStream(sourceUri)?.let {
                    val outputStream = FileOutputStream(destinationFile)
                    copyStream(it, outputStream)
                    it.close()
                    outputStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            destinationPath = destinationFile.absolutePath
        } else destinationPath = ""
        return destinationPath
    }

    private fun getDisplayName(context: Context, sourceUri: Uri): String? {
        var modifiedDisplayName: String? = null
        if (sourceUri.scheme == ContentResolver.SCHEME_CONTENT) {
            sourceUri.let {
                modifiedDisplayName = context.contentResolver.query(it, null, null, null, null)!!.use {
                    if (it.moveToFirst()) {
                        val name = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        val mimeType = context.contentResolver.getType(sourceUri)
                        val extension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

                        if (extension != null) "$name.$extension" else name
                    } else null
                }
            }
        }
        // Falls back to the last path segment when no display name is available
        if (modifiedDisplayName == null) {
            modifiedDisplayName = sourceUri.path!!.substringAfterLast('/')
        }
        return lastPathSegment(modifiedDisplayName)
    }

    private fun lastPathSegment(name: String?): String? {
        val segment = name?.substringAfterLast('/') ?: return null
        return if (segment == "." || segment == "..") null else segment
    }

    private fun copyStream(input: InputStream?, output: OutputStream): Long {
        input ?: return 0L
        var transferred = 0L
        val buffer = ByteArray(4096)
        while (true) {
            val read = input.read(buffer)
            if (read == -1) break
            output.write(buffer, 0, read)
            transferred += read
        }
        return transferred
    }
}
