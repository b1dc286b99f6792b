/*
 * Renders one group member row from a MessageItem and runs the actions on that member. bind sets
 * the name, the last-seen status and its colour, the admin icon from message.status, the avatar
 * and the divider. A tap opens the profile for message.conversationId. A long press asks the
 * BaseActivity to show dialog 54, a bottom sheet; its change-role item opens dialog 53, and the
 * actions queue a ChangeMemberAccessJob or a RemoveMemberJob on MyApplication. Dialog arguments
 * travel in Bundles, and createDialog builds each dialog from its bundle. The activity must be a
 * BaseActivity for the dialogs to open.
 */
package mobi.melteren.ott.view.conversation.groupinfo.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.cocosw.bottomsheet.BottomSheet;

import java.util.ArrayList;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.groupsync.members.jobs.ChangeMemberAccessJob;
import mobi.melteren.ott.logic.jobs.groupsync.members.jobs.RemoveMemberJob;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.provider.members.MessageItem;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.AvatarLoader;
import mobi.melteren.ott.view.tools.BottomSheetMenus;
import mobi.melteren.ott.view.tools.ResourceUtils;
import mobi.melteren.ott.view.tools.Strings;

public final class MemberViewHolder extends BaseViewHolder<ListItem> {

    private Activity activity;
    /**
     * The parent's context, used for strings, colours and last-seen text in bind.
     */
    private Context context;

    private TextView nameText;
    private TextView statusText;
    private RoundAvatarImageView avatarImage;
    private View dividerLine;
    private ImageView adminIcon;
    /**
     * Passed to every job and used to look up this account's role through DialogRepo.
     */
    private String groupId;
    /**
     * Overwritten by each long press with the pressed member's role.
     */
    private GroupRole memberRole;

