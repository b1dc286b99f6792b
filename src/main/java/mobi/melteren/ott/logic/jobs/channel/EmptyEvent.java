/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package mobi.melteren.ott.logic.jobs.channel;

public final class EmptyEvent {
}
