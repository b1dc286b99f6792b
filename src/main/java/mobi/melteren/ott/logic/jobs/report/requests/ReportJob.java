package mobi.melteren.ott.logic.jobs.report.requests;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base.ReportType;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.report.ReportReason;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;

/**
 * Reports a conversation to the server: a channel as a channel report, any other chat as an info
 * report; the note is the reason, followed by the user's own text when there is one.
 */
public final class ReportJob extends BaseJob {
    private final ChatType chatType;
    private final String conversationId;
    private final ReportReason reason;
    private final String text;

    public ReportJob(ChatType chatType, String conversationId, ReportReason reason, String text) {
        super(JobPriorities.PRIORITY_DEFAULT);
        this.chatType = chatType;
        this.conversationId = conversationId;
        this.reason = reason;
        this.text = text;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        ReportType type = chatType == ChatType.CHANNEL ? ReportType.channel : ReportType.info;
        String note = text == null || text.isEmpty() ? reason.name() : reason.name() + ": " + text;
        UserServiceFacade.sendReport(conversationId, type, note, false);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Logger.logError(throwable);
        return RetryConstraint.CANCEL;
    }
}
