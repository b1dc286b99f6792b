package mobi.melteren.ott.view.components.mediaselector.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.mediaselector.model.MediaFolderItem;

/**
 * A media folder's tile: the newest file as a square thumbnail, the folder's name and its count.
 */
public class FolderViewHolder extends BaseViewHolder<MediaFolderItem> {
    private final Context context;
    private final ImageView thumbnail;
    private final TextView name;
    private final TextView count;

    public FolderViewHolder(Context context, LayoutInflater inflater, ViewGroup parent, int width, int height) {
        super(inflater, parent, R.layout.item_media_folder, null);
        this.context = context;
        thumbnail = itemView.findViewById(R.id.folder_thumbnail);
        name = itemView.findViewById(R.id.folder_name);
        count = itemView.findViewById(R.id.folder_count);
        thumbnail.getLayoutParams().width = width;
        thumbnail.getLayoutParams().height = height;
    }

    @Override
    public void bind(MediaFolderItem item) {
        name.setText(item.getmFolderName());
        count.setText(item.getmCount());
        Glide.with(context).load(new File(item.getmThumbnailPath())).into(thumbnail);
    }
}
