/*
 * Supplies direct-share targets for the system chooser, one for each single-type dialog that has
 * an image URL in its subtitle text. Each target shows the dialog title with its avatar cropped to
 * a circle, opens MainActivity in this package, and passes the dialog key as KEY_MEMBER_ID in its
 * extras.
 */
package mobi.melteren.ott.services

import android.annotation.TargetApi
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.service.chooser.ChooserTarget
import android.service.chooser.ChooserTargetService
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import mobi.melteren.ott.provider.dialogs.DialogRepo
import mobi.melteren.ott.provider.enums.DialogType
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity

/**
 * ChooserTargetService exists from API 23, the version named here.
 */
@TargetApi(Build.VERSION_CODES.M)
class ShareTargetService : ChooserTargetService() {
    override fun onGetChooserTargets(
        targetActivityName: ComponentName,
        matchedFilter: IntentFilter
    ): List<ChooserTarget> {
        val dialogRepo = DialogRepo.getInstance()
        val list =
            dialogRepo.getDialogsByTypes(arrayOf(DialogType.SINGLE))
        val res: MutableList<ChooserTarget> = ArrayList()
        for (dialog in list) {
            val imageUrl = dialog.subtitleText
            // Dialogs with a null or empty subtitleText get no target at all.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                // get() blocks until Glide has loaded and decoded the image at 100 by 100, so this
                // call waits on the network or disk for each avatar, and a dialog whose avatar
                // fails to load is skipped.
                val icon: Bitmap = try { Glide
                    .with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .submit(100, 100)
                    .get()!! } catch (e: Exception) { continue }
                val extras = Bundle()
                extras.putString("KEY_MEMBER_ID", dialog.dialogKey)
                res.add(
                    ChooserTarget(
                        dialog.title,
                        Icon.createWithBitmap(icon),
                        0.5f,
                        ComponentName(
                            packageName,
                            MainActivity::class.java.canonicalName
                        ),
                        extras
                    )
                )
            }
        }
        // When no dialog qualifies the list is empty, and the chooser shows no direct-share
        // targets.
        return res
    }
}
