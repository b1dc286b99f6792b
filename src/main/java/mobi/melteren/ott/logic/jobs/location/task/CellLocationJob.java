package mobi.melteren.ott.logic.jobs.location.task;

import android.content.Context;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.StoreByCell.StoreByCelResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.StoreByCell.StoreByCellRequest;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.location.LocationTracker;
import mobi.melteren.ott.logic.jobs.location.event.LocationUpdatedEvent;

public final class CellLocationJob extends BaseJob {

    public CellLocationJob() {
        super(JobPriorities.PRIORITY_HIGH);
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        if (!AppPrefSetting.getInstance().isLocationEnabled())
            return;

        LocationManager locationManager = (LocationManager) MyApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = false;
        boolean isNetworkEnabled = false;

        try {
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }


        if (isGPSEnabled) {
            LocationTracker.startGpsTracking();
            return;
        }

        if (isNetworkEnabled) {
            LocationTracker.startNetworkTracking();
            return;
        }

        // No location provider is enabled: resolve the position from the serving cell tower
        TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        GsmCellLocation cellTower = (GsmCellLocation) telephonyManager.getCellLocation();
        int cid = cellTower.getCid();
        int lac = cellTower.getLac();
        int mcc = Integer.valueOf(telephonyManager.getNetworkOperator().substring(0, 3));
        int mnc = Integer.valueOf(telephonyManager.getNetworkOperator().substring(3, 5));
        String mcc_ = mcc + "";
        String mnc_ = mnc + "";
        String lac_ = lac + "";
        String cid_ = cid + "";
        long currentServerTime = ServerClock.getServerTimeMillis();
        String timeString = currentServerTime + "";
        StoreByCellRequest request = new StoreByCellRequest(AppPrefSetting.getInstance().getUserId(),
                mcc_,
                mnc_,
                lac_,
                cid_,
                timeString);
        StoreByCelResponse storeByCelResponse = request.execute(MyApplication.getAppContext());
        String latitude = storeByCelResponse.getLatitude() + "";
        String longitude = storeByCelResponse.getLongitude() + "";
        AppPrefSetting.getInstance().setLastLocation(latitude + "," + longitude);
        EventBus.getDefault().post(new LocationUpdatedEvent());

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i1) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}
