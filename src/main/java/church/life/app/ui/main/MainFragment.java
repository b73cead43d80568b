/*
 * Shows three tabs in a ViewPager whose pages are child fragments, and hands that pager to the
 * hosting activity when the activity implements TabContainerCallback so it can drive its own tab
 * UI. The nested Adapter remembers which page the pager last made primary, and requestDataRefresh
 * forwards to that page, using the base behaviour when no page is known. Tearing down the view
 * detaches the pager from the activity and releases the adapter, its context and the view
 * references.
 */
package church.life.app.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import church.life.app.R;
import church.life.app.ui.BaseFragment;
import church.life.app.ui.TabContainerCallback;
import church.life.app.ui.weeklyguide.WeeklyGuideContainerFragment;

public class MainFragment extends BaseFragment {

    public BroadcastReceiver mReceiver;
    public Adapter mAdapter;
    public ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager nests the pages under this fragment, so they are saved,
        // restored and destroyed with it.
        mAdapter = new Adapter(getActivity(), getChildFragmentManager());
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(mAdapter);

        // Activities that do not implement the callback never receive the pager.
        if (getActivity() instanceof TabContainerCallback)
            ((TabContainerCallback) getActivity()).onAttachViewPager(mViewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof TabContainerCallback)
            ((TabContainerCallback) getActivity()).onAttachViewPager(mViewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        mReceiver = null;

        if (getActivity() instanceof TabContainerCallback)
            ((TabContainerCallback) getActivity()).onDetachViewPager(mViewPager);

        // The adapter drops its context and current page before the fields are cleared, so a later
        // requestDataRefresh finds mAdapter null and uses the base behaviour.
        mAdapter.onDestroy();
        mAdapter = null;
        mViewPager = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (getActivity() instanceof TabContainerCallback)
            ((TabContainerCallback) getActivity()).onDetachViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Force a call to onPrepareOptionsMenu
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    @Override
    public boolean requestDataRefresh() {
        // mCurrent stays null until the pager first calls setPrimaryItem, which is why it is
        // checked as well as the adapter.
        if (mAdapter != null && mAdapter.mCurrent != null) {
            return mAdapter.mCurrent.requestDataRefresh();
        }

        return super.requestDataRefresh();
    }

    public static class Adapter extends FragmentPagerAdapter {

        public BaseFragment mCurrent;
        public Context mContext;

        public Adapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        /**
         * The ViewPager calls this whenever the shown page settles; the cast holds because getItem
         * only returns BaseFragment subclasses.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            mCurrent = (BaseFragment) object;
        }

        @Override
        public int getCount() {
            // This count must match the positions 0 to 2 that getItem and getPageTitle handle, or
            // they throw IllegalArgumentException.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager has no
                // fragment yet for that position, so each page is created once and reused.
                case 0: return new FeedFragment();
                case 1: return new DiscoverFragment();
                case 2: return new WeeklyGuideContainerFragment();

                default: throw new IllegalArgumentException("Invalid Position: " + position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                // Titles are read from the context given at construction, so this only works
                // before onDestroy clears mContext.
                case 0: return mContext.getString(R.string.news_feed);
                case 1: return mContext.getString(R.string.discover);
                case 2: return mContext.getString(R.string.weekly_guide);

                default: throw new IllegalArgumentException("Invalid Position: " + position);
            }
        }

        public void onDestroy() {
            mContext = null;
            mCurrent = null;
        }
    }
}
