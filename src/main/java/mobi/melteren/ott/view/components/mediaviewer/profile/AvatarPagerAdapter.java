package mobi.melteren.ott.view.components.mediaviewer.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list.base.Avatars;
import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page per profile avatar, loaded from its URL (its thumbnail first). avatars is set
 * by the viewer once the list arrives; a removed avatar's page goes at the next notify.
 */
public final class AvatarPagerAdapter extends PagerAdapter {
    public List<Avatars> avatars;
    private final Context context;
    private final AvatarPagerCallback callback;

    public AvatarPagerAdapter(Context context, AvatarPagerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The avatar at position, null when there is none.
     */
    public Avatars getAvatar(int position) {
        if (avatars == null || position < 0 || position >= avatars.size()) {
            return null;
        }
        return avatars.get(position);
    }

    @Override
    public int getCount() {
        return avatars == null ? 0 : avatars.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Avatars avatar = avatars.get(position);
        final PhotoView page = new PhotoView(context);
        Glide.with(context).load(avatar.getUrl())
                .thumbnail(Glide.with(context).load(avatar.getThumbnailURL()))
                .into(page);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
