/*
 * Wraps the throwable that made ProfileAvatarResetJob fail, as a LogicException.
 */
package mobi.melteren.ott.logic.jobs.profile

import mobi.melteren.ott.logic.event.LogicException

class ProfileAvatarResetErrorEvent(throwable: Throwable) : LogicException(throwable)
