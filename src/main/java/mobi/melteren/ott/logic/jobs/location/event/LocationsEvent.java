package mobi.melteren.ott.logic.jobs.location.event;

import java.util.ArrayList;

import mobi.melteren.ott.logic.jobs.location.UserLocation;

public final class LocationsEvent {
    public ArrayList<UserLocation> locations;

    public LocationsEvent(ArrayList<UserLocation> locations) {
        this.locations = locations;
    }
}
