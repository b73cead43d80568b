/*
 * Shows SeriesMessage rows as a title with a play icon, inflated from item_song. The base
 * adapter's bind gives each holder the message and whether its position is the selected one. The
 * holder stores that flag, and setColors switches the background, text colour and icon visibility
 * from it.
 */
package church.life.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import church.life.data.model.SeriesMessage;
import church.life.tv.R;

/**
 * The selected song's row is drawn highlighted. The base class also sets the view's selected state
 * from selectedItem.
 */
public class SongAdapter extends BaseRecyclerAdapter<SeriesMessage, SongAdapter.SongViewHolder> {

    /**
     * Used to read colour resources in setColors; the holder is an inner class so that it can
     * reach this field.
     */
    public Context mContext;

    public SongAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public class SongViewHolder extends RecyclerView.ViewHolder {

        public TextView mSongName;
        public ImageView mPlayIcon;
        /**
         * Set in bind before setColors reads it; toggleSelected flips it locally without changing
         * the adapter's selection.
         */
        public Boolean mIsSelected;
        public View mItemView;


        public SongViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mSongName = itemView.findViewById(R.id.song_title);
            mPlayIcon = itemView.findViewById(R.id.play_icon);
        }

        public void bind(SeriesMessage item, boolean isItemSelected) {
            mSongName.setText(item.title);
            mIsSelected = isItemSelected;
            setColors();
        }

        public void setColors() {
            if (mIsSelected) {
                itemView.setBackgroundColor(Color.WHITE);
                mSongName.setTextColor(mContext.getResources().getColor(R.color.album_details_selected_text));
                mPlayIcon.setVisibility(View.VISIBLE);
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.background_initial_color));
                mSongName.setTextColor(Color.WHITE);
                // INVISIBLE rather than GONE keeps the title in the same place whether or not the
                // row is selected.
                mPlayIcon.setVisibility(View.INVISIBLE);
            }
        }

        public void toggleSelected() {
            mIsSelected = !mIsSelected;
            setColors();
        }
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, SeriesMessage item, int position) {
        holder.bind(item, isSelected(position));
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to parent here; RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new SongViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_song, parent, false));
    }

}
