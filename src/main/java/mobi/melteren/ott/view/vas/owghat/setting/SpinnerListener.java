package mobi.melteren.ott.view.vas.owghat.setting;

/**
 * Told which entry the user picked in a settings row's spinner, with the row's type, so one
 * listener serves several rows.
 */
public interface SpinnerListener {
    void onSpinnerItemSelected(int position, int subType);
}
