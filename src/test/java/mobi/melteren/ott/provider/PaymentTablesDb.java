package mobi.melteren.ott.provider;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * For tests: an in-memory Room database holding the app's bill and charge tables (as OttRoomDB
 * creates them), until OttRoomDB itself is in the build.
 */
public abstract class PaymentTablesDb extends RoomDatabase {
    public static PaymentTablesDb open(Context context) {
        return Room.inMemoryDatabaseBuilder(context, PaymentTablesDb.class).allowMainThreadQueries().build();
    }
}
