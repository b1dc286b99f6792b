package mobi.melteren.ott.view.components.mediaviewer.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list.base.Avatars;

/**
 * The avatar viewer's strip of thumbnails; a tap on one shows its page.
 */
public final class AvatarThumbnailAdapter extends RecyclerView.Adapter<AvatarViewHolder> {
    private final LayoutInflater inflater;
    private final AvatarPagerCallback callback;
    private final List<Avatars> avatars = new ArrayList<>();

    public AvatarThumbnailAdapter(Context context, AvatarPagerCallback callback) {
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    public void setAvatars(List<Avatars> avatars) {
        this.avatars.clear();
        this.avatars.addAll(avatars);
        notifyDataSetChanged();
    }

    public void removeAvatar(int position) {
        if (position >= 0 && position < avatars.size()) {
            avatars.remove(position);
            notifyItemRemoved(position);
        }
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarViewHolder(inflater, parent, callback);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        holder.bind(avatars.get(position));
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }
}
