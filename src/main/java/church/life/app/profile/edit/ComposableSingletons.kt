/*
 * Holds composable lambdas for previews of the complete-profile and edit-profile screens: top
 * bars, an address sheet body, a button label, and full screen layouts filled with sample values
 * and empty callbacks. Each screen preview passes a sibling top-bar lambda to Scaffold as its
 * topBar. It then puts one LazyColumn item holding a Column of section views in a fixed order. The
 * two edit-profile previews differ only in mode and first name. From the mode they derive whether
 * required-info errors and optional labels are shown, and whether the delete-account button is
 * added.
 */
package church.life.app.profile.edit

import church.life.app.R
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.profile.address.EditAddressView
import church.life.app.profile.edit.composable.EditAvatarView
import church.life.app.profile.edit.model.EditProfileMode
import church.life.app.profile.edit.model.EditProfileState
import church.life.app.theme.LifeChurchTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.w
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Composables for the complete-profile preview; the top bar below is reused as the Scaffold
 * topBar.
 */
object `ComposableSingletons$CompleteProfileViewKt` {
    /**
     * Titled with the complete-profile string; the Down navigation button has an empty click
     * handler, so tapping it does nothing here.
     */
    internal val `lambda$-2099215573`: @Composable () -> Unit = {
        LCTopAppBar(
            title = stringResource(R.string.complete_profile_title),
            navigationButton = LCTopAppBar.NavigationButton.Down {},
        )
    }

    // Preview of the complete-profile screen with sample data.
    internal val `lambda$719796079`: @Composable () -> Unit = {
        val focusManager = LocalFocusManager.current
        Scaffold(
            topBar = `lambda$-2099215573`,
            containerColor = LifeChurchTheme.colors.canvas.secondary,
        ) { paddingValues ->
            LazyColumn(
                modifier = Modifier.h().padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The whole form sits in a single item, so the LazyColumn scrolls and centers one
                // Column rather than loading rows one by one.
                item {
                    // The theme's maxContentWidth goes to the modifier before the 16dp padding.
                    // The parent's CenterHorizontally places this Column in the middle of the
                    // list.
                    Column(
                        modifier = Modifier.w(LifeChurchTheme.dimensions.maxContentWidth).padding(16.dp),
                    ) {
                        // Both leading arguments are null and the callback is empty.
                        EditAvatarView(null, null, {})
                        // The date arrives already formatted as text, so this view receives a
                        // display string rather than a date value.
                        CompletePersonalInfoView(focusManager, "Mar 20, 1999", {}, false)
                        // The contact value is null and showRequiredInfoError is off, unlike the
                        // edit-profile quick sign-up preview.
                        CompleteContactInfoView(focusManager, null, {}, showRequiredInfoError = false)
                    }
                }
            }
        }
    }
}

/**
 * Composables for the edit-profile screen: an address sheet body, an address button label, and two
 * previews that differ only in mode.
 */
object `ComposableSingletons$EditProfileViewKt` {
    /**
     * Passes the caller's sheet-closing callback through unchanged, so EditAddressView can dismiss
     * its own sheet.
     */
    internal val `lambda$-726806029`: @Composable (closeSheet: () -> Unit) -> Unit = { closeSheet ->
        EditAddressView(closeSheet = closeSheet)
    }

    /**
     * The RowScope receiver lets this label fill a Row-based slot. It uses the ghost button text
     * color and the subhead style with only its font weight replaced.
     */
    internal val `lambda$-1784598735`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.edit_profile_address_edit),
            color = LifeChurchTheme.colors.buttons.ghost.text,
            style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.b()),
        )
    }

    /**
     * Default save-button state with two empty callbacks.
     */
    internal val `lambda$-1646828021`: @Composable () -> Unit = {
        EditProfileTopAppBar(EditProfileState.SaveButtonState.Default, {}, {})
    }

    // Preview of the edit-profile screen in the default mode.
    internal val `lambda$208182863`: @Composable () -> Unit = {
        val mode: EditProfileMode = EditProfileMode.Default
        val showRequiredInfoError = mode == EditProfileMode.QuickSignUp
        val showOptionalLabel = mode != EditProfileMode.QuickSignUp
        val focusManager = LocalFocusManager.current
        Scaffold(
            topBar = `lambda$-1646828021`,
            containerColor = LifeChurchTheme.colors.canvas.secondary,
        ) { paddingValues ->
            LazyColumn(
                modifier = Modifier.h().padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                item {
                    Column(
                        modifier = Modifier.w(LifeChurchTheme.dimensions.maxContentWidth).padding(16.dp),
                    ) {
                        EditAvatarView(null, null, {})
                        // With mode Default, showRequiredInfoError works out to false and
                        // showOptionalLabel to true, and both are passed last. Alex and Morgan
                        // fill both name fields.
                        EditPersonalInfoView(
                            focusManager,
                            "Alex",
                            "Morgan",
                            "Mar 20, 1999",
                            {},
                            {},
                            {},
                            showRequiredInfoError,
                            showOptionalLabel,
                        )
                        // Location values are null; it shares the same required-error flag as the
                        // other sections.
                        EditMyLocationView(null, null, {}, showRequiredInfoError)
                        // A sample email is given while the second value stays null.
                        EditContactInfoView(
                            focusManager,
                            "alex.m@mail.example",
                            null,
                            {},
                            {},
                            showRequiredInfoError,
                            showOptionalLabel,
                        )
                        // Default passes this check, so the delete-account button appears under
                        // the form.
                        if (mode != EditProfileMode.QuickSignUp) {
                            DeleteAccountButton {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Same top bar as the default preview, kept separate for the quick sign-up preview.
     */
    internal val `lambda$-2015502824`: @Composable () -> Unit = {
        EditProfileTopAppBar(EditProfileState.SaveButtonState.Default, {}, {})
    }

    // Preview of the edit-profile screen in the quick sign-up mode.
    internal val `lambda$-334916780`: @Composable () -> Unit = {
        val mode: EditProfileMode = EditProfileMode.QuickSignUp
        val showRequiredInfoError = mode == EditProfileMode.QuickSignUp
        val showOptionalLabel = mode != EditProfileMode.QuickSignUp
        val focusManager = LocalFocusManager.current
        Scaffold(
            topBar = `lambda$-2015502824`,
            containerColor = LifeChurchTheme.colors.canvas.secondary,
        ) { paddingValues ->
            LazyColumn(
                modifier = Modifier.h().padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                item {
                    Column(
                        modifier = Modifier.w(LifeChurchTheme.dimensions.maxContentWidth).padding(16.dp),
                    ) {
                        EditAvatarView(null, null, {})
                        // With mode QuickSignUp, showRequiredInfoError becomes true and
                        // showOptionalLabel false. The first name is null here, so the preview
                        // pairs a missing first name with errors enabled.
                        EditPersonalInfoView(
                            focusManager,
                            null,
                            "Morgan",
                            "Mar 20, 1999",
                            {},
                            {},
                            {},
                            showRequiredInfoError,
                            showOptionalLabel,
                        )
                        // The required-error flag is true, with location still null.
                        EditMyLocationView(null, null, {}, showRequiredInfoError)
                        EditContactInfoView(
                            focusManager,
                            "alex.m@mail.example",
                            null,
                            {},
                            {},
                            showRequiredInfoError,
                            showOptionalLabel,
                        )
                        // QuickSignUp fails this check, so this preview has no delete-account
                        // button.
                        if (mode != EditProfileMode.QuickSignUp) {
                            DeleteAccountButton {}
                        }
                    }
                }
            }
        }
    }
}
