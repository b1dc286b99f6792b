/*
 * Empty marker event, posted on the default EventBus after the profile row is saved locally.
 */
package mobi.melteren.ott.logic.jobs.profile.avatar.errors;

public final class AvatarUpdatedEvent {

}
