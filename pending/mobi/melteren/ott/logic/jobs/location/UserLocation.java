package mobi.melteren.ott.logic.jobs.location;

import android.net.Uri;

import mobi.melteren.ott.location.LocationResult;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.LocationType;

public final class UserLocation extends LocationResult {
    public long time;

    public UserLocation(String someText, String someText2, String imageSrc, String subTitle, Uri uri, ir.zallenex.a.a_2 dataModel, long someLong, int someInt, LocationType widgetView) {
        this.id = someText;
        this.name = someText2;
        this.imageSrc = imageSrc;
        this.subTitle = subTitle;
        this.uri = uri;
        this.mapLocation = dataModel;
        this.time = someLong;
        this.color = someInt;
        this.dataModel = widgetView;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final String getAddress() {
        return super.getAddress();
    }

    @Override
    public final Uri getUri() {
        return super.getUri();
    }

    @Override
    public final ir.zallenex.a.a_2 getMapLocation() {
        return super.getMapLocation();
    }

    @Override
    public final String getDescription() {
        return super.getDescription();
    }

    @Override
    public final LocationType getDataModel() {
        return super.getDataModel();
    }
}
