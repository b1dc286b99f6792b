package mobi.melteren.ott.logic.jobs.location;

import android.net.Uri;

import ir.zallenex.geo.GeoPoint;

import mobi.melteren.ott.location.LocationResult;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.LocationType;

public final class UserLocation extends LocationResult {
    public long time;
    private String name;
    private int color;

    public UserLocation(String someText, String someText2, String imageSrc, String subTitle, Uri uri, GeoPoint dataModel, long someLong, int someInt, LocationType widgetView) {
        this.key = someText;
        this.name = someText2;
        this.imageUrl = imageSrc;
        this.description = subTitle;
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
    public final GeoPoint getMapLocation() {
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
