/*
 * Inserts date header rows into another RecyclerView adapter's list and passes every non-header
 * row on to it. setSections turns each Section's wrapped position into a header position in the
 * combined list and stores it in a SparseArray keyed by that position. isSectionPosition and
 * toWrappedPosition use that map to translate combined positions for view types, binding and ids.
 * A data observer on the wrapped adapter turns any change into a full refresh, and hides all rows
 * while the wrapped adapter is empty. In grid mode a span lookup makes each header fill a whole
 * row.
 */
package mobi.melteren.ott.view.conversation.sharedmediaviewer;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;

public final class DateSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When false, getItemCount reports zero, so the headers disappear along with an empty wrapped
     * list; the observer recomputes this on every change.
     */
    boolean showHeaders = true;
    private final Context context;
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Keyed by header position in the combined list; SparseArray keeps its keys ascending, which
     * lets toWrappedPosition stop at the first header past the position.
     */
    private SparseArray<Section> sections = new SparseArray<>();
    private int sectionLayoutRes = R.layout.shared_media_date_section_item;
    private int sectionTextId = R.id.section_text;
    private String language;

    public DateSectionAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter baseAdapter, String language, boolean isGrid) {
        wrappedAdapter = baseAdapter;
        this.context = context;
        this.language = language;

        // Each callback, ranged or not, answers with a full notifyDataSetChanged, because combined
        // positions differ from wrapped positions by the number of headers before them.
        final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                showHeaders = baseAdapter.getItemCount() > 0;
                DateSectionAdapter.this.notifyDataSetChanged();
            }

            @Override
            public final void onItemRangeChanged(int positionStart, int itemCount) {
                showHeaders = baseAdapter.getItemCount() > 0;
                DateSectionAdapter.this.notifyDataSetChanged();
            }

            @Override
            public final void onItemRangeInserted(int positionStart, int itemCount) {
                showHeaders = baseAdapter.getItemCount() > 0;
                DateSectionAdapter.this.notifyDataSetChanged();
            }

            @Override
            public final void onItemRangeRemoved(int positionStart, int itemCount) {
                showHeaders = baseAdapter.getItemCount() > 0;
                DateSectionAdapter.this.notifyDataSetChanged();
            }
        };
        wrappedAdapter.registerAdapterDataObserver(observer);
        if (isGrid) {
            // When isGrid is true the RecyclerView must already have a GridLayoutManager, or this
            // cast fails.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Section headers span the whole row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    return isSectionPosition(position) ? layoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    // View type 0 is the section header; wrapped view types are shifted by one.
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(this.context).inflate(sectionLayoutRes, parent, false);
            return new DateSectionViewHolder(view, sectionTextId);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionPosition(position)) {
            // The title comes from the Section stored at this exact position; for language "fa"
            // its digits are converted before display.
            String title = this.sections.get(position).title.toString();
            if (language.equals("fa")) {
                title = ViewUtils.toPersianDigits(title);
            }
            ((DateSectionViewHolder) holder).titleView.setText(title);
        } else {
            wrappedAdapter.onBindViewHolder(holder, toWrappedPosition(position));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (isSectionPosition(position)) {
            return 0;
        }
        return wrappedAdapter.getItemViewType(toWrappedPosition(position)) + 1;
    }

    /**
     * Sorts the caller's array in place, writes each section's headerPosition and replaces any
     * earlier sections. Each earlier header pushes the next one down by one. Sections at wrapped
     * positions 0 and 3 get headers at 0 and 4, so the combined list is a header, items 0 to 2, a
     * header, then item 3 onward. Two sections with the same position get consecutive header rows.
     */
    public final void setSections(Section[] sections) {
        this.sections.clear();

        Arrays.sort(sections, (sec1, sec2) -> compareSections(sec1, sec2));
        int offset = 0;

        for (Section section : sections) {
            section.headerPosition = section.position + offset;
            this.sections.append(section.headerPosition, section);
            ++offset;
        }

        this.notifyDataSetChanged();
    }

    private static int compareSections(Section sec1, Section sec2) {
        return Integer.compare(sec1.position, sec2.position);
    }

    // Every header at or before the position shifts the wrapped index by one.
    private int toWrappedPosition(int position) {
        // With headers at 0 and 4, combined position 5 passes both headers, so the offset becomes
        // -2 and wrapped position 3 is returned; a header position itself has no wrapped item and
        // gives -1.
        if (isSectionPosition(position)) {
            return -1;
        } else {
            int offset = 0;

            for (int i = 0; i < this.sections.size() && this.sections.valueAt(i).headerPosition <= position; i++) {
                --offset;
            }

            return position + offset;
        }
    }

    public final boolean isSectionPosition(int position) {
        Section section = sections.get(position);
        return section != null;
    }

    // Header ids count down from Integer.MAX_VALUE.
    @Override
    public final long getItemId(int position) {
        // The index is the header's rank in ascending position order, so no two headers share an
        // id.
        return isSectionPosition(position) ? (long) (Integer.MAX_VALUE - sections.indexOfKey(position)) : wrappedAdapter.getItemId(toWrappedPosition(position));
    }

    @Override
    public final int getItemCount() {
        // Wrapped items plus one row per section: 10 items in 3 sections give 13 rows.
        return showHeaders ? wrappedAdapter.getItemCount() + sections.size() : 0;
    }

    public static final class Section {
        /**
         * position is the wrapped index the header precedes; headerPosition is the header's index
         * in the combined list, set by setSections.
         */
        int position;
        int headerPosition;
        CharSequence title;

        public Section(int position, CharSequence title) {
            this.position = position;
            this.title = title;
        }
    }

    public static final class DateSectionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        /**
         * The text color is the current theme's secondary text color at the moment the holder is
         * created, and the shared text theme is applied afterwards.
         */
        public DateSectionViewHolder(View view, int titleId) {
            super(view);
            this.titleView = view.findViewById(titleId);
            ViewUtils.setTextColor(titleView, UIThemeManager.getmInstance().getText_secondary_color());
            ViewUtils.applyTextTheme(new TextView[]{titleView});
        }
    }
}
