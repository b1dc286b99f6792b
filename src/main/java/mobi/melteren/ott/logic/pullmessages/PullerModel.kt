/*
 * Input to pullOfflineUpdates: dialog entries keyed by id, plus ids left out of the pull.
 */
package mobi.melteren.ott.logic.pullmessages

class PullerModel(
    val map: Map<String, DialogEntry>,
    val firstList: List<String>
)
