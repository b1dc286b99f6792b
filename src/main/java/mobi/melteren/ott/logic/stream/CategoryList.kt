/*
 * Holds category identifiers as a primitive int array.
 */
package mobi.melteren.ott.logic.stream

class CategoryList(val categories: IntArray)
