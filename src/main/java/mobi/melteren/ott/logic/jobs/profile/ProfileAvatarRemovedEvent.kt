/*
 * Marker event without data, posted once a profile image removal succeeds.
 */
package mobi.melteren.ott.logic.jobs.profile

class ProfileAvatarRemovedEvent
