/*
 * Lists the series of one type in a two-column grid, fed by a persistence query whose rows the
 * Adapter turns into ViewHolders. When online, it lists every stored series of the type and starts
 * a sync of all series behind a loading indicator. When offline, it lists only downloaded series
 * and does not sync. A refresh clears the API's series cache and syncs again. Tapping a card opens
 * that series' overview with a shared-element transition on its image. The launching intent's
 * square-image flag passes from Adapter to ViewHolder and picks both the layout and the image URL.
 */
package church.life.app.ui.media.series;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import church.life.api.ApiLifeChurchService;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseActivity;
import church.life.app.ui.BaseFragment;
import church.life.app.util.AppMessagesUtil;
import church.life.app.util.ImageUtil;
import church.life.data.model.Series;
import church.life.task.SyncTasks;
import church.life.util.ConnectivityUtil;

import androidx.core.view.ViewCompat;

import nuclei.persistence.adapter.ListAdapter;
import nuclei.persistence.adapter.PersistenceAdapter;
import nuclei.task.Result;

public class AllSeriesFragment extends BaseFragment
{
    /**
     * Both are set in onViewCreated and cleared in onDestroyView, so getScrollView returns null
     * while no view exists.
     */
    private Adapter      mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    public View getScrollView()
    {
        return mRecyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_media_series, container, false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // The adapter is destroyed and both references are dropped, so the fragment holds no views
        // between onDestroyView and the next onViewCreated.
        mAdapter.onDestroy();
        mAdapter = null;

        mRecyclerView = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        BaseActivity parent = (BaseActivity) getActivity();
        // The host activity's intent extra image_is_square chooses square or wide cards for every
        // row this adapter creates.
        mAdapter = new Adapter(getActivity(), Intents.findBoolean(parent, "image_is_square"));

        mRecyclerView = view.findViewById(R.id.series);
        mRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        mRecyclerView.setAdapter(mAdapter);

        // The series_type extra is the query argument, so only series of that type are listed.
        String type = Intents.findString(parent, "series_type");

        if (ConnectivityUtil.isConnected(parent)) {
            executeQuery(Series.SELECT_BYTYPE, mAdapter, type);
            // The id returned by showLoading is kept so that the same indicator is hidden on both
            // success and failure.
            final int loading = AppMessagesUtil.showLoading(getActivity(), view);
            SyncTasks.series().addCallback(new Result.CallbackAdapter<Void>() {
                @Override
                public void onException(Exception ex)
                {
                    AppMessagesUtil.showErrorMessage(getActivity(), ex);
                    AppMessagesUtil.hideLoading(getActivity(), loading);
                }

                @Override
                public void onResult(Void result)
                {
                    AppMessagesUtil.hideLoading(getActivity(), loading);
                }
            });
        } else {
            executeQuery(Series.SELECT_BYTYPEANDDOWNLOADED, mAdapter, type);
        }
    }

    @Override
    public boolean requestDataRefresh()
    {
        // The API's series cache is cleared before the sync starts. The refresh indicator is
        // turned off whether the sync succeeds or fails.
        ApiLifeChurchService.getInstance().clearSeriesCache();
        SyncTasks.series().addCallback(new Result.CallbackAdapter<Void>() {
            @Override
            public void onException(Exception ex)
            {
                setDataRefreshing(false);
            }

            @Override
            public void onResult(Void result)
            {
                setDataRefreshing(false);
            }
        });

        return true;
    }

    public static class Adapter extends PersistenceAdapter<Series, ViewHolder>
    {
        /**
         * This is fixed at construction and passed to every holder, so all rows use the same
         * layout and image source.
         */
        public boolean mUseSquareImages;

        public Adapter(Context context, boolean squareImages)
        {
            super(context);

            mUseSquareImages = squareImages;
        }

        @Override
        public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType)
        {
            // If the flag is true, rows use view_series_item_square and show squareImageUrl. If it
            // is false, they use view_series_item and show cardBackgroundUrl.
            int id = mUseSquareImages ? R.layout.view_series_item_square : R.layout.view_series_item;
            return new ViewHolder(inflater.inflate(id, parent, false), mUseSquareImages);
        }
    }

    public static class ViewHolder extends ListAdapter.ViewHolder<Series>
    {
        public ImageView image;
        public TextView  text;
        public Boolean    mUseSquareImage;

        public ViewHolder(View view, final boolean useSquareImages)
        {
            super(view);

            // These ids come from the com.appboy R classes. Either view may be missing from the
            // layout, so both are null-checked, and a row without an image gets no click listener.
            image = view.findViewById(com.appboy.ui.R.id.image);
            text = view.findViewById(com.appboy.R.id.text);

            mUseSquareImage = useSquareImages;

            if (image != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The transition name is set only when a card is tapped and cleared in
                        // onBind. That way, only the tapped card's image carries series_image, the
                        // name OverviewActivity gives its header image.
                        ViewCompat.setTransitionName(ViewHolder.this.image, "series_image");

                        // item is the Series currently bound to this holder, so the intent always
                        // carries the row that was tapped.
                        Intent intent = Intents.toMediaSeriesOverview(v.getContext(), item, useSquareImages);
                        ActivityOptionsCompat options = Intents.makeSeriesSceneTransition(v.getContext(), ViewHolder.this.image);
                        Intents.startActivity(v.getContext(), intent, options);
                    }
                });
            }
        }

        @Override
        public void onBind()
        {
            if (image != null) {
                String url = mUseSquareImage ? item.squareImageUrl : item.cardBackgroundUrl;
                ImageUtil.setImageUrl(image, url, R.drawable.ic_placeholder_16x9);
                // Holders are recycled, so a name left from an earlier tap is removed when new
                // data is bound.
                ViewCompat.setTransitionName(image, null);
            }
            if (text != null) {
                text.setText(item.title);
            }
        }
    }
}
