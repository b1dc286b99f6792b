/*
 * Provides the shared screen for payment-history lists. onCreate inflates the history layout into
 * the base activity's content stub, sizes the root to the screen on non-xlarge devices, attaches a
 * RecyclerView to an adapter the subclass supplies, and applies theme colors. Subclasses fill four
 * abstract hooks, which onCreate calls in the order setupViews, setupRecyclerView, setupListeners,
 * setupTheme. They also receive item clicks, long clicks and dialog requests through their own
 * abstract handlers. The support menu action queues an AppLink job and shows the shared
 * WaitDialog, and the two onEvent handlers move to the UI thread, dismiss that dialog, and open a
 * channel or a message.
 */
package mobi.melteren.ott.view.vas.payservices.history;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stream.AppLink;
import mobi.melteren.ott.logic.stream.events.ChannelInfo;
import mobi.melteren.ott.logic.stream.events.StringHolder;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.MyNestedScrollView;
import mobi.melteren.ott.view.components.dialog.ComponentFragment;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog;
import mobi.melteren.ott.view.vas.base.BaseActivity;

public abstract class PayHistoryBaseActivity extends BaseActivity implements ComponentFragment.DialogHostCallback,ItemClickListener {

    private RelativeLayout rootLayout;
    private LinearLayout detailsLayout;
    private LinearLayout rootRecyclerLayout;

    private ImageView sharedMediaImageView;
    private TextView sharedMediaTextView;
    private View spacerView;

