/*
 * No-argument callback that DragTouchListener fires once when a dragged view is dismissed.
 */
package mobi.melteren.ott.view.call;

public interface ActionCallback {
    void action();
}
