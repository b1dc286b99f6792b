package mobi.melteren.ott.view.main.callslist;

/**
 * Taps on a calls-list row's call button, with the user id of the row's contact.
 */
public interface CallsItemListener {
    void onCallClick(String userId);
}
