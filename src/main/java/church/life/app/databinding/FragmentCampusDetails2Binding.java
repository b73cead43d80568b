/*
 * Collects the required views of the fragment_campus_details_2 layout, rooted in a
 * NestedScrollView. It also wraps one included section in its own ViewSpecialServiceTimesBinding.
 * inflate creates the tree and passes the root to bind. bind resolves each id in order, builds the
 * nested binding from the special_service_times_card view, and throws a NullPointerException
 * naming the first absent id. Nine fields prefixed btn are FrameLayouts. Several ids also appear
 * in the details_1 binding, among them address, title, pastor_image, btn_attend_online and
 * btn_view_launch_info; there the last two are typed Button.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentCampusDetails2Binding implements ViewBinding {
    /**
     * Private; exposed only through getRoot, typed as NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final FrameLayout btnAddressNavigation;

    /**
     * A FrameLayout here, while details_1 binds the same id as a Button; each binding casts to its
     * own type, so a layout must match the binding that reads it.
     */
    @NonNull
    public final FrameLayout btnAttendOnline;

    @NonNull
    public final FrameLayout btnCallUs;

    @NonNull
    public final FrameLayout btnEmailUs;

    @NonNull
    public final FrameLayout btnFacebook;

    @NonNull
    public final FrameLayout btnInstagram;

    @NonNull
    public final FrameLayout btnMoreAboutChurchOnline;

    @NonNull
    public final FrameLayout btnSendInvite;

    @NonNull
    public final FrameLayout btnViewLaunchInfo;

    @NonNull
    public final ImageView campusImage;

    @NonNull
    public final CardView contactUsCard;

    @NonNull
    public final TextView contactUsHeader;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView pastorImage;

    /**
     * CardView fields need the androidx CardView class or a subclass under that id; a view of
     * another class fails the cast in bind.
     */
    @NonNull
    public final CardView pastorImageContainer;

    @NonNull
    public final CardView preLaunchInfoCard;

    /**
     * Held bare; this class attaches no adapter.
     */
    @NonNull
    public final RecyclerView serviceTimes;

    @NonNull
    public final CardView serviceTimesCard;

    @NonNull
    public final TextView serviceTimesDescription;

    @NonNull
    public final TextView serviceTimesFootnote;

    @NonNull
    public final TextView serviceTimesTitle;

    /**
     * Not a view but a binding object for an included section, built by passing the view found
     * under special_service_times_card to that class's bind.
     */
    @NonNull
    public final ViewSpecialServiceTimesBinding specialServiceTimesCard;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, which passes only non-null views and an already
     * built nested binding.
     */
    private FragmentCampusDetails2Binding(@NonNull NestedScrollView rootView,
            @NonNull TextView address, @NonNull FrameLayout btnAddressNavigation,
            @NonNull FrameLayout btnAttendOnline, @NonNull FrameLayout btnCallUs,
            @NonNull FrameLayout btnEmailUs, @NonNull FrameLayout btnFacebook,
            @NonNull FrameLayout btnInstagram, @NonNull FrameLayout btnMoreAboutChurchOnline,
            @NonNull FrameLayout btnSendInvite, @NonNull FrameLayout btnViewLaunchInfo,
            @NonNull ImageView campusImage, @NonNull CardView contactUsCard,
            @NonNull TextView contactUsHeader, @NonNull TextView description,
            @NonNull ImageView pastorImage, @NonNull CardView pastorImageContainer,
            @NonNull CardView preLaunchInfoCard, @NonNull RecyclerView serviceTimes,
            @NonNull CardView serviceTimesCard, @NonNull TextView serviceTimesDescription,
            @NonNull TextView serviceTimesFootnote, @NonNull TextView serviceTimesTitle,
            @NonNull ViewSpecialServiceTimesBinding specialServiceTimesCard,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.address = address;
        this.btnAddressNavigation = btnAddressNavigation;
        this.btnAttendOnline = btnAttendOnline;
        this.btnCallUs = btnCallUs;
        this.btnEmailUs = btnEmailUs;
        this.btnFacebook = btnFacebook;
        this.btnInstagram = btnInstagram;
        this.btnMoreAboutChurchOnline = btnMoreAboutChurchOnline;
        this.btnSendInvite = btnSendInvite;
        this.btnViewLaunchInfo = btnViewLaunchInfo;
        this.campusImage = campusImage;
        this.contactUsCard = contactUsCard;
        this.contactUsHeader = contactUsHeader;
        this.description = description;
        this.pastorImage = pastorImage;
        this.pastorImageContainer = pastorImageContainer;
        this.preLaunchInfoCard = preLaunchInfoCard;
        this.serviceTimes = serviceTimes;
        this.serviceTimesCard = serviceTimesCard;
        this.serviceTimesDescription = serviceTimesDescription;
        this.serviceTimesFootnote = serviceTimesFootnote;
        this.serviceTimesTitle = serviceTimesTitle;
        this.specialServiceTimesCard = specialServiceTimesCard;
        this.title = title;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCampusDetails2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build the root's LayoutParams from, so its
        // layout_ attributes are not applied until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCampusDetails2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets a given parent shape the LayoutParams without attaching; addView below does
        // the attach, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_campus_details_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The attach happens before bind, so if a lookup fails, the root stays in the parent when
        // the exception propagates.
        return bind(root);
    }

    @NonNull
    public static FragmentCampusDetails2Binding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Any absent view breaks out of this block at once; only a complete pass reaches the
        // return.
        missingId: {
            id = R.id.address;
            TextView address = rootView.findViewById(id);
            if (address == null) {
                break missingId;
            }

            // findViewById searches rootView and its descendants; assigning to a FrameLayout local
            // casts the result, so a view of another class under this id throws ClassCastException
            // instead of breaking.
            id = R.id.btn_address_navigation;
            FrameLayout btnAddressNavigation = rootView.findViewById(id);
            if (btnAddressNavigation == null) {
                break missingId;
            }

            id = R.id.btn_attend_online;
            FrameLayout btnAttendOnline = rootView.findViewById(id);
            if (btnAttendOnline == null) {
                break missingId;
            }

            id = R.id.btn_call_us;
            FrameLayout btnCallUs = rootView.findViewById(id);
            if (btnCallUs == null) {
                break missingId;
            }

            id = R.id.btn_email_us;
            FrameLayout btnEmailUs = rootView.findViewById(id);
            if (btnEmailUs == null) {
                break missingId;
            }

            id = R.id.btn_facebook;
            FrameLayout btnFacebook = rootView.findViewById(id);
            if (btnFacebook == null) {
                break missingId;
            }

            id = R.id.btn_instagram;
            FrameLayout btnInstagram = rootView.findViewById(id);
            if (btnInstagram == null) {
                break missingId;
            }

            id = R.id.btn_more_about_church_online;
            FrameLayout btnMoreAboutChurchOnline = rootView.findViewById(id);
            if (btnMoreAboutChurchOnline == null) {
                break missingId;
            }

            id = R.id.btn_send_invite;
            FrameLayout btnSendInvite = rootView.findViewById(id);
            if (btnSendInvite == null) {
                break missingId;
            }

            id = R.id.btn_view_launch_info;
            FrameLayout btnViewLaunchInfo = rootView.findViewById(id);
            if (btnViewLaunchInfo == null) {
                break missingId;
            }

            id = R.id.campus_image;
            ImageView campusImage = rootView.findViewById(id);
            if (campusImage == null) {
                break missingId;
            }

            id = R.id.contact_us_card;
            CardView contactUsCard = rootView.findViewById(id);
            if (contactUsCard == null) {
                break missingId;
            }

            id = R.id.contact_us_header;
            TextView contactUsHeader = rootView.findViewById(id);
            if (contactUsHeader == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            // pastor_image is looked up before pastor_image_container, so when both are absent the
            // message names pastor_image.
            id = R.id.pastor_image;
            ImageView pastorImage = rootView.findViewById(id);
            if (pastorImage == null) {
                break missingId;
            }

            id = R.id.pastor_image_container;
            CardView pastorImageContainer = rootView.findViewById(id);
            if (pastorImageContainer == null) {
                break missingId;
            }

            id = R.id.pre_launch_info_card;
            CardView preLaunchInfoCard = rootView.findViewById(id);
            if (preLaunchInfoCard == null) {
                break missingId;
            }

            id = R.id.service_times;
            RecyclerView serviceTimes = rootView.findViewById(id);
            if (serviceTimes == null) {
                break missingId;
            }

            id = R.id.service_times_card;
            CardView serviceTimesCard = rootView.findViewById(id);
            if (serviceTimesCard == null) {
                break missingId;
            }

            id = R.id.service_times_description;
            TextView serviceTimesDescription = rootView.findViewById(id);
            if (serviceTimesDescription == null) {
                break missingId;
            }

            id = R.id.service_times_footnote;
            TextView serviceTimesFootnote = rootView.findViewById(id);
            if (serviceTimesFootnote == null) {
                break missingId;
            }

            id = R.id.service_times_title;
            TextView serviceTimesTitle = rootView.findViewById(id);
            if (serviceTimesTitle == null) {
                break missingId;
            }

            id = R.id.special_service_times_card;
            // Kept as plain View, so this step does not check the class of the included layout's
            // root.
            View specialServiceTimesCard = rootView.findViewById(id);
            if (specialServiceTimesCard == null) {
                break missingId;
            }
            // The nested binding is built as soon as its view is found, before title is looked up,
            // so any exception from that bind comes ahead of a missing-title error.
            ViewSpecialServiceTimesBinding binding_specialServiceTimesCard = ViewSpecialServiceTimesBinding.bind(specialServiceTimesCard);

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast to NestedScrollView runs only after every lookup passes, so a wrong root
            // type shows up as ClassCastException rather than as the missing-view error.
            return new FragmentCampusDetails2Binding((NestedScrollView) rootView, address,
                    btnAddressNavigation, btnAttendOnline, btnCallUs, btnEmailUs, btnFacebook,
                    btnInstagram, btnMoreAboutChurchOnline, btnSendInvite, btnViewLaunchInfo,
                    campusImage, contactUsCard, contactUsHeader, description, pastorImage,
                    pastorImageContainer, preLaunchInfoCard, serviceTimes, serviceTimesCard,
                    serviceTimesDescription, serviceTimesFootnote, serviceTimesTitle,
                    binding_specialServiceTimesCard, title);
        }
        // id is left at the lookup that broke out: with every btn view found but no campus_image,
        // id equals R.id.campus_image and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // concat joins the fixed prefix and the resource name, which getResourceName returns in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
