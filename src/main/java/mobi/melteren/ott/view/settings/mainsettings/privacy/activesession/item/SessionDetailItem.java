/*
 * Carries what one session row needs: two flags that decide how the row looks and whether it can
 * be tapped, plus display strings. Any of deviceName, ipAddress, location or platform may be null
 * or empty, and the detail holder then hides that line.
 */
package mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.item;

import mobi.melteren.ott.view.components.list.ListItem;

public final class SessionDetailItem extends ListItem {

    public boolean isCurrent;
    public boolean canTerminate;
    public String deviceName;
    public String ipAddress;
    public String location;
    public String platform;
    public String detail;

    public SessionDetailItem(
            int position,
            boolean isCurrent,
            boolean canTerminate,
            String deviceName,
            String ipAddress,
            String location,
            String platform,
            String detail) {

        // Passes 1 and the caller's position to ListItem; the detail holder later reads the item's
        // position both when it reports a tap and when it decides the divider.
        super(1, position);
        this.deviceName = deviceName;
        this.isCurrent = isCurrent;
        this.canTerminate = canTerminate;
        this.ipAddress = ipAddress;
        this.location = location;
        this.platform = platform;
        this.detail = detail;
    }

}
