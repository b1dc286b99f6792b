/*
 * Downloads a bot's profile for the current user and mirrors it into the local dialog store. When
 * a dialog keyed by the bot id already exists, its group fields are overwritten while its mute
 * flag and membership are kept; otherwise a new BOT dialog is built and saved. Every failure
 * cancels the job instead of retrying it.
 */
package mobi.melteren.ott.logic.jobs.bot;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.base.BotDataModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.get_bot_data.GetBotDataWebservice;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.GroupRole;

public final class FetchBotDataJob extends BaseJob {
    private String botId;

    public FetchBotDataJob(String botId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.botId = botId;

    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        // The request is made as the user name from app preferences; an IOException or
        // WebserviceException here ends the run before the dialog store is touched.
        BotDataModel botDataModel = new GetBotDataWebservice(AppPrefSetting.getInstance().getUserName(), botId).sendGetBotData(MyApplication.getAppContext()).getBotDataModel();
        // Update the existing bot dialog, otherwise create a new one
        DialogItem dialogItem = DialogRepo.getInstance().getDialog(botDataModel.getBotId());
        if (dialogItem != null)
            DialogRepo.getInstance().updateGroup(dialogItem.getDialogKey(), botDataModel.getName(), botDataModel.getDescription(), botDataModel.getAvatarUrl(), botDataModel.getAvatarThumbnailUrl(), dialogItem.isMuted(), botDataModel.getLink(), botDataModel.getStartText(), dialogItem.dialogVo.membership);
        else {
            // One server timestamp is used for both created and last-updated, so a brand-new
            // dialog starts with the two values equal.
            long createdLong = ServerClock.getServerTimeMillis();
            Dialog2 dialog2 = new Dialog2.DialogBuilder()
                    .withType(DialogType.BOT)
                    .withKey(botDataModel.getBotId())
                    .withTitle(botDataModel.getName())
                    .withDescription(botDataModel.getDescription())
                    .withAvatar(botDataModel.getLink())
                    .withLink(botDataModel.getAvatarUrl())
                    .withTag(botDataModel.getAvatarThumbnailUrl())
                    .withCreatedAt(createdLong)
                    .withLastUpdated(createdLong)
                    .withStatus(GroupRole.NONE)
                    .withName(botDataModel.getStartText())
                    .build();
            DialogRepo.getInstance().saveDialog(dialog2);
        }
    }

    /**
     * This job is never retried here; whatever RetryConstraint.CANCEL means applies to every throwable
     * regardless of run count.
     */
    @Override
    public final RetryConstraint shouldReRunOnThrowable(final Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(final int cancelReason, final Throwable throwable) {
    }
}
