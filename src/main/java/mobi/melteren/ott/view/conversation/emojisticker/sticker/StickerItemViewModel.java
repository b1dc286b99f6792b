/*
 * Carries one sticker's grid data: its spans for the asymmetric layout, plus the identifiers and
 * image location used to draw and select it. It can be flattened into a Parcel and rebuilt through
 * CREATOR. The reading constructor must consume values in the same order that writeToParcel writes
 * them.
 */
package mobi.melteren.ott.view.conversation.emojisticker.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

public class StickerItemViewModel implements AsymmetricItem {

    int id;
    private int rowSpan;
    private int columnSpan;
    private int order;
    private int packId;
    int priority;
    int stickerType;
    String title;
    private String localPath;
    String imageUrl;
    private int version;

    public StickerItemViewModel(int stickerType, int priority, int id, String title, int rowSpan, int columnSpan, int order, int packId, String localPath, String imageUrl, int version) {
        this.stickerType = stickerType;
        this.id = id;
        this.rowSpan = rowSpan;
        this.columnSpan = columnSpan;
        this.order = order;
        this.packId = packId;
        this.priority = priority;
        this.title = title;
        this.localPath = localPath;
        this.imageUrl = imageUrl;
        this.version = version;
    }

    public StickerItemViewModel(final Parcel in) {
        // Reverses the minus one applied in writeToParcel, so an id of 7 is written as 6 and read
        // back as 7. version is not in the parcel, so a rebuilt object has version 0.
        id = in.readInt() + 1;
        rowSpan = in.readInt();
        columnSpan = in.readInt();
        order = in.readInt();
        packId = in.readInt();
        priority = in.readInt();
        stickerType = in.readInt();
        title = in.readString();
        localPath = in.readString();
        imageUrl = in.readString();
    }

    /**
     * a reports columnSpan (filled from the sticker's horSpan), and b reports rowSpan (filled from
     * verSpan).
     */
    @Override
    public int a() {
        return columnSpan;
    }

    @Override
    public int b() {
        return rowSpan;
    }

    @Override
    public String toString() {
        // Prints id minus one, the same value writeToParcel stores. For example, id 7, rowSpan 2
        // and columnSpan 1 give "6: 2x1".
        return String.format("%s: %sx%s", id - 1, rowSpan, columnSpan);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(id - 1);
        dest.writeInt(rowSpan);
        dest.writeInt(columnSpan);
        dest.writeInt(order);
        dest.writeInt(packId);
        dest.writeInt(priority);
        dest.writeInt(stickerType);
        dest.writeString(title);
        dest.writeString(localPath);
        dest.writeString(imageUrl);
    }

    public static final Parcelable.Creator<StickerItemViewModel> CREATOR = new Parcelable.Creator<StickerItemViewModel>() {
        @Override
        public StickerItemViewModel createFromParcel(final Parcel in) {
            return new StickerItemViewModel(in);
        }

        @Override
        public StickerItemViewModel[] newArray(final int size) {
            return new StickerItemViewModel[size];
        }
    };
}
