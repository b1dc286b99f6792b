/*
 * Describes a payment option: an id, a name, a description, an image url, a chat type and an array
 * of payment modules. All of them are set once in the constructor and read through getters, and
 * there are no setters.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;
import mobi.melteren.ott.provider.enums.ChatType;

public final class PaymentSummary {
    private String id;
    /**
     * getModules returns this same array, not a copy, so a caller's changes to its elements are
     * seen here.
     */
    private PaymentModule modules[];
    private String name, description, imageUrl;
    private ChatType type;

    public final String getName() {
        return this.name;
    }

    public final PaymentModule[] getModules() {
        return this.modules;
    }

    public PaymentSummary(String id, PaymentModule[] modules, String name, ChatType type, String description, String imageUrl) {
        this.id = id;
        this.modules = modules;
        this.name = name;
        this.type = type;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public final String getId() { return id; }

    public final String getImageUrl() { return imageUrl; }

    public final String getDescription() { return description; }

    public final ChatType getType() {
        return type;
    }
}
