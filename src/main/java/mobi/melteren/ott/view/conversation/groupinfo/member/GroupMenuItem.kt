/*
 * Mutable position and name, with a fixed color and enabled flag.
 */
package mobi.melteren.ott.view.conversation.groupinfo.member

class GroupMenuItem(@JvmField var position: Int, @JvmField var name: String?, @JvmField val color: Int, @JvmField val enabled: Boolean) {
    companion object
}
