/*
 * Lists document files grouped into sections, with one header per DataModel showing its title and
 * one row per entry of that model's document list. Each row shows "Path: " followed by the entry's
 * path beside a fixed icon; rows have no checkbox or click handling.
 */
package com.lorreVik.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreVik.R;
import com.lorreVik.models.DataModel;
import com.lorreVik.utils.SectionedRecyclerViewAdapter;

import java.util.List;

public class RecyclerViewSectionAdapter2 extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter2";
    private Activity ac;
    private List<DataModel> allData;

    public RecyclerViewSectionAdapter2(Activity ac, List<DataModel> allData) {

        this.ac = ac;
        this.allData = allData;
    }

    @Override
    public int getSectionCount() {
        // One section per DataModel, in list order.
        return allData.size();
    }

    @Override
    public int getItemCount(int section) {
        // Counts come from getAllDocItemsInSection, not the image list used by
        // RecyclerViewSectionAdapter.
        return allData.get(section).getAllDocItemsInSection().size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int section) {

        final String sectionName = allData.get(section).getHeaderTitle();
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        sectionViewHolder.sectionTitle.setText(sectionName);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int section, final int relativePosition, final int absolutePosition) {

        // Only the path of the document entry is read; an empty path skips setting both the label
        // and the icon.
        final String itemName = allData.get(section).getAllDocItemsInSection().get(relativePosition).getPath();
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        if (!itemName.isEmpty()) {

            itemViewHolder.itemTitle.setText("Path: " + itemName);
            // Every document gets the same mipmap resource, not a preview of the file.
            itemViewHolder.itemImage.setImageResource(R.mipmap.alt_attribute);
        }

    }

    /**
     * A true viewType builds a section header from list_item_section; otherwise a row is built
     * from list_item_doc, which holds itemTitle and itemImage.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, boolean viewType) {

        View v;
        if (viewType) {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section, parent, false);
            return new SectionViewHolder(v);
        }

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_doc, parent, false);
        return new ItemViewHolder(v);

    }


    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        final TextView sectionTitle;

        public SectionViewHolder(View view) {

            super(view);
            sectionTitle = (TextView) view.findViewById(R.id.sectionTitle);
        }
    }

    /**
     * Row holder whose title and icon views are found once, when the row is inflated.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView itemTitle;
        final ImageView itemImage;

        public ItemViewHolder(View view) {
            super(view);

            itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);

        }

    }
}
