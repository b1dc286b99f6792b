/*
 * Event carrying the avatar list that ProfileImageListJob posts after its fetch.
 */
package mobi.melteren.ott.logic.jobs.profile

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list.base.Avatars

class AvatarListEvent(val avatars: List<Avatars>)
