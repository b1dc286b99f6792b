package mobi.melteren.ott.provider.recentemoji;

import android.database.Cursor;

import androidx.i.f;
import androidx.i.i;
import androidx.i.j;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.enums.EmojiSourceConverter;

/**
 * Each write runs inside a try/finally on __db, so the call in finally runs even when the write
 * throws.
 */
public final class RecentEmojiDaoImpl extends RecentEmojiDao {
    private final f __db;
    private final androidx.i.c __insertionAdapterOfRecentEmoji;

    private final androidx.i.b_2 __updateAdapterOfRecentEmoji;

    private final j updateCountStatement;
    private final j clearStatement;
    private final j trimStatement;

    public RecentEmojiDaoImpl(f __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentEmoji = new androidx.i.c<RecentEmoji>(__db) {
            @Override
            public String a() {
                // A conflicting row is replaced instead of aborting the insert.
                return "INSERT OR REPLACE INTO `recentemoji`(`recentemoji_value`,`recentemoji_usage_count`,`recentemoji_emoji_source`,`recentemoji_extra`) VALUES (?,?,?,?)";
            }

            @Override
            public void a(androidx.j.a.f stmt, RecentEmoji value) {
                if (value.value == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.value);
                }
                stmt.a(2, value.usageCount);
                // Stored by ordinal, so reordering the EmojiSource constants changes the meaning
                // of existing rows. A null source throws NullPointerException here.
                stmt.a(3, value.source.ordinal());
                if (value.extra == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.extra);
                }
            }
        };
        this.__updateAdapterOfRecentEmoji = new androidx.i.b_2<RecentEmoji>(__db) {
            @Override
            public String a() {
                // The WHERE value comes from the same field as the new value, so this update
                // cannot rename an emoji.
                return "UPDATE OR ABORT `recentemoji` SET `recentemoji_value` = ?,`recentemoji_usage_count` = ?,`recentemoji_emoji_source` = ?,`recentemoji_extra` = ? WHERE `recentemoji_value` = ?";
            }

            @Override
            public void a(androidx.j.a.f stmt, RecentEmoji value) {
                if (value.value == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.value);
                }
                stmt.a(2, value.usageCount);
                stmt.a(3, value.source.ordinal());
                if (value.extra == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.extra);
                }
                if (value.value == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.value);
                }
            }
        };
        this.updateCountStatement = new j(__db) {
            @Override
            public String a() {
                // Correlated subquery: each count becomes the number of rows with a strictly
                // smaller count. For example, 5, 9, 9, 2 become 1, 2, 2, 0, and tied counts share
                // a rank.
                return "UPDATE recentemoji SET recentemoji_usage_count = (SELECT COUNT(*) FROM recentemoji tempo WHERE recentemoji.recentemoji_usage_count > tempo.recentemoji_usage_count)";
            }
        };

        this.clearStatement = new j(__db) {
            @Override
            public String a() {
                return "DELETE FROM recentemoji";
            }
        };

        this.trimStatement = new j(__db) {
            @Override
            public String a() {
                // Keeps only the rows with the highest counts, up to the bound limit. The order
                // among rows tied at the cutoff is not fixed by the query.
                return "DELETE FROM recentemoji WHERE recentemoji_value NOT IN (SELECT recentemoji_value FROM recentemoji ORDER BY recentemoji_usage_count DESC LIMIT ?)";
            }
        };
    }

    @Override
    public void insert(RecentEmoji media) {
        __db.d();
        try {
            __insertionAdapterOfRecentEmoji.a(media);
            __db.f();
        } finally {
            __db.e();
        }
    }

    @Override
    public void update(RecentEmoji media) {
        __db.d();
        try {
            __updateAdapterOfRecentEmoji.a(media);
            __db.f();
        } finally {
            __db.e();
        }
    }

    // Replaces each usage count by its rank among all counts
    @Override
    public void deleteAll() {
        final androidx.j.a.f stmt = updateCountStatement.b();
        __db.d();
        try {
            stmt.a();
            __db.f();
        } finally {
            __db.e();
            updateCountStatement.a(stmt);
        }
    }

    @Override
    public void trimOldEntries() {
        final androidx.j.a.f stmt = trimStatement.b();
        __db.d();
        try {
            // Keeps at most 40 entries.
            stmt.a(1, 40L);
            stmt.a();
            __db.f();
        } finally {
            __db.e();
            trimStatement.a(stmt);
        }
    }

    @Override
    public RecentEmoji getByValue(String value) {
        // Returns null when no row matches.
        final String _sql = "SELECT * FROM recentemoji WHERE recentemoji_value=?";
        final i _statement = i.a(_sql, 1);
        int _argIndex = 1;
        if (value == null) {
            _statement.e[_argIndex] = 1;
        } else {
            _statement.a(_argIndex, value);
        }
        final Cursor _cursor = __db.a(_statement);
        try {
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("recentemoji_value");
            final int _cursorIndexOfUsageCount = _cursor.getColumnIndexOrThrow("recentemoji_usage_count");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("recentemoji_emoji_source");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("recentemoji_extra");
            final RecentEmoji _result;
            if (_cursor.moveToFirst()) {
                _result = new RecentEmoji();
                _result.value = _cursor.getString(_cursorIndexOfValue);
                _result.usageCount = _cursor.getInt(_cursorIndexOfUsageCount);
                _result.source = EmojiSourceConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfSource));
                _result.extra = _cursor.getString(_cursorIndexOfExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public List<RecentEmoji> getAll() {
        // Ascending order, so the least-used entries come first.
        final String _sql = "SELECT * FROM recentemoji ORDER BY recentemoji_usage_count";
        final i _statement = i.a(_sql, 0);
        final Cursor _cursor = __db.a(_statement);
        try {
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("recentemoji_value");
            final int _cursorIndexOfUsageCount = _cursor.getColumnIndexOrThrow("recentemoji_usage_count");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("recentemoji_emoji_source");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("recentemoji_extra");
            final List<RecentEmoji> _result = new ArrayList<RecentEmoji>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RecentEmoji _item;
                _item = new RecentEmoji();
                _item.value = _cursor.getString(_cursorIndexOfValue);
                _item.usageCount = _cursor.getInt(_cursorIndexOfUsageCount);
                _item.source = EmojiSourceConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfSource));
                _item.extra = _cursor.getString(_cursorIndexOfExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.a();
        }
    }


}
