/*
 * Empty base class extended by the search response models.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.base;

public class BaseIqResponse {
}
