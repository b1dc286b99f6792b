/*
 * Wraps one item id string in a read-only holder object.
 */
package mobi.melteren.ott.logic.h.models

class ItemIdHolder(val id: String)
