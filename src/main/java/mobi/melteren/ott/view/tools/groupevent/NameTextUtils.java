package mobi.melteren.ott.view.tools.groupevent;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.UpdatableEventData;
import mobi.melteren.ott.logic.jobs.sync.MembersSyncJob;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.Strings;

import org.json.JSONException;

public final class NameTextUtils {
    /**
     * Checks whether a user id belongs to the current user.
     *
     * @param userId user id to check
     * @return true if userId is self
     */
    public static boolean isSelf(String userId) {
        // Throws on a null userId; callers that wrap this in try/catch fall back to generic text.
        return userId.equals(AppPrefSetting.getInstance().getUserId());
    }

    /**
     * Returns the name to display for a user.
     *
     * @param name   name to show
     * @param userId userId to determine if is self
     * @return the "you" text if userId is self, otherwise the name, or an empty string if the name is empty
     */
    public static String getDisplayName(String name, String userId) {
        // The current user is always shown as "you", whatever name is stored.
        if (isSelf(userId)) {
            name = MyApplication.getAppContext().getString(R.string.you);
        } else if (name == null || name.isEmpty()) {
            name = "";
        }
        return name;
    }

    /**
     * @param language language of marking
     * @return a leading character whose script sets the direction of the sentence
     */
    public static String getDirectionMark(String language) {
        // Any value other than exactly "en-us" gets the Arabic-script mark; callers hide the mark
        // with a transparent span.
        return language.equals("en-us") ? "i" : "\u0627";
    }

    static ClickableSpan makeNameSpan(final Activity activity, final String userId) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openProfile(activity, userId, true, null, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link colour but removes the underline.
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * When the name is missing, resolves it on a new thread, writes it into the event JSON under
     * the given field, and saves the conversation. Each call with a missing name starts its own
     * thread.
     */
    protected static void updateNameAsync(final String userId, final String conversationId, final UpdatableEventData eventData, String name, String field) {
        Logger.debug("UPDATE NAME CALLED");
        if (name == null || name.isEmpty()) {
            new Thread(() -> {
                Logger.debug("UPDATE NAME THREAD STARTED");
                try {
                    String newName = null;
                    // makes sure the repository instance exists
                    ChatRepository.getInstance();
                    UserProfile userProfile = ChatRepository.dao.getUser(userId);
                    if (userProfile == null) {
                        // If the profile is unknown, a members sync is queued and no name is
                        // written on this pass.
                        MembersSyncJob job = new MembersSyncJob(new String[]{userId}, true, false);
                        MyApplication.getInstance().addJob(job);
                    } else {
                        // Blocked users use a different field, falling back to a second one when
                        // it is empty.
                        newName = userProfile.blocked ? Strings.defaultIfEmpty(userProfile.language, userProfile.photoPath) : Strings.emptyIfNull(userProfile.name);
                    }
                    if (newName != null && !newName.isEmpty()) {
                        eventData.json.put(field, newName);
                        ConversationRepository.getInstance();
                        // Rewrites the whole content from the shared eventData JSON, so name
                        // updates for actor and acted-on user build on the same object.
                        ConversationEntity conversationEntity = ConversationRepository.dao.getByKey(conversationId).conversation;
                        conversationEntity.event = eventData.json.toString();
                        ConversationRepository.getInstance();
                        ConversationRepository.dao.update(conversationEntity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }
}
