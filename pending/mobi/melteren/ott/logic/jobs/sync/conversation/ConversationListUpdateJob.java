/*
 * A high-priority queue job that reconciles the local dialog list with the server. It first keeps
 * the dialogs that have a last message id and builds a PullerModel from them and from the pull of
 * important dialogs. It then reports every dialog's key, conversation type and lastUpdated to the
 * list-update webservice, sending seen receipts for dialogs with no unread messages along the way.
 * It syncs the returned conversations, stores the new list time and marks each dialog verified.
 * Last, it pulls offline updates for the returned ids; any exception stops the sequence where it
 * occurs.
 */
package mobi.melteren.ott.logic.jobs.sync.conversation;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.a.w;
import kotlin.c.b.g;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.update.ConversationListUpdateResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.update.ConversationListUpdateWebservice;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ConversaionList;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ConversationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ConversationType;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.events.sender.SeenSender;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.logic.pullmessages.DialogEntry;
import mobi.melteren.ott.logic.pullmessages.MessagePuller;
import mobi.melteren.ott.logic.pullmessages.PullerModel;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;

import org.json.JSONException;

/**
 * onAdded and onCancel do nothing, so all work and all side effects happen in onRun.
 */
public final class ConversationListUpdateJob extends BaseJob {
    @Override
    public final void onAdded() {
    }

    @Override
    public final void onCancel(int i, Throwable th) {
    }

    public ConversationListUpdateJob() {
        super(JobPriorities.PRIORITY_HIGHEST);
    }

    @Override
    public final void onRun() throws IOException, NotConnectedException, WebserviceException, JSONException {
        // In the first pass, z stays true when lastMessageId is null or has length 0, and those
        // dialogs are dropped; of two dialogs with ids "m7" and null, only the first is kept.
        List<DialogItem> items = DialogRepo.getInstance().getAllDialogs();
        g.a((Object) items, "DialogRepo.getInstance().getItems(null)");
        Iterable iterable = items;
        Collection arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (true) {
            boolean z = true;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            DialogItem dialogItem = (DialogItem) next;
            g.a((Object) dialogItem, "");
            CharSequence charSequence = dialogItem.dialogVo.lastMessageId;
            if (charSequence != null && charSequence.length() != 0) {
                z = false;
            }
            if (!z) {
                arrayList.add(next);
            }
        }
        // Each kept dialog gives a pair of its key and a DialogEntry holding its type and last
        // message id; map, built from these pairs, is what PullerModel carries to the final
        // offline pull.
        Iterable<DialogItem> iterable2 = (List) arrayList;
        int expectedSize = kotlin.a.g.a(iterable2);
        Collection pairs = new ArrayList(expectedSize);
        for (DialogItem dialogItem2 : iterable2) {
            g.a((Object) dialogItem2, "");
            String dialogKey = dialogItem2.getDialogKey();
            DialogType dialogType = dialogItem2.getDialogType();
            g.a((Object) dialogType, "it.dialogType");
            String str = dialogItem2.dialogVo.lastMessageId;
            g.a((Object) str, "it.lastMessageId");
            pairs.add(kotlin.b_2.a(dialogKey, new DialogEntry(dialogType, str)));
        }
        Map map = w.a((Iterable) (List) pairs);
        g.a(DialogRepo.getInstance(), "DialogRepo.getInstance()");
        List<DialogItem> importantDialogs = DialogRepo.getImportantDialogs();
        g.a((Object) importantDialogs, "DialogRepo.getInstance().importantDialogs");
        // Important dialogs are pulled before the webservice call, and the returned list is held
        // in the PullerModel.
        List<String> pullImportantDialogs = (List) MessagePuller.pullImportantDialogs(importantDialogs, "");
        PullerModel pullerModel = new PullerModel(map, pullImportantDialogs);
        List<String> arrayList2 = new ArrayList<>();
        // The dialogs are read again, so this pass also covers those the first pass dropped for
        // lacking a last message id.
        List<DialogItem> allDialogs = DialogRepo.getInstance().getAllDialogs();
        ArrayList<ConversaionList> arrayList3 = new ArrayList<>();
        for (DialogItem dialogItem3 : allDialogs) {
            String dialogKey2 = dialogItem3.getDialogKey();
            DialogType dialogType2 = dialogItem3.getDialogType();
            ConversationType conversationType;
            // SINGLE, GROUP and BOT map to USER, GROUP and BOT; every other dialog type is
            // reported as CHANNEL.
            switch (dialogType2) {
                case SINGLE:
                    conversationType = ConversationType.USER;
                    break;
                case GROUP:
                    conversationType = ConversationType.GROUP;
                    break;
                case BOT:
                    conversationType = ConversationType.BOT;
                    break;
                default:
                    conversationType = ConversationType.CHANNEL;
                    break;
            }
            Long l = dialogItem3.dialogVo.lastUpdated;
            arrayList3.add(new ConversaionList(dialogKey2, conversationType, l));
            ChatType chatType = dialogItem3.getChatKind();
            // A seen receipt is sent only for a dialog with nothing left unread.
            if (chatType != null && dialogItem3.getUnreadCount() == 0) {
                // A failed seen receipt is only logged, so one dialog cannot stop the list update.
                try {
                    String chatId = ChatIdUtils.generateMessageId();
                    // Single chats send the dialog key and last message id; group, bot and channel
                    // chats send the user id, chat type and lastUpdated; any other chat type sends
                    // nothing.
                    if (chatType.equals(ChatType.SINGLE)) {
                        SeenSender.sendSeen(dialogKey2, chatId, dialogItem3.dialogVo.lastMessageId, (String[]) null);
                    } else if (chatType.equals(ChatType.GROUP) || chatType.equals(ChatType.BOT) || chatType.equals(ChatType.CHANNEL)) {
                        SeenSender.sendSeen(AppPrefSetting.getInstance().getUserId(), chatType, dialogKey2, chatId, dialogItem3.dialogVo.lastUpdated);
                    }
                } catch (Exception e) {
                    Logger.error("send seen error", e);
                }
            }
        }
        // The stored list time is replaced only after syncConversations returns, so an exception
        // before then leaves the old time for the next run; a request time that is not a decimal
        // number makes parseLong throw before the later steps.
        Long conversationListTime = AppPrefSetting.getInstance().getConversationListTime();
        String userId = AppPrefSetting.getInstance().getUserId();
        ConversationListUpdateResponse sendConversationListUpdate = new ConversationListUpdateWebservice(userId, conversationListTime, arrayList3).sendConversationListUpdate(MyApplication.getContext());
        List<ConversationResponse> conversationList = sendConversationListUpdate.getConversationList();
        for (ConversationResponse conversationResponse : conversationList) {
            arrayList2.add(conversationResponse.getConversationId());
        }
        ConversationListSync.syncConversations(conversationList);
        AppPrefSetting.getInstance().setConversationListTime(Long.parseLong(sendConversationListUpdate.getRequestTime()));
        // Each dialog read before the call is marked verified, then offline updates are pulled for
        // the ids the server returned.
        for (DialogItem dialogItem4 : allDialogs) {
            DialogRepo.getInstance().setVerified(dialogItem4.getDialogKey());
        }
        MessagePuller.pullOfflineUpdates(pullerModel, arrayList2);
    }

    /**
     * Any throwable cancels the job instead of retrying it.
     */
    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable th, int i, int i2) {
        return RetryConstraint.CANCEL;
    }
}
