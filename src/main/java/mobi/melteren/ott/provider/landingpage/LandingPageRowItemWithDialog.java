/*
 * List entry that pairs one landing-page row item with the dialog joined to it, either of which
 * may be null; setPosition stores the inherited position.
 */
package mobi.melteren.ott.provider.landingpage;

import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.view.components.list.ListItem;

public final class LandingPageRowItemWithDialog extends ListItem {

    public ItemRecord rowItem;
    public Dialog2 dialog;

    public LandingPageRowItemWithDialog() {
        super(0, 0);
    }

    @Override
    public final void setPosition(int position) {
        this.position = position;
    }
}
