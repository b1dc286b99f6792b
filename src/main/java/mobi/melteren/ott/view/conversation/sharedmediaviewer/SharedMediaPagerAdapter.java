/*
 * Supplies three fixed tabs, each a SharedMediaFragment for the same conversation and title but a
 * different set of event types. The first shows images, videos and GIFs in a grid, the second
 * files in a list, and the third audio and push-to-talk in a list. The fragments are created once
 * in the constructor, and getItem returns those same instances every time. Positions 0 to 2 line
 * up across getItem, getPageTitle and getCount.
 */
package mobi.melteren.ott.view.conversation.sharedmediaviewer;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.main.BaseFragment;
import mobi.melteren.ott.view.newdesign.mainpage.adapter.MainPagerAdapter;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class SharedMediaPagerAdapter extends MainPagerAdapter {
    String peerParty;
    String titleText;
    ChatType groupType;
    private SharedMediaFragment mediaFragment;
    private SharedMediaFragment fileFragment;
    private SharedMediaFragment audioFragment;

    public SharedMediaPagerAdapter(String peerParty, String titleText, ChatType groupType) {
        super();
        this.peerParty = peerParty;
        this.titleText = titleText;
        this.groupType = groupType;
        mediaFragment = SharedMediaFragment.newInstance(this.peerParty, this.titleText, this.groupType, new EventType[]{EventType.IMAGE, EventType.VIDEO, EventType.GIF}, true);
        fileFragment = SharedMediaFragment.newInstance(this.peerParty, this.titleText, this.groupType, new EventType[]{EventType.FILE}, false);
        audioFragment = SharedMediaFragment.newInstance(this.peerParty, this.titleText, this.groupType, new EventType[]{EventType.AUDIO, EventType.PUSH_TO_TALK}, false);
    }

    @Override
    public final BaseFragment getItem(int pos) {
        switch (pos) {
            case 0:
                return mediaFragment;
            case 1:
                return fileFragment;
            case 2:
                return audioFragment;
        }
        // Positions outside 0 to 2 have no fragment.
        return null;
    }

    @Override
    public final void refreshItem(int pos) {
        // refresh is called on getItem's result, so pos must be between 0 and 2.
        getItem(pos).refresh();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return ResourceUtils.getString(R.string.images_and_videos);
            case 1:
                return ResourceUtils.getString(R.string.files);
            case 2:
                return ResourceUtils.getString(R.string.voices_and_audios);
        }
        return "";
    }

    @Override
    public final int getCount() {
        // Must equal the number of cases in getItem and getPageTitle.
        return 3;
    }
}
