/*
 * Shows a list of strings as single-text rows in a RecyclerView and reports row taps through a
 * click listener. Each holder registers itself as the click handler of its row view. Its onClick
 * passes the row position and the view to the listener set with setOnItemClickListener.
 */
package com.lorreVik.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorreVik.R;

import java.util.List;

public class Recycle_FileExplorer_ListAdapter extends RecyclerView.Adapter<Recycle_FileExplorer_ListAdapter.HomeHolder> {
    private static final String TAG = "Recycle_FileExplorer";
    List<String> itemList;
    Activity ac;
    /**
     * Static, so one listener is shared by every instance of this adapter, and the last
     * setOnItemClickListener call applies to all of them.
     */
    private static MyClickListener myClickListener;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        Recycle_FileExplorer_ListAdapter.myClickListener = myClickListener;
    }

    public Recycle_FileExplorer_ListAdapter(Activity ac, List<String> itemList) {
        this.ac = ac;
        this.itemList = itemList;
    }


    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_file_explorer, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeHolder holder, int position) {
        // A null entry throws NullPointerException at the isEmpty check below.
        String name = this.itemList.get(position);
        // An empty string skips setText, and a recycled row is blanked instead of keeping the
        // text of its previous entry.
        if (!name.isEmpty()) {
            holder.rowtext.setText(name);
        } else {
            holder.rowtext.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public static class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView rowtext;

        public HomeHolder(View itemView) {
            super(itemView);
            this.rowtext = (TextView) itemView.findViewById(R.id.rowtext);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener must be set before any row is tapped; if none was set, this call throws
            // NullPointerException.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

}
