/*
 * Three view-state booleans that start false. Their setters are package-private, so outside this
 * package only the public fields change them.
 */
package mobi.melteren.ott.view.conversation.holders;

public final class ViewFlags {
    public boolean visible;
    public boolean enabled;
    public boolean checked = false;

    final void setVisible(boolean visible) {
        this.visible = visible;
    }

    final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    final void setChecked(boolean checked) {
        this.checked = checked;
    }
}
