/*
 * Fills a BottomSheet.Builder from an Android menu resource. From Android O up, the resource is
 * inflated into the Menu of a PopupMenu, and a helper copies each visible item across and hands
 * back the builder. On older versions the resource id goes straight to the builder.
 */
package mobi.melteren.ott.view.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.cocosw.bottomsheet.BottomSheet;

import mobi.melteren.componentsutils.useragent.ViewUtils;

/**
 * On Android O and above, inflates the menu resource and adds each visible item to the sheet
 * with its icon tinted black.
 */

public final class BottomSheetMenus {


	public static void inflateMenuToSheet(Activity activity, BottomSheet.Builder builder, int menuResourceId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The PopupMenu only supplies an empty Menu to inflate into; it is not shown here.
			final Menu menu = new PopupMenu(activity, null).getMenu();
			activity.getMenuInflater().inflate(menuResourceId, menu);
			for (int i = 0; i < menu.size(); i++) {
				builder = addVisibleMenuItem(builder, menu, i);
			}
		}
		else {
			// On this path the items are not filtered or re-tinted here.
			builder.sheet(menuResourceId);
		}
	}

	private static BottomSheet.Builder addVisibleMenuItem(BottomSheet.Builder builder, Menu menu, int i) {
		MenuItem item = menu.getItem(i);
		// Hidden items and null slots are skipped, so the sheet can have fewer entries than
		// menu.size().
		if (item != null && item.isVisible()) {
			Drawable drawable = ViewUtils.setDrawableColor(item.getIcon(), Color.BLACK);
			builder = builder.sheet(item.getItemId(), drawable, item.getTitle());
		}
		return builder;
	}

}
