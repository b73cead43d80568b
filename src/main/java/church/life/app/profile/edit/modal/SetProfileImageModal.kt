/*
 * Shows a bottom sheet that offers to set the profile image from the camera or the gallery, and
 * hands the chosen picture to EditProfileViewModel as a bitmap. The stateful SetProfileImageModal
 * overload builds the activity-result launchers and passes click handlers to the stateless
 * overload, which draws the sheet through SetProfileImageView. On the camera path the CAMERA
 * permission is checked or requested, a cache file gets a FileProvider URI kept in saveable state,
 * and the capture app writes into that URI. On the gallery path the picked URI comes back in the
 * result intent. In both cases a successful result hides the sheet and then decodes the URI into a
 * bitmap.
 */
package church.life.app.profile.edit.modal

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.PhotoLibrary
import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.FEATURE_CAMERA_ANY
import android.net.Uri
import android.provider.MediaStore

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider

import church.life.app.R
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.hasPermissionsGranted
import church.life.app.extensions.newImageFile
import church.life.app.extensions.uriToBitmap
import church.life.app.profile.edit.viewmodel.EditProfileViewModel
import church.life.app.theme.LifeChurchTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stateless sheet: onDismissRequest does nothing, so the sheet closes only when a caller hides
 * sheetState, for example through onCloseClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SetProfileImageModal(
    sheetState: SheetState,
    onCameraImageClick: () -> Unit,
    onGalleryImageClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // The sheet stays composed only while currentValue is not Hidden, so it leaves composition
    // once a hide() call completes.
    if (sheetState.currentValue != SheetValue.Hidden) {
        ModalBottomSheet(
            onDismissRequest = {},
            sheetState = sheetState,
            containerColor = LifeChurchTheme.colors.canvas.primary,
            dragHandle = null,
            tonalElevation = 3.dp,
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        ) {
            // The top bar's Down button is the only close control wired in this overload.
            SetProfileImageView(
                topAppBar = {
                    LCTopAppBar(
                        title = stringResource(id = R.string.edit_profile_set_profile_image_title),
                        navigationButton = LCTopAppBar.NavigationButton.Down(onClick = onCloseClick),
                        backgroundColor = LifeChurchTheme.colors.canvas.primary,
                    )
                },
                onCameraImageClick = onCameraImageClick,
                onGalleryImageClick = onGalleryImageClick
            )
        }
    }
}

/**
 * Lays out a column with a caller-supplied top bar, then a camera row and a gallery row, each
 * followed by a divider; both rows just forward taps to their callbacks.
 */
@Composable
fun SetProfileImageView(
    topAppBar: @Composable ColumnScope.() -> Unit,
    onCameraImageClick: () -> Unit,
    onGalleryImageClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        topAppBar()
        Divider(color = LifeChurchTheme.colors.separator)
        // clickable is applied before padding, so the padded area is part of the touch target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onCameraImageClick() }
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Outlined.PhotoCamera,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = LifeChurchTheme.colors.icons.primary
            )
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) makes the label take the leftover width, which pushes the arrow icon to
            // the end of the row.
            Text(
                text = stringResource(id = R.string.edit_profile_set_profile_image_image_from_camera),
                modifier = Modifier.weight(1f),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.headline
            )
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = LifeChurchTheme.colors.icons.secondary
            )
        }
        Divider(color = LifeChurchTheme.colors.separator, thickness = 1.5.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onGalleryImageClick() }
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.PhotoLibrary,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = LifeChurchTheme.colors.icons.primary
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(id = R.string.edit_profile_set_profile_image_image_from_gallery),
                modifier = Modifier.weight(1f),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.headline
            )
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = LifeChurchTheme.colors.icons.secondary
            )
        }
        Divider(color = LifeChurchTheme.colors.separator, thickness = 1.5.dp)
        // Adds fixed empty space below the last row at the bottom of the sheet.
        Spacer(modifier = Modifier.height(80.dp))
    }
}

/**
 * Stateful overload: coroutineScope defaults to a scope tied to this composition, and it is used
 * for every sheet hide and snackbar call below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SetProfileImageModal(
    sheetState: SheetState,
    snackBarState: SnackbarHostState,
    viewModel: EditProfileViewModel,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) {
    val context = LocalContext.current
    // Keeps the camera output URI, because the capture result does not return it; rememberSaveable
    // keeps it across recreation while the camera app is in front.
    val imageState = rememberSaveable { mutableStateOf<Uri?>(null) }
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // hide() is launched without waiting, so decoding runs while the sheet animates away.
            coroutineScope.launch { sheetState.hide() }
            // Reads back the URI stored before launch; if uriToBitmap yields null, the view model
            // is not updated.
            context
                .uriToBitmap(imageState.value)
                ?.let { viewModel.onAvatarImageChanged(it) }
        }
    }
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            coroutineScope.launch { sheetState.hide() }
            // The picked image URI is the result intent's data; a missing intent or URI skips the
            // update.
            result.data?.data
                ?.let { context.uriToBitmap(it) }
                ?.let { viewModel.onAvatarImageChanged(it) }
        }
    }
    // Does nothing if packageManager is null, and shows a snackbar instead when the device reports
    // no camera.
    val openCamera = {
        val packageManager = context.packageManager
        if (packageManager != null) {
            if (packageManager.hasSystemFeature(FEATURE_CAMERA_ANY)) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // If newImageFile returns null, no URI is stored and the camera is not launched.
                val photoFile = context.cacheDir.newImageFile("avatar.jpg")
                photoFile
                    ?.also {
                        // The authority must match a FileProvider declared in the manifest, and
                        // getUriForFile throws IllegalArgumentException for a file outside its
                        // configured paths.
                        val uri = FileProvider.getUriForFile(
                            context,
                            "church.life.app.fileProvider", it.absoluteFile
                        )
                        // The URI is stored before the launch so that the result callback can
                        // decode the captured photo from it.
                        imageState.value = uri
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        cameraLauncher.launch(intent)
                    }
            } else coroutineScope.launch { snackBarState.showSnackbar("No camera") }
        }
    }
    // The camera opens only if every requested permission was granted; a denial ends the flow
    // without any message.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.all { it.value }) {
            openCamera()
        }
    }
    // Opens the camera at once when CAMERA is already granted, otherwise asks first and continues
    // in permissionLauncher's callback.
    val openCameraWithPermissions = {
        val permissions = arrayOf(CAMERA)
        if (context.hasPermissionsGranted(permissions)) {
            openCamera()
        } else {
            permissionLauncher.launch(permissions)
        }
    }
    val openGallery = {
        val packageManager = context.packageManager
        if (packageManager != null) {
            val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
            galleryIntent.type = "image/*"
            galleryIntent.putExtra("outputFormat", "JPEG")
            // If no activity can handle the intent, nothing is launched and the user gets no
            // feedback.
            if (galleryIntent.resolveActivity(packageManager) != null) {
                pickImageLauncher.launch(galleryIntent)
            }
        }
    }
    // The close callback only hides the sheet, and the stateless overload then drops it from
    // composition.
    SetProfileImageModal(
        sheetState = sheetState,
        onCameraImageClick = openCameraWithPermissions,
        onGalleryImageClick = openGallery,
        onCloseClick = { coroutineScope.launch { sheetState.hide() } }
    )
}
