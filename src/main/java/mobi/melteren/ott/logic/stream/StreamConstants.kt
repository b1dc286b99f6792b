/*
 * Declares a class with no fields, constants or methods.
 */
package mobi.melteren.ott.logic.stream

class StreamConstants
