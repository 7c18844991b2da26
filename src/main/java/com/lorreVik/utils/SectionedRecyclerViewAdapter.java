package com.lorreVik.utils;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter for a list split into sections, each shown as one header row followed by
 * its item rows. Subclasses give the section and item counts and bind headers and items; this
 * class maps the flat adapter positions onto them.
 * <p>
 * The mapping is worked out again from getSectionCount and getItemCount(section) on every call,
 * so rows and whole sections can be removed from the data followed by notifyDataSetChanged.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int VIEW_TYPE_HEADER = -2;
    private static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    /**
     * relativePosition is the item's index within its section, absolutePosition its adapter
     * position, which counts the header rows as well.
     */
    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    /* header is true for a section header holder and false for an item row holder*/
    public abstract VH onCreateViewHolder(ViewGroup parent, boolean header);

    /* getItemCount method counts one header plus the items for every section*/
    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getItemCount(section);
        }
        return count;
    }

    /* isHeader method tells whether the adapter position is a section header*/
    private boolean isHeader(int position) {
        return getSectionAndRelativePosition(position)[1] < 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType == VIEW_TYPE_HEADER);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] sectionAndRelative = getSectionAndRelativePosition(position);
        if (sectionAndRelative[1] < 0) {
            onBindHeaderViewHolder(holder, sectionAndRelative[0]);
        } else {
            onBindViewHolder(holder, sectionAndRelative[0], sectionAndRelative[1], position);
        }
    }

    /**
     * Returns {section, relative position} for an adapter position, with -1 as the relative
     * position of a header. For sections of 2 and 1 items, positions 0..4 map to {0,-1}, {0,0},
     * {0,1}, {1,-1}, {1,0}.
     */
    private int[] getSectionAndRelativePosition(int position) {
        int sectionStart = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int itemCount = getItemCount(section);
            if (position == sectionStart) {
                return new int[]{section, -1};
            }
            if (position <= sectionStart + itemCount) {
                return new int[]{section, position - sectionStart - 1};
            }
            sectionStart += 1 + itemCount;
        }
        throw new IndexOutOfBoundsException("Position " + position + " is outside the "
                + getItemCount() + " rows of the adapter");
    }
}
