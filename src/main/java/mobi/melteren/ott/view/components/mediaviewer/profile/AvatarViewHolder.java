/*
 * Binds one avatar thumbnail in a horizontal strip. It loads the thumbnail URL with Glide. It asks
 * the AvatarPagerCallback for the current avatar id and shows every other avatar grayscale at half
 * opacity. A tap asks the callback to move the pager to this holder's position. The highlight is
 * computed only inside bind, so it changes only when the item is bound again.
 */
package mobi.melteren.ott.view.components.mediaviewer.profile;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list.base.Avatars;
import mobi.melteren.ott.view.components.recycler.BaseBindViewHolder;

public final class AvatarViewHolder extends BaseBindViewHolder {

    private AvatarPagerCallback listener;

    /**
     * Field initializers run after the super constructor returns, so itemView is already set when
     * this lookup happens.
     */
    public ImageView avatarView = (ImageView) itemView.findViewById(R.id.iv);

    AvatarViewHolder(LayoutInflater inflater, ViewGroup parent, AvatarPagerCallback listener) {
        super(inflater, parent);
        this.listener = listener;
    }

    @Override
    public final void bind(Object item) {

        final Avatars pathImageResponse = (Avatars) item;
        // The position is captured at bind time, and the click handler uses that value.
        final int position = getAdapterPosition();

        avatarView.setOnClickListener(v -> onAvatarClick(position, v));

        Glide
                .with(avatarView.getContext()).load(pathImageResponse.getThumbnailURL()).into(avatarView);

        final String avatarId = pathImageResponse.getId();

        final String currentAvatarId = listener.getCurrentAvatarId();
        final ColorMatrix imageThumbColorMatrix = new ColorMatrix();
        // Uses the callback's id, which is an empty string when no avatar is at the current page.
        // In that case every thumbnail is dimmed.
        if (!currentAvatarId.equals(avatarId)) {
            imageThumbColorMatrix.setSaturation(0);
            avatarView.setAlpha(0.5f);
        } else {
            imageThumbColorMatrix.setSaturation(1);
            avatarView.setAlpha(1f);

        }
        // the filter copies the matrix, so it is created after the saturation is set
        final ColorMatrixColorFilter imageThumbColorFilter = new ColorMatrixColorFilter(imageThumbColorMatrix);
        avatarView.setColorFilter(imageThumbColorFilter);


    }

    private void onAvatarClick(int position, View v) {
        // The callback moves the pager, and the pager in turn updates the shared current position.
        listener.setCurrentPage(position);
    }
}
