/*
 * Collects twenty-six required views of the fragment_campus_details_1 layout, rooted in a
 * NestedScrollView, into one holder whose fields are final. inflate creates the tree and passes
 * its root to bind. bind resolves each id in turn and stops at the first one the tree lacks,
 * throwing a NullPointerException that names it; otherwise it hands every view to the private
 * constructor. The class keeps no other state and sets no listeners or adapters, so filling the
 * views is left to callers.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentCampusDetails1Binding implements ViewBinding {
    /**
     * Private, so callers get the root only through getRoot, which returns it already typed as
     * NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final FrameLayout addressContainer;

    /**
     * Each Item field is a ConstraintLayout resolved separately from the FrameLayout of the same
     * name, so both ids must exist in the layout on their own.
     */
    @NonNull
    public final ConstraintLayout addressItem;

    /**
     * btnAttendOnline, btnViewAllTimes and btnViewLaunchInfo are typed Button, so bind requires
     * those ids to sit on Button views or subclasses.
     */
    @NonNull
    public final Button btnAttendOnline;

    @NonNull
    public final Button btnViewAllTimes;

    @NonNull
    public final Button btnViewLaunchInfo;

    @NonNull
    public final FrameLayout callUs;

    @NonNull
    public final ConstraintLayout callUsItem;

    @NonNull
    public final LinearLayout churchOnlineInfo;

    /**
     * Typed as plain View, so any view class may carry the divider id without a cast failure in
     * bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout emailUs;

    @NonNull
    public final ConstraintLayout emailUsItem;

    @NonNull
    public final FrameLayout facebook;

    @NonNull
    public final ConstraintLayout facebookItem;

    @NonNull
    public final ConstraintLayout info;

    @NonNull
    public final FrameLayout instagram;

    @NonNull
    public final ConstraintLayout instagramItem;

    @NonNull
    public final LinearLayout locationInfo;

    @NonNull
    public final FrameLayout moreAboutChurchOnline;

    @NonNull
    public final ConstraintLayout moreAboutChurchOnlineItem;

    @NonNull
    public final ImageView pastorImage;

    @NonNull
    public final FrameLayout pastorInfo;

    @NonNull
    public final TextView pastorName;

    @NonNull
    public final LinearLayout preLaunchInfo;

    /**
     * Only the RecyclerView itself is held; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView times;

    @NonNull
    public final TextView title;

    /**
     * Private: instances come only from bind, which passes only views it has checked for null, so
     * no field is ever null.
     */
    private FragmentCampusDetails1Binding(@NonNull NestedScrollView rootView,
            @NonNull TextView address, @NonNull FrameLayout addressContainer,
            @NonNull ConstraintLayout addressItem, @NonNull Button btnAttendOnline,
            @NonNull Button btnViewAllTimes, @NonNull Button btnViewLaunchInfo,
            @NonNull FrameLayout callUs, @NonNull ConstraintLayout callUsItem,
            @NonNull LinearLayout churchOnlineInfo, @NonNull View divider,
            @NonNull FrameLayout emailUs, @NonNull ConstraintLayout emailUsItem,
            @NonNull FrameLayout facebook, @NonNull ConstraintLayout facebookItem,
            @NonNull ConstraintLayout info, @NonNull FrameLayout instagram,
            @NonNull ConstraintLayout instagramItem, @NonNull LinearLayout locationInfo,
            @NonNull FrameLayout moreAboutChurchOnline,
            @NonNull ConstraintLayout moreAboutChurchOnlineItem, @NonNull ImageView pastorImage,
            @NonNull FrameLayout pastorInfo, @NonNull TextView pastorName,
            @NonNull LinearLayout preLaunchInfo, @NonNull RecyclerView times,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.address = address;
        this.addressContainer = addressContainer;
        this.addressItem = addressItem;
        this.btnAttendOnline = btnAttendOnline;
        this.btnViewAllTimes = btnViewAllTimes;
        this.btnViewLaunchInfo = btnViewLaunchInfo;
        this.callUs = callUs;
        this.callUsItem = callUsItem;
        this.churchOnlineInfo = churchOnlineInfo;
        this.divider = divider;
        this.emailUs = emailUs;
        this.emailUsItem = emailUsItem;
        this.facebook = facebook;
        this.facebookItem = facebookItem;
        this.info = info;
        this.instagram = instagram;
        this.instagramItem = instagramItem;
        this.locationInfo = locationInfo;
        this.moreAboutChurchOnline = moreAboutChurchOnline;
        this.moreAboutChurchOnlineItem = moreAboutChurchOnlineItem;
        this.pastorImage = pastorImage;
        this.pastorInfo = pastorInfo;
        this.pastorName = pastorName;
        this.preLaunchInfo = preLaunchInfo;
        this.times = times;
        this.title = title;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCampusDetails1Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent there is nothing to build LayoutParams from, so the root's layout_
        // attributes are not applied until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCampusDetails1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching while a given parent still shapes the layout
        // params; addView below does the attach and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_campus_details_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a lookup fails, the root is already in the parent when
        // the exception propagates.
        return bind(root);
    }

    @NonNull
    public static FragmentCampusDetails1Binding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The labeled block lets each failed lookup break straight to the error path without
        // nesting; only a full pass reaches the return.
        missingId: {
            // Lookups run in field order and the first absent id ends the search, so later ids are
            // not checked in that call.
            id = R.id.address;
            TextView address = rootView.findViewById(id);
            if (address == null) {
                break missingId;
            }

            // This id is written in camel case, so its constant is R.id.addressContainer, unlike
            // the underscore names around it.
            id = R.id.addressContainer;
            FrameLayout addressContainer = rootView.findViewById(id);
            if (addressContainer == null) {
                break missingId;
            }

            id = R.id.address_item;
            ConstraintLayout addressItem = rootView.findViewById(id);
            if (addressItem == null) {
                break missingId;
            }

            id = R.id.btn_attend_online;
            // findViewById searches the root and its descendants; assigning to a Button local
            // casts the result, so a view of another class under this id throws ClassCastException
            // instead of breaking.
            Button btnAttendOnline = rootView.findViewById(id);
            if (btnAttendOnline == null) {
                break missingId;
            }

            id = R.id.btn_view_all_times;
            Button btnViewAllTimes = rootView.findViewById(id);
            if (btnViewAllTimes == null) {
                break missingId;
            }

            id = R.id.btn_view_launch_info;
            Button btnViewLaunchInfo = rootView.findViewById(id);
            if (btnViewLaunchInfo == null) {
                break missingId;
            }

            id = R.id.call_us;
            FrameLayout callUs = rootView.findViewById(id);
            if (callUs == null) {
                break missingId;
            }

            id = R.id.call_us_item;
            ConstraintLayout callUsItem = rootView.findViewById(id);
            if (callUsItem == null) {
                break missingId;
            }

            id = R.id.church_online_info;
            LinearLayout churchOnlineInfo = rootView.findViewById(id);
            if (churchOnlineInfo == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.email_us;
            FrameLayout emailUs = rootView.findViewById(id);
            if (emailUs == null) {
                break missingId;
            }

            id = R.id.email_us_item;
            ConstraintLayout emailUsItem = rootView.findViewById(id);
            if (emailUsItem == null) {
                break missingId;
            }

            id = R.id.facebook;
            FrameLayout facebook = rootView.findViewById(id);
            if (facebook == null) {
                break missingId;
            }

            id = R.id.facebook_item;
            ConstraintLayout facebookItem = rootView.findViewById(id);
            if (facebookItem == null) {
                break missingId;
            }

            id = R.id.info;
            ConstraintLayout info = rootView.findViewById(id);
            if (info == null) {
                break missingId;
            }

            id = R.id.instagram;
            FrameLayout instagram = rootView.findViewById(id);
            if (instagram == null) {
                break missingId;
            }

            id = R.id.instagram_item;
            ConstraintLayout instagramItem = rootView.findViewById(id);
            if (instagramItem == null) {
                break missingId;
            }

            id = R.id.location_info;
            LinearLayout locationInfo = rootView.findViewById(id);
            if (locationInfo == null) {
                break missingId;
            }

            id = R.id.more_about_church_online;
            FrameLayout moreAboutChurchOnline = rootView.findViewById(id);
            if (moreAboutChurchOnline == null) {
                break missingId;
            }

            id = R.id.more_about_church_online_item;
            ConstraintLayout moreAboutChurchOnlineItem = rootView.findViewById(id);
            if (moreAboutChurchOnlineItem == null) {
                break missingId;
            }

            id = R.id.pastor_image;
            ImageView pastorImage = rootView.findViewById(id);
            if (pastorImage == null) {
                break missingId;
            }

            id = R.id.pastor_info;
            FrameLayout pastorInfo = rootView.findViewById(id);
            if (pastorInfo == null) {
                break missingId;
            }

            id = R.id.pastor_name;
            TextView pastorName = rootView.findViewById(id);
            if (pastorName == null) {
                break missingId;
            }

            id = R.id.pre_launch_info;
            LinearLayout preLaunchInfo = rootView.findViewById(id);
            if (preLaunchInfo == null) {
                break missingId;
            }

            id = R.id.times;
            RecyclerView times = rootView.findViewById(id);
            if (times == null) {
                break missingId;
            }

            // title is the last lookup, so a layout lacking only title still runs every earlier
            // findViewById before failing.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast needs rootView to be a NestedScrollView; otherwise ClassCastException is
            // thrown here, after every lookup has passed.
            return new FragmentCampusDetails1Binding((NestedScrollView) rootView, address,
                    addressContainer, addressItem, btnAttendOnline, btnViewAllTimes,
                    btnViewLaunchInfo, callUs, callUsItem, churchOnlineInfo, divider, emailUs,
                    emailUsItem, facebook, facebookItem, info, instagram, instagramItem,
                    locationInfo, moreAboutChurchOnline, moreAboutChurchOnlineItem, pastorImage,
                    pastorInfo, pastorName, preLaunchInfo, times, title);
        }
        // Reached only by a break, so id still holds the failing lookup: with address and
        // addressContainer found but no address_item, id is R.id.address_item and the message
        // names that id.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix with the resource name, which getResourceName gives
        // in package:type/entry form, ending in id/address_item in that case.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
