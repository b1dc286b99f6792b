package mobi.melteren.ott.view.components.list;

import androidx.databinding.BaseObservable;

/**
 * One row of a list: its view type, which picks the holder, and its position in the list. Observable, so a
 * data-bound row registers the item it shows.
 */
public abstract class ListItem extends BaseObservable {
    public int viewType;
    public int position;

    public ListItem(int viewType, int position) {
        this.viewType = viewType;
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
