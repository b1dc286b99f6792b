package ir.zallenex.sdk_map.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Tile;

/**
 * This class keeps the inside of the tile that is to be placed on the map in the form of a byte.
 */
public final class TileData implements Parcelable {
    /**
     * Field values below are copied from this tile once at construction, so both views stay
     * consistent.
     */
    final Tile tile;
    public final int tileX;
    public final int tileY;
    public final byte[] data;

    public TileData(int tileX, int tileY, byte[] data) {
        this(new Tile(tileX, tileY, data));
    }

    /**
     * Any tile passed here, including one read back from a parcel, fills the public fields.
     */
    TileData(Tile tile) {
        this.tile = tile;
        this.tileX = this.tile.width;
        this.tileY = this.tile.height;
        this.data = this.tile.data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Only the inner tile is written; createFromParcel rebuilds the public fields from it.
        out.writeParcelable(this.tile, flags);
    }

    public static final Creator<TileData> CREATOR = new Creator() {
        @Override
        public final TileData createFromParcel(Parcel inArr) {
            // Reads with the class loader that loaded Tile, so the inner tile can be resolved.
            return new TileData((Tile) inArr.readParcelable(Tile.class.getClassLoader()));
        }

        @Override
        public final TileData[] newArray(int size) {
            return new TileData[size];
        }
    };
}
