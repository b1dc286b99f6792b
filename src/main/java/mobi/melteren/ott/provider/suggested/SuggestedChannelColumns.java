/*
 * Names the content URI for the suggested channels table and its fifteen column names.
 */
package mobi.melteren.ott.provider.suggested;

import android.net.Uri;
import android.provider.BaseColumns;

@SuppressWarnings({"unused", "SameReturnValue"})
public final class SuggestedChannelColumns implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse(
            "content://mobi.melteren.ott.provider/suggestedchannels"
    );

    // Null means a content resolver query uses the provider's default ordering.
    public static final String SORT_ORDER_UNSET = null;

    // Lists the DAO's fourteen columns in its binding order, preceded by _id.
    public static final String[] ALL_COLUMNS = {"_id", "party", "title", "parent_category_id", "description",
            "channel_link", "avatar_url", "avatar_thumbnail_url", "channel_creation_date", "channel_members_count",
            "item_type", "category_updated_at", "item_index", "is_enabled", "extra"};

}
