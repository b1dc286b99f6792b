/*
 * Shows the items of one conversation whose event types are in the given set, as a grid or a list
 * grouped under date headers, and opens an item's file when it is tapped. newInstance packs the
 * arguments into a Bundle and onCreate reads them back. onViewCreated then sizes the columns,
 * builds the layout manager and a MediaAdapter, and starts observing the repository's LiveData.
 * Each emission goes through showMedia, which hands the list to the MediaAdapter and sets date
 * sections on a DateSectionAdapter that wraps it. onDestroyView drops the adapters and the
 * RecyclerView, so the next view builds fresh ones.
 */
package mobi.melteren.ott.view.conversation.sharedmediaviewer;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.melteren.componentsutils.FileUtils;
import mobi.melteren.componentsutils.useragent.DisplayUtils;
import mobi.melteren.componentsutils.useragent.ScreenUtils;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.componentsutils.ui.ActivityUi;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.components.fragment.FragmentExtensionsKt;
import mobi.melteren.ott.view.components.mediaselector.GridSpacingItemDecoration;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.main.BaseFragment;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class SharedMediaFragment extends BaseFragment implements ItemClickListener {
    /**
     * Created on the first emission after each view creation and cleared in onDestroyView.
     */
    DateSectionAdapter adapter;
    private String titleText;
    private String language;
    private ChatType groupType;
    private RecyclerView recyclerView;
    private MediaAdapter mediaAdapter;
    private int itemSize;
    private int gridItemSize;
    private String peerParty;
    private EventType[] mediaTypes;
    private ProgressWheel progressWheel;
    private boolean isGrid;
    private MediaViewModel viewModel = null;
    private LiveData<List<ConversationItem>> mediaLiveData = null;

    public static SharedMediaFragment newInstance(String peerParty, String title, ChatType groupType, EventType[] mediaEventType, boolean isGrid) {
        SharedMediaFragment fragment = new SharedMediaFragment();
        Bundle bun = new Bundle();
        bun.putString("KEY_TITLE_TEXT", title);
        bun.putString("KEY_PEER_PARTY", peerParty);
        // The chat type is stored by its ordinal and read back through ChatType.values(), so the
        // stored number only means the same constant while the enum order is unchanged.
        bun.putInt("KEY_GROUP_TYPE", groupType.ordinal());
        bun.putBoolean("KEY_IS_GRID", isGrid);
        bun.putParcelableArray("KEY_MEDIA_TYPES", mediaEventType);
        fragment.setArguments(bun);
        return fragment;
    }

    private void observeMedia() {
        // The fragment itself is the lifecycle owner, so updates arrive only while the fragment is
        // at least started.
        mediaLiveData.observe(this, media -> {
            showMedia(media);
        });
    }

    /**
     * Gets the list and set the title name and other required information to shown data.
     *
     * @param media Messages in the chat list.
     */
    private void showMedia(List<ConversationItem> media) {
        // After onDestroyView the media adapter is null, so emissions are ignored until a new view
        // exists.
        if (mediaAdapter != null) {
            // The wrapped adapter gets the new list first, so its count is already current when
            // the sections are set below.
            mediaAdapter.setMediaList(media);
            List<DateSectionAdapter.Section> sections = new ArrayList<>();
            String language = AppPrefSetting.getInstance().getLanguage();
            int i = 0;
            // Items are expected in date order. A new section starts whenever an item's formatted
            // date differs from the last section's title, and i counts every item, so section
            // positions match MediaAdapter indexes. Dates A, A, B, B, A give sections at 0, 2 and
            // 4.
            for (ConversationItem conversationItem : media) {
                String title = ViewUtils.formatDate(getContext(), conversationItem.conversation.sendTime, language);
                if (i > 0) {
                    if (sections.get(sections.size() - 1).title.equals(title)) {
                        i++;
                        continue;
                    }
                }
                sections.add(new DateSectionAdapter.Section(i++, title));
            }
            DateSectionAdapter.Section[] dummy = new DateSectionAdapter.Section[sections.size()];
            // Built once per view, after onViewCreated has given the RecyclerView its layout
            // manager, which DateSectionAdapter needs in grid mode.
            if (adapter == null) {
                String lang = AppPrefSetting.getInstance().getLanguage();
                adapter = new DateSectionAdapter(getActivity(), recyclerView, mediaAdapter, lang, isGrid);
                recyclerView.setAdapter(adapter);
            }
            adapter.setSections(sections.toArray(dummy));
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        titleText = args.getString("KEY_TITLE_TEXT");
        peerParty = args.getString("KEY_PEER_PARTY");
        groupType = ChatType.values()[args.getInt("KEY_GROUP_TYPE")];
        Parcelable[] parcelables = args.getParcelableArray("KEY_MEDIA_TYPES");
        // Arrays.copyOf with EventType[].class yields an array whose runtime type is EventType[],
        // which a plain cast of a Parcelable[] would not.
        mediaTypes = parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, EventType[].class);
        isGrid = args.getBoolean("KEY_IS_GRID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shared_media_viewer, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        language = AppPrefSetting.getInstance().getLanguage();
        if (language.equals("fa")) {
            ActivityUi.setActionBarTitle(getActivity(), ViewUtils.toPersianDigits(titleText));
        } else
            ActivityUi.setActionBarTitle(getActivity(), titleText);
        int totalWidth = DisplayUtils.getInstance().widthPercent(1f);
        int columns;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            columns = 3;
        else
            columns = 5;
        // The column width is the width from DisplayUtils minus 20dp, split evenly. For example,
        // 1080 px at density 3 gives (1080 - 60) / 3 = 340 px per portrait column.
        itemSize = totalWidth - (int) ViewUtils.dpToPx(getContext(), 20);
        itemSize /= columns;
        gridItemSize = itemSize;
        // initiate layout components from fragment layout.
        progressWheel = getView().findViewById(R.id.progress_wheel);
        recyclerView = getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        if (isGrid)
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        else
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The spacing decoration is added with the column count in both grid and list mode.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration((int) ViewUtils.dpToPx(getActivity(), 2), columns));

        // Create the media adapter.
        mediaAdapter = new MediaAdapter(getActivity(), this, itemSize, gridItemSize);

        // set data to the ui adapter.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(MediaViewModel.class);
        }
        // Removing the observers from the previous LiveData stops it from calling showMedia after
        // the view is recreated.
        if (mediaLiveData != null) {
            mediaLiveData.removeObservers(this);
        }
        mediaLiveData = MediaViewModel.loadMedia(peerParty, mediaTypes);

        // LiveData.observe has to be called on the main thread; runOnUiThread runs the action at
        // once when already on it.
        getActivity().runOnUiThread(this::observeMedia);
    }

    /**
     * For performing uses input in flows such as selection of a chat and then opening related file by the application.
     *
     * @param view Clicked item view.
     * @param position Position of item view.
     */
    @Override
    public void onItemClick(View view, int position) {
        ConversationItem item = (ConversationItem) mediaAdapter.getItem(position);
        // Only items whose download has finished respond to a tap.
        if (item.getDownloadState() != DownloadState.FINISHED) {
            return;
        }
        final String file = item.getFilePath();
        EventType type = item.conversation.eventType;

        // Event types without a case below do nothing on tap.
        switch (type) {
            case GIF:
            case IMAGE:
                // The stored value is parsed as a Uri, so getPath gives a filesystem path for the
                // existence check.
                File filePath = new File(Uri.parse(file).getPath());
                if (filePath.exists()) {
                    ActivityNavigator.openFileShare(getActivity(), file, peerParty, groupType);
                } else {
                    // A missing image or video has its download state reset to NOT_STARTED on the
                    // main thread, and then a toast is shown.
                    TransferRepository.getInstance().updateDownloadStateByKey(file, DownloadState.NOT_STARTED);
                    Toast.makeText(getActivity(), ResourceUtils.getString(R.string.file_not_exists), Toast.LENGTH_SHORT).show();
                }
                break;

            case VIDEO:
                final String party = item.conversation.party;
                final String fromParty = item.conversation.peerUserId;
                filePath = new File(Uri.parse(file).getPath());
                if (filePath.exists()) {
                    ActivityNavigator.openVideoPlayer(getActivity(), file, party, fromParty);
                } else {
                    TransferRepository.getInstance().updateDownloadStateByKey(file, DownloadState.NOT_STARTED);
                    Toast.makeText(getActivity(), ResourceUtils.getString(R.string.file_not_exists), Toast.LENGTH_SHORT).show();
                }
                break;

            case FILE:
            case AUDIO:
            case PUSH_TO_TALK:
                // The extension is taken from the item's file name, not from its path.
                final String fileKey = item.getFileName();
                filePath = new File(Uri.parse(file).getPath());
                if (filePath.exists()) {
                    String extension = FileUtils.getExtension(fileKey);
                    // A file ending in stheme or stheme2 opens a fragment through showFragment
                    // with dialog_id 100 or 110, carrying the file's path and name; any other file
                    // goes to openFile.
                    if (extension.equalsIgnoreCase("stheme")) {
                        Bundle bun = new Bundle();
                        bun.putInt("dialog_id", 100);
                        bun.putString("THEME_ORG_FILE_PATH", file);
                        bun.putString("THEME_ORG_FILE_NAME", fileKey);
                        FragmentExtensionsKt.showFragment((BaseActivity) getActivity(), bun);
                    } else if (extension.equalsIgnoreCase("stheme2")) {
                        Bundle bun = new Bundle();
                        bun.putInt("dialog_id", 110);
                        bun.putString("THEME_ORG_FILE_PATH", file);
                        bun.putString("THEME_ORG_FILE_NAME", fileKey);
                        FragmentExtensionsKt.showFragment((BaseActivity) getActivity(), bun);
                    } else {
                        ActivityNavigator.openFile(getActivity(), file);
                    }
                } else {
                    // For these types the reset runs on a new thread, and markFileMissing posts
                    // the toast back to the UI thread.
                    Thread thread = new Thread(() -> markFileMissing(file));
                    thread.start();
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter and clearing the fields releases the destroyed view. Clearing
        // adapter also makes showMedia build a new DateSectionAdapter for the next RecyclerView.
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        mediaAdapter = null;
        adapter = null;
        super.onDestroyView();
    }

    /**
     * For performing task in background thread when file for that specific chat is not exists.
     * Changes the chats info on UI and shows a toast.
     *
     * @param file Destination file for working on
     */
    private void markFileMissing(String file) {
        TransferRepository.getInstance().updateDownloadStateByKey(file, DownloadState.NOT_STARTED);
        // A toast must be shown from the UI thread, so it is posted there after the state update
        // on this worker thread.
        getActivity().runOnUiThread(this::showFileNotExistsToast);
    }

    private void showFileNotExistsToast() {
        Toast.makeText(getActivity(), getString(R.string.file_not_exists), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observers this fragment registered on the current LiveData.
        if (mediaLiveData != null)
            mediaLiveData.removeObservers(this);
    }

    @Override
    public void refresh() {
        // Scrolls to the top; between onDestroyView and the next view this does nothing.
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }
}
