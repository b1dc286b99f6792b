package mobi.melteren.ott.logic.jobs.location.event;

public final class LocationUpdatedEvent {
}
