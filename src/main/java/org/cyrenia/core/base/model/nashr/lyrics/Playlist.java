/*
 * Declares an empty class with no fields, methods or JSON mappings.
 */
package org.cyrenia.core.base.model.nashr.lyrics;

public class Playlist {
}
