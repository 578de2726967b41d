/*
 * Shows one row per font asset path in a RecyclerView, and each row's label is drawn in its own
 * typeface. Binding attaches a click listener to the row's holder. A click stores the row position
 * in the shared Global object and applies that font to the static text field of
 * SelectedImageActivity. The context given to the constructor must be a Global, because binding
 * casts it.
 */
package com.BribeRix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BribeRix.pipcamera.Global;
import com.BribeRix.pipcamera.R;
import com.BribeRix.pipcamera.SelectedImageActivity;

public class GridFontAdapter extends RecyclerView.Adapter<GridFontAdapter.FontViewHolder> {

    /**
     * Each entry is an asset path passed to Typeface.createFromAsset, and the array length sets
     * the row count.
     */
    private final String[] fontList;
    private final Context context;
    private Global mGlobal;

    public GridFontAdapter(String[] fontList, Context context) {
        this.fontList = fontList;
        this.context = context;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_row_font, viewGroup, false);
        return new FontViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FontViewHolder holder, int position) {
        // Throws ClassCastException when the context is not a Global.
        mGlobal = (Global) context;
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontList[position]);
        holder.tv_fontStyle.setTypeface(typeface);
        // A new listener replaces the holder's previous one on every bind, so a recycled row
        // applies the font for the row it now shows.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                mGlobal.setPosition(position);
                // This position is the one the holder reports at click time, not the bind-time
                // position it shadows.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontList[position]);
                SelectedImageActivity.edt_addText.setTypeface(typeface);
                Log.e("Text Font", "Position - " + mGlobal.getPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontList.length;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView tv_fontStyle;
        private ItemClickListener clickListener;

        public FontViewHolder(View itemView) {
            super(itemView);
            tv_fontStyle = itemView.findViewById(R.id.tv_fontStyle);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Relies on setClickListener having run, which onBindViewHolder does on every bind
            // before the row is shown.
            clickListener.onClick(v, getPosition(), false);
        }
    }

    public interface ItemClickListener {
        void onClick(View view, int position, boolean isLongClick);
    }

}
