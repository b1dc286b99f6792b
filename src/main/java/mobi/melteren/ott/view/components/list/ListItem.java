package mobi.melteren.ott.view.components.list;

/**
 * One row of a list: its view type, which picks the holder, and its position in the list.
 */
public abstract class ListItem {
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