    protected RecyclerView.Adapter adapter;

    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle b) {

        super.onCreate(b);

        // The layout must be inflated into the stub before any findViewById call below, otherwise
        // every lookup returns null.
        contentStub.setLayoutResource(R.layout.fragment_pay_history);
        contentStub.inflate();

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        detailsLayout = (LinearLayout) findViewById(R.id.details_layout);
        rootRecyclerLayout = (LinearLayout) findViewById(R.id.root_recycler_view_linear_layout);

        spacerView = findViewById(R.id.spacer_view);
        sharedMediaImageView = (ImageView) findViewById(R.id.sharedMedia_imageView);
        sharedMediaTextView = (TextView) findViewById(R.id.sharedMedia_textView);


        // The header always starts with the group placeholder image and no title, and when
        // headerModel is set it is then bound over those defaults.
        Glide.with(this).load(Integer.valueOf(R.drawable.ic_place_holder_group)).apply(RequestOptions.a()).into(headerImageView);
        setHeaderTitle(null);

        if (headerModel != null) {
            bindHeader(headerModel);
            bindHeaderDetails(headerModel);
        }


        setupViews();
        // getSize fills size with the display's width and height in pixels, and these are used
        // below to size the root layout.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        // Only when the xlarge resource is false, the root height becomes screen height minus
        // status bar and toolbar, plus 8dp. For example, with size.y 1920, a status bar of 72, a
        // toolbar of 168 and dpToPx giving 24, the height is 1920 - 240 + 24 = 1704. In landscape
        // the width is also cut to 75%, so 1920 becomes 1440.
        if (!getResources().getBoolean(R.bool.xlarge)) {
            layoutParams.height = (int) (size.y - (ViewUtils.getStatusBarHeight(getApplicationContext()) + ViewUtils.getToolbarHeight(getApplicationContext())) + ViewUtils.dpToPx(getApplicationContext(), 8.0F));
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                layoutParams.width = (int) (size.x * 0.75);
        }

        spacerView.setVisibility(View.GONE);
        // setupRecyclerView runs before the adapter field is read at setAdapter below, so a
        // subclass must assign adapter there or earlier, otherwise no adapter is attached.
        setupRecyclerView();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            // Nested scrolling starts off. The MyNestedScrollView listener registered next turns
            // it on and off as the outer scroll view reports, so the list and the outer view do
            // not both scroll at once.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.b(0);
        }
        ((MyNestedScrollView) scrollView).setOnScrollChangedListener(new MyNestedScrollView.OnScrollChangedListener() {
            @Override
            public void enableNestedScrolling() {
                recyclerView.setNestedScrollingEnabled(true);
            }

            @Override
            public void disableNestedScrolling() {
                recyclerView.setNestedScrollingEnabled(false);
            }
        });

        setupToolbar();


        // The toolbar back arrow goes through onBackClicked to onBackPressed, so it behaves like
        // the system back action.
        setBackClickListener(this::onBackClicked);

        setupListeners();


        // These are the shared theme colors. setupTheme runs after them, so a subclass can
        // override any of these colors there.
        ViewUtils.setBackgroundColor(rootLayout, UIThemeManager.getmInstance().getRecycler_view_background_color());
        ViewUtils.setBackgroundColor(detailsLayout, UIThemeManager.getmInstance().getRecycler_view_background_color());
        ViewUtils.setBackgroundColor(rootRecyclerLayout, UIThemeManager.getmInstance().getRecycler_view_background_color());
        ViewUtils.setBackgroundColor(recyclerView, UIThemeManager.getmInstance().getRecycler_view_background_color());
        ViewUtils.setBackgroundColor(spacerView, UIThemeManager.getmInstance().getSpacer_view_color());
        ViewUtils.setTextColor(sharedMediaTextView, UIThemeManager.getmInstance().getText_secondary_color());
        ViewUtils.setImageColor(sharedMediaImageView, UIThemeManager.getmInstance().getText_secondary_color());

        (new View[1])[0] = sharedMediaTextView;


        setupTheme();
    }

    protected abstract void setupViews();
    protected abstract void setupListeners();
    protected abstract void setupTheme();
    protected abstract void setupRecyclerView();

    private void onBackClicked(View v){

        onBackPressed();
    }

    /**
     * Dialogs hosted by this activity are sized from the current display: 75% of the width and 50%
     * of the height, truncated to int. For example, 1080x1920 gives 810 by 960. Both methods are
     * final, so subclasses cannot change the ratio.
     */
    @Override
    public final int getDialogWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return (int) (size.x * 0.75);

    }

    @Override
    public final int getDialogHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);


        return (int) (size.y * 0.5);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pay_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The support item queues an AppLink job on the application and shows the shared
        // WaitDialog for that job. The dialog stays up until one of the onEvent handlers below
        // dismisses it.
        if (item.getItemId() == R.id.action_pay_support) {
            AppLink appLink = new AppLink("messenger.example/support");
            MyApplication.getInstance().addJob(appLink);
            WaitDialog.getInstance().showWithJob(this, appLink);
        }
        // The superclass result is returned for every item, the support item included.
        return super.onOptionsItemSelected(item);
    }

    protected abstract void onItemSelected(int position);

    protected abstract void onItemLongSelected(int position);

    /**
     * Both click callbacks are final and pass only the position to the subclass hooks, so the
     * clicked view is dropped.
     */
    @Override
    public final void onItemClick(View view, int position) {
        onItemSelected(position);
    }

    @Override
    public final void onItemLongClick(View view, int position) {
        onItemLongSelected(position);
    }

    /**
     * Dialog creation for the ComponentFragment host is left entirely to the subclass through
     * createDialog.
     */
    @Override
    public Dialog getDialogToShow(Bundle bundle) {
        return createDialog(bundle);
    }

    protected abstract Dialog createDialog(Bundle data);

    /**
     * The event may arrive on any thread. channelId is read here, and the UI work is posted with
     * runOnUiThread.
     */
    public void onEvent(final ChannelInfo channelInfo) {
        final String channelId = channelInfo.channelId;

        runOnUiThread(() -> showEventMessage(channelId, channelInfo));
    }

    private void showEventMessage(final String channelId, final ChannelInfo channelInfo) {
        WaitDialog.getInstance().dismissDialog();
        // The wait dialog is dismissed even when channelId is empty. In that case no channel is
        // opened.
        if (!channelId.isEmpty()) {
            ActivityNavigator.openChannel(this, channelId, false, null, channelInfo.label);
        }
    }

    public void onEvent(final StringHolder string) {
        // The text is taken from the holder on the calling thread, and dismissing and navigating
        // happen on the UI thread.
        final String message = string.value;

        runOnUiThread(() -> showMessageDialog(message));
    }

    private void showMessageDialog(final String message) {
        WaitDialog.getInstance().dismissDialog();
        // A null or empty message only dismisses the wait dialog. Any other text is shown through
        // openMessage.
        if (message != null && !message.isEmpty())
            ActivityNavigator.openMessage(PayHistoryBaseActivity.this, message, false, null, null);
    }
}
