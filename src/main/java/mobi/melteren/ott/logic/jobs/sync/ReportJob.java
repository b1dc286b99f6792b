/*
 * Sends one tagged report to the server through UserServiceFacade. onRun maps reportData.type to a
 * ReportType through ReportLevelSwitchMap and sends the label, type, value and debug flag; a null
 * label sends nothing. IOException and WebserviceException are logged and swallowed, so the job
 * still finishes normally. Any other throwable cancels the job without a retry.
 */
package mobi.melteren.ott.logic.jobs.sync;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import mobi.melteren.componentsutils.model.DeviceInfo;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.componentsutils.model.TaggedValue;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base.ReportType;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;

public final class ReportJob extends BaseJob {


    private TaggedValue reportData;

    public ReportJob(TaggedValue reportData) {
        super(JobPriorities.PRIORITY_DEFAULT);
        this.reportData = reportData;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        try {
            if (reportData.label != null) {
                ReportType reportType = null;
                // The type is 1-based: a type equal to Logger.ReportLevel.error indexes
                // levelIndex[error - 1], which holds 2 and gives ReportType.error. A level with no
                // entry yields 0, which leaves reportType null, and the report is still sent with
                // it.
                switch (ReportLevelSwitchMap.levelIndex[reportData.type - 1]) {
                    case 1:
                        reportType = ReportType.bug;
                        break;
                    case 2:
                        reportType = ReportType.error;
                        break;
                    case 3:
                        reportType = ReportType.info;
                        break;
                    default:
                        break;
                }
                UserServiceFacade.sendReport(reportData.label, reportType, reportData.value, DeviceInfo.isDebugMode());
            }
        } catch (IOException | WebserviceException e) {
            Logger.logError(e);
        }
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable,
                                       int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
