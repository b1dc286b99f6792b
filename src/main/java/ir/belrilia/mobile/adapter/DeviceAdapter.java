/*
 * Binds a list of DeviceInfo entries into rows with a title, a placeholder image and a hidden
 * delete icon, and makes each row send one remote command when tapped. The command name and
 * argument strings come from the constructor and are shared by every row, while the target is the
 * tapped row's own deviceUid. Sending requires a logged-in user; otherwise the tap starts login
 * instead and nothing is sent.
 */
package ir.belrilia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.ContentLoader;
import ir.belrilia.mobile.data.model.DeviceInfo;

import java.util.ArrayList;

import org.cyrenia.core.base.holder.DeletableItemHolder;
import org.cyrenia.core.common.adapter.RecyclerAdapter;

import retrofit2.Call;

/**
 * Lists the user's devices. Tapping a row sends the command (held as deviceId) with its arguments
 * (held as deviceUid) to that device.
 */
public final class DeviceAdapter extends RecyclerAdapter {
    /**
     * Both fields are fixed per adapter and never null, since the constructor replaces null with
     * an empty string.
     */
    String deviceId, deviceUid;

    public DeviceAdapter(Context context, ArrayList<?> items, String deviceId, String deviceUid) {
        super(context, items);
        this.deviceUid = deviceUid != null ? deviceUid : "";
        this.deviceId = deviceId != null ? deviceId : "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.Layout.row_horizontal_with_delete_device, null);
        return new DeletableItemHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null entries are allowed and leave the holder unbound, keeping any previous content but
        // clearing its listener.
        final DeviceInfo deviceInfo = (DeviceInfo) items.get(position);
        DeletableItemHolder itemHolder = (DeletableItemHolder) holder;
        if (deviceInfo != null) {
            String title = deviceInfo.deviceDescription != null ? deviceInfo.deviceDescription : "";
            itemHolder.itemTitle.setText(title);
            // The image request uses centre cropping, the smartphone drawable as placeholder and a
            // cross-fade transition into the row's image view.
            String image = "";
            Glide.with(context)
                    .load((Object) image)
                    .apply(new RequestOptions().centerCrop().placeholder(AppResources.Drawable.ic_smartphone))
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(itemHolder.itemImage);
            // The delete icon is hidden; the command is sent by tapping the whole row.
            itemHolder.deleteIcon.setVisibility(View.GONE);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's own deviceUid is read at tap time from the bound entry, with null
                    // turned into an empty string, and becomes the last argument of the request.
                    String deviceUId = deviceInfo.deviceUid != null ? deviceInfo.deviceUid : "";
                    Context customContext = context;
                    String tempAppId = deviceId;
                    String tempAppUid = deviceUid;
                    // deviceUid was already made non-null in the constructor, so this test holds
                    // for every instance and only the login check decides what happens.
                    if (tempAppUid != null) {
                        // Without a logged-in user the tap opens login and returns, so no request
                        // is built.
                        if (!AppHelper.isUserLoggedIn()) {
                            AppHelper.startLogin(customContext);
                            return;
                        } else {
                            deviceUId = deviceUId == null ? "" : deviceUId;
                            // The region and profile IDs come from stored preferences under fixed
                            // keys, followed by the adapter's command and arguments and the row's
                            // device UID.
                            Call<Object> deleteDeviceResponseCall = ShimaApplication.getApiService()
                                    .invokeStbCommand(ShimaApplication.getPreference("APP_USER_REGION_ID"),
                                            ShimaApplication.getPreference("USER_PROFILE_ID"),
                                            tempAppId,
                                            tempAppUid,
                                            deviceUId);
                            // enqueue runs the Retrofit call asynchronously, so the tap returns at
                            // once; the response is handed to ContentLoader.SilentCallback
                            // together with the context and the call.
                            deleteDeviceResponseCall.enqueue(new ContentLoader.SilentCallback(customContext, deleteDeviceResponseCall));
                        }
                    }
                }
            });
        } else {
            itemHolder.itemView.setOnClickListener(null);
        }
    }
}