    public MemberViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity, String groupId) {
        super(inflater, parent, R.layout.group_member_list_item, null);
        context = parent.getContext();
        this.activity = activity;
        this.groupId = groupId;

        dividerLine = itemView.findViewById(R.id.divider_line);
        avatarImage = itemView.findViewById(R.id.imageView1);
        nameText = itemView.findViewById(R.id.textView1);
        statusText = itemView.findViewById(R.id.textView2);
        adminIcon = itemView.findViewById(R.id.isAdminImageView);

        // The click reads getItem() when it fires, so it acts on whatever item is bound at that
        // moment.
        itemView.setOnClickListener((view) -> {
            openProfile(activity, view);
        });
        // showMemberMenu returns true, which consumes the long press, so no click follows it.
        itemView.setOnLongClickListener((view) -> showMemberMenu(activity, view));

        ViewUtils.setBackgroundColor(dividerLine, UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.setTextColor(nameText ,   UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(statusText,  UIThemeManager.getmInstance().getText_secondary_color());
    }

    private void openProfile(Activity activity, View view) {
        MessageItem messageItem = (MessageItem) getItem();
        // The member id comes from message.conversationId, the same field that dialog 54 carries.
        String memberId = messageItem.message.conversationId;
        ActivityNavigator.openProfile(activity, memberId, false, null, null);
    }

    private boolean showMemberMenu(Activity activity, View view) {
        MessageItem messageItem = (MessageItem) getItem();
        // The member's role goes with the menu, for the change-role dialog.
        memberRole = messageItem.message.status;

        Bundle dialogBundle = new Bundle();
        // Dialog 54 gets the member's id, message.read under the party key, and the role;
        // createDialog reads the id and the role back.
        dialogBundle.putInt("dialog_id", 54);
        dialogBundle.putString("KEY_DIALOG_GROUP_INFO_USER_ID", messageItem.message.conversationId);
        dialogBundle.putBoolean("KEY_BOTTOM_SHEET_GROUP_INFO_USER_PARTY", messageItem.message.read);
        dialogBundle.putSerializable("KEY_DIALOG_GROUP_INFO_ENUM_TYPE", memberRole);
        ((BaseActivity) activity).showDialog(dialogBundle, bundle -> createDialog(bundle));
        // Returning true marks the long press as handled.
        return true;
    }

    // Dialog 53: access level selection, dialog 54: member long-click menu
    private Dialog createDialog(Bundle dialogBundle) {
        // Any id other than 53 or 54 makes createDialog return null.
        int dialogId = dialogBundle.getInt("dialog_id");

        switch (dialogId) {
            case 53:
                // The role may be null if the key is missing.
                final GroupRole memberType = (GroupRole) dialogBundle.get("KEY_DIALOG_GROUP_INFO_ENUM_TYPE");
                // A missing id becomes the empty string here.
                final String destUserChatId = dialogBundle.getString("KEY_DIALOG_GROUP_INFO_USER_ID", "");

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(ResourceUtils.getString(R.string.select_user_access_level));

                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.dialog_user_access_level_selection, null);
                final RadioGroup radioGroup = dialogLayout.findViewById(R.id.radioGroup);

                RadioButton radioButtonAdmin = dialogLayout.findViewById(R.id.radioButton1);
                RadioButton radioButtonMember = dialogLayout.findViewById(R.id.radioButton2);
                // Both radio buttons take the theme's accent colour.
                ViewUtils.tintCompoundButtons(UIThemeManager.getmInstance().getAccent_color(), new CompoundButton[]{radioButtonAdmin, radioButtonMember});


                radioButtonAdmin.setText(ResourceUtils.getString(R.string.group_admin));
                radioButtonMember.setText(ResourceUtils.getString(R.string.group_member));

                // Any role other than ADMIN, including OWNER or null, preselects the member
                // button.
                if (memberType == GroupRole.ADMIN)
                    radioButtonAdmin.setChecked(true);
                else
                    radioButtonMember.setChecked(true);

                builder.setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null);
                builder.setView(dialogLayout);
                // The RadioGroup is passed along so the choice is read when the button is pressed,
                // not when the dialog is built.
                builder.setPositiveButton(ResourceUtils.getString(R.string.action_change), (dialogInterface, i) -> {

                    changeMemberRole(radioGroup, destUserChatId, memberType, dialogInterface, i);
                });
                AlertDialog dialog = builder.create();
                // AlertDialog creates its buttons only once it is shown, so show must run before
                // getButton.
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                return dialog;

            case 54: {
                // No default is given here, so the id may be null; handleMenuAction checks for
                // that.
                final String destUserChatId1 = dialogBundle.getString("KEY_DIALOG_GROUP_INFO_USER_ID");
                GroupRole memberType1 = (GroupRole) dialogBundle.get("KEY_DIALOG_GROUP_INFO_ENUM_TYPE");
                BottomSheet.Builder builder1 = new BottomSheet.Builder(activity);
                // The bottom sheet passes the id of the tapped menu item as i.
                builder1.listener((dialogInterface, i) -> handleMenuAction(destUserChatId1, memberType1, dialogInterface, i));
                // The menu entries come from the menu resource and are inflated into the sheet.
                BottomSheetMenus.inflateMenuToSheet(activity, builder1, R.menu.menu_bottom_sheet_group_member_long_click);
                return builder1.build();
            }
        }
        return null;
    }

    private void changeMemberRole(RadioGroup radioGroup, String destUserId, GroupRole memberType, DialogInterface dialogInterface, int i) {
        GroupRole newType;
        // radioButton1 means ADMIN; radioButton2, no checked button (-1) or any other id means
        // MEMBER.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radioButton1: {
                newType = GroupRole.ADMIN;
                break;
            }
            case R.id.radioButton2:
            default: {
                newType = GroupRole.MEMBER;
                break;
            }
        }

        // Single-element arrays carry the target user, its old role from the bundle and the chosen
        // new role.
        ChangeMemberAccessJob doChangeAccessOfMemberJob = new ChangeMemberAccessJob(groupId, new String[]{destUserId}, new GroupRole[]{memberType}, new GroupRole[]{newType});
        MyApplication.getInstance().addJob(doChangeAccessOfMemberJob);
        Logger.log("doChangeAccessOfMemberJob doChangeAccessOfMemberJob ");
    }

    private void handleMenuAction(final String destUserId, final GroupRole senderType, DialogInterface dialogInterface, int i) {
        // Targeting this account's own user id shows a toast and stops before any role check or
        // job.
        if (destUserId != null && destUserId.equals(AppPrefSetting.getInstance().getUserId())) {
            Toast.makeText(activity, ResourceUtils.getString(R.string.you_cannot_change_your_membership_status_yourself), Toast.LENGTH_SHORT).show();
            return;
        }

        // The account's own role in the group decides, as on the group's profile. VISITOR, NONE
        // and null get the permission message.
        GroupRole ownRole = DialogRepo.getDialog(groupId).getRoleType();
        if (ownRole == GroupRole.ADMIN || ownRole == GroupRole.OWNER || ownRole == GroupRole.MEMBER) {
            // i is the menu item id given by the bottom sheet listener.
            switch (i) {
                case R.id.action_change_role: {
                    Bundle dialogBundle = new Bundle();
                    // Dialog 53 reuses the user id and role that dialog 54 received.
                    dialogBundle.putInt("dialog_id", 53);
                    dialogBundle.putString("KEY_DIALOG_GROUP_INFO_USER_ID", destUserId);
                    dialogBundle.putSerializable("KEY_DIALOG_GROUP_INFO_ENUM_TYPE", senderType);
                    ((BaseActivity) activity).showDialog(dialogBundle, bundle -> createDialog(bundle));
                    break;

                }
                case R.id.action_remove_from_group:
                    ArrayList<String> users = new ArrayList<>();
                    ArrayList<GroupRole> types = new ArrayList<>();
                    users.add(destUserId);
                    // The role list runs in parallel with the user list, pairing each removed user
                    // with NONE.
                    types.add(GroupRole.NONE);
                    RemoveMemberJob job = new RemoveMemberJob(groupId, users, types);
                    MyApplication.getInstance().addJob(job);
                    break;
            }
        } else {
            Toast.makeText(activity, ResourceUtils.getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void bind(final ListItem listItem) {
        MessageItem item = (MessageItem) listItem;

        // A null display name is shown as an empty string.
        String displayName = Strings.emptyIfNull(item.getDisplayName());

        nameText.setText(displayName);

        // A null lastSeen becomes -1; both -1 and 0 leave the status line empty.
        Long rawLastSeen = item.chat.lastSeen;
        long lastSeen;
        if (rawLastSeen == null) {
            lastSeen = -1;
        } else {
            lastSeen = rawLastSeen;
        }

        if (lastSeen != -1 && lastSeen != 0) {
            // The text is built from the server clock, not the device clock, and the member's
            // lastSeen.
            String status2 = ViewUtils.getLastSeenText(context, ServerClock.getServerTimeMillis(), lastSeen);

            String language = AppPrefSetting.getInstance().getLanguage();
            if (language.equals("fa")) {
                // In "fa", text containing the online, one-minute, minutes-ago, today or yesterday
                // string is kept; any other text is replaced by formatLastSeenDate. The result
                // then gets Persian digits.
                if (status2.contains(context.getString(R.string.online))) {
                } else if (status2.contains(context.getString(R.string.one_minute_ago))) {
                } else if (status2.contains(context.getString(R.string.minutes_ago))) {
                } else if (status2.contains(context.getString(R.string.today))) {
                } else if (status2.contains(context.getString(R.string.yesterday))) {
                } else {
                    status2 = ViewUtils.formatLastSeenDate(context, lastSeen, language);
                }
                status2 = ViewUtils.toPersianDigits(status2);
            }
            // Only an exact match with the online string gets the online colour, and the
            // comparison runs after any digit conversion.
            if (status2.equals(ResourceUtils.getString(R.string.online))) {
                statusText.setTextColor(ContextCompat.getColor(context, R.color.online_user_text_color));
            } else {
                statusText.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary));
            }

            statusText.setText(status2);
        } else {
            // The text colour is left as an earlier bind set it.
            statusText.setText("");
        }

        // OWNER and ADMIN show the admin icon, while MEMBER, VISITOR and NONE hide it;
        // message.status must be non-null for this switch.
        switch (item.message.status) {
            case OWNER: {
                this.adminIcon.setVisibility(View.VISIBLE);
                break;
            }
            case ADMIN: {
                this.adminIcon.setVisibility(View.VISIBLE);
                break;
            }

            case MEMBER: {
                this.adminIcon.setVisibility(View.GONE);
                break;
            }
            case VISITOR: {
                this.adminIcon.setVisibility(View.GONE);
                break;
            }
            case NONE: {
                this.adminIcon.setVisibility(View.GONE);
                break;
            }
        }

        // chat.statusText is passed as the avatar source, and the colour is computed by
        // ViewUtils.getAvatarColor from conversationId.
        String avatarUrl = item.chat.statusText;
        AvatarLoader.load(avatarImage, avatarUrl, ViewUtils.getAvatarColor(context, item.message.conversationId));

        // INVISIBLE on row 0 keeps the divider's space, so rows stay the same height.
        if (item.position == 0)
            dividerLine.setVisibility(View.INVISIBLE);
        else
            dividerLine.setVisibility(View.VISIBLE);
    }

}
