/*
 * Process-wide store of conversation items keyed by unique id and kept in insertion order. It also
 * holds running counters in an int array indexed by CounterIndex. Items are added, queried and
 * removed by id, and getEvents hands out a snapshot list. Counters only change through the add
 * methods, until resetCounters swaps in a zeroed array.
 */
package mobi.melteren.ott.view.conversation.holders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.conversation.selection.counters.CounterIndex;

public final class ConversationEventCache {

    private static ConversationEventCache instance;
    /**
     * Public, so callers can change the map directly without going through the methods below.
     */
    public LinkedHashMap<String, ConversationItem> events = new LinkedHashMap<>();
    private HashMap<String, Integer> counts=new HashMap<>();
    
    /**
     * One slot per CounterIndex constant, all starting at zero.
     */
    private int[] counters = new int[CounterIndex.COUNT];


    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static ConversationEventCache getInstance() {
        if (instance == null) {
            instance = new ConversationEventCache();
        }

        return instance;
    }

    public final void addEvent(final String uniqueId, final ConversationItem eventModel) {
        // Reusing an id replaces the stored item but keeps its original position in iteration
        // order.
        events.put(uniqueId, eventModel);
    }

    public final void clearEvents() {
        events.clear();
    }

    public final boolean containsEvent(final String uniqueId) {
        return events.containsKey(uniqueId);
    }

    public final boolean isEmpty() {
        return events.isEmpty();
    }

    public final int size() {
        return events.size();
    }

    public final void removeEvent(final String uniqueId){
        events.remove(uniqueId);
    }

    public final ConversationItem getFirstEvent() {
        // Returns null when empty; otherwise the earliest item still present in insertion order.
        if (events.isEmpty()) return null;

        return events.entrySet().iterator().next().getValue();
    }

    public final ArrayList<ConversationItem> getEvents() {
        // A new list, so adding to or removing from it leaves the map unchanged, though the items
        // themselves are shared.
        return new ArrayList<>(events.values());
    }

    public final void resetCounters(){
        // Replaces the array instead of zeroing it; all counts restart at 0.
        counters = new int[CounterIndex.COUNT];
    }

    public final int getUnreadCount(){
        return counters[CounterIndex.UNREAD];
    }

    public final void addUnreadCount(final int count) {
        // A negative count lowers the total, and nothing clamps it at zero.
        counters[CounterIndex.UNREAD] += count;
    }

    public final int getMissedCount(){
        return counters[CounterIndex.MISSED];
    }

    public final void addMissedCount(final int count){
        counters[CounterIndex.MISSED] += count;
    }
    public final int getIncomingCount(){
        return counters[CounterIndex.INCOMING];
    }

    public final void addIncomingCount(final int count){
        counters[CounterIndex.INCOMING] += count;
    }

    public final int getOutgoingCount(){
        return counters[CounterIndex.OUTGOING];
    }

    public final int getTextCount() {
        return counters[CounterIndex.TEXT];
    }

    public final void addTextCount(final int count) {
        counters[CounterIndex.TEXT] += count;
    }

    public final int getImageCount() {
        return counters[CounterIndex.IMAGE];
    }

    public final void addImageCount(final int count) {
        counters[CounterIndex.IMAGE] += count;
    }

    public final int getVideoCount() {
        return counters[CounterIndex.VIDEO];
    }

    public final void addVideoCount(final int count) {
        counters[CounterIndex.VIDEO] += count;
    }

    public final int getFileCount() {
        return counters[CounterIndex.FILE];
    }

    public final void addFileCount(final int count) {
        counters[CounterIndex.FILE] += count;
    }

    public final int getPttCount() {
        return counters[CounterIndex.PTT];
    }

    public final void addPttCount(int count) {
        counters[CounterIndex.PTT] += count;
    }

    public final int getStickerCount() {
        return counters[CounterIndex.STICKER];
    }
}
