/*
 * Pairs a guide entry with an integer index in one Serializable holder.
 */
package ir.belrilia.mobile.model.dto;

import ir.belrilia.mobile.data.model.EpgEntry;

import java.io.Serializable;

public final class ItemSlot implements Serializable {
    public EpgEntry item;
    public int index;
}
