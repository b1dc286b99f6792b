/*
 * Wraps the throwable that made ProfileAvatarRemoveJob fail, as a LogicException.
 */
package mobi.melteren.ott.logic.jobs.profile

import mobi.melteren.ott.logic.event.LogicException

class ProfileAvatarRemoveErrorEvent(throwable: Throwable) : LogicException(throwable)
