/*
 * Lets a signed-in user edit their first and last name, preferred campus and avatar. Two
 * coroutines collect AppViewModel state and refill the name fields, the avatar and the campus
 * spinner whenever the user or the location list changes. A new avatar comes from a gallery pick
 * or a camera capture through onActivityResult. It is shrunk to fit 512x512 on a background Task,
 * written as a JPEG to the cache, uploaded through AccountUtil and then deleted. The edit menu
 * action saves the name and campus, and closes the activity with RESULT_OK only when both steps
 * report success.
 */
package church.life.app.ui.profile.lifechurch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import church.life.Settings
import church.life.app.R
import church.life.app.extensions.newImageFile
import church.life.app.locations.extensions.isMyLocation
import church.life.app.ui.BaseFragment
import church.life.app.util.AccountUtil
import church.life.app.util.AppMessagesUtil
import church.life.app.util.BitmapUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.network.profile.model.ProfileUser
import coil.load
import coil.transform.CircleCropTransformation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nuclei.task.Result
import nuclei.task.Task
import nuclei.task.Tasks

class EditProfileFragment : BaseFragment() {

  /**
   * Cancelled in onDestroy, which stops both state collectors launched by observe().
   */
  private val scope = MainScope()
  private var disposable: Disposable? = null

  private fun observe() {
    observeUser()
    observeLocations()
  }

  /**
   * distinctUntilChanged rebuilds the spinner only when the location list itself changes, not on
   * every unrelated state emission.
   */
  private fun observeLocations() = scope.launch {
    AppViewModel.model.stateFlow
      .map { it.location.locations }
      .distinctUntilChanged()
      .collect(::updateLocationsList)
  }

  /**
   * The user is cached before onUser runs, so that shouldUpdateName compares the typed text
   * against the latest server values.
   */
  private fun observeUser() = scope.launch {
    AppViewModel.model.stateFlow
      .map { it.account.user }
      .distinctUntilChanged()
      .collect {
        user = it
        onUser(it)
      }
  }

  /**
   * The picked image comes back in onActivityResult under TAKE_FROM_GALLERY.
   */
  private fun onChoosePhoto() {
    val pickPhoto = Intent(Intent.ACTION_GET_CONTENT, null)
    pickPhoto.type = "image/*"
    pickPhoto.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name)
    startActivityForResult(pickPhoto, TAKE_FROM_GALLERY)
  }

  /**
   * Taps that arrive while an earlier save job is still active are ignored; onDestroy cancels this
   * job explicitly because it runs on its own MainScope rather than on scope.
   */
  private var editUserJob: Job? = null
  private fun onEditUser() {
    if (editUserJob == null || !editUserJob!!.isActive) {
      editUserJob = MainScope().launch {
        // The campus update starts only after updateName calls back. updateName always passes
        // true, so in practice the campus result alone decides whether the activity closes.
        updateName{ updateNameResult ->
          updatePreferredCampusIfNeeded { campusResult ->
            if (updateNameResult && campusResult) {
              activity?.setResult(Activity.RESULT_OK)
              activity?.supportFinishAfterTransition()
            }
          }
        }
      }
    }
  }

  /**
   * Shows an error when there is no camera feature or no PackageManager; if no app resolves the
   * capture intent, nothing happens.
   */
  private fun onTakePicture() {
    val packageManager = context?.packageManager
    if (packageManager == null || !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
      AppMessagesUtil.showErrorMessage(activity, Exception("No camera"))
    } else {
      val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
      if (intent.resolveActivity(packageManager) != null) {
        startActivityForResult(intent, TAKE_FROM_CAMERA)
      }
    }
  }

  internal var user: ProfileUser? = null
  /**
   * If the fragment is no longer attached, the temporary file is deleted without being uploaded.
   * Otherwise the loader stays visible until onUser hides it when the updated user arrives.
   */
  private fun onUploadImage(file: File?) {
    if (!isAdded) {
      file?.delete()
      return
    }
    if (file != null) {
      requireView().findViewById<ProgressBar>(R.id.avatar_loader)!!.visibility = View.VISIBLE
      val fileType: String = file.name
      AccountUtil.uploadAvatar(fileType, file.readBytes())
      // The bytes are already in memory, so the cache file can be removed straight after the
      // upload call.
      file.delete()
    }
  }

  /**
   * The avatar loader is hidden even when the user is null; the fields and image are filled only
   * for a non-null user. A null avatarUrl leaves the placeholder in place.
   */
  internal fun onUser(user: ProfileUser?) {
    val activity = activity ?: return
    requireView().findViewById<ProgressBar>(R.id.avatar_loader)!!.visibility = View.GONE

    if (user != null) {
      if (user.avatarUrl != null) {
        requireView().findViewById<ImageView>(R.id.profile_avatar)!!.load(user.avatarUrl) {
          transformations(CircleCropTransformation())
        }
      }
      requireView().findViewById<EditText>(R.id.first_name)!!.setText(user.firstName)
      requireView().findViewById<EditText>(R.id.last_name)!!.setText(user.lastName)
      requireView().findViewById<EditText>(R.id.first_name)!!.requestFocus()

      activity.supportInvalidateOptionsMenu()
    }
  }

  /**
   * Scales the image so its longer side becomes 512 while keeping the aspect ratio; images already
   * within 512x512 are not scaled. For example, 2000x1000 gives 512x256, and 1000x3000 gives
   * 170x512 because 512*1000/3000 truncates. On any failure onComplete(null) is called, so
   * onResult still hides the loading indicator and onUploadImage does nothing.
   */
  private fun processBitmap(picked: Bitmap?) {
    var bitmap = picked ?: return
    val loading = AppMessagesUtil.showLoading(activity, view)
    Tasks.execute(object : Task<File?>() {
      override fun getId(): String {
        return "resize-avatar-edit"
      }

      override fun run(context: Context) {
        try {
          val origWidth = bitmap.width
          val origHeight = bitmap.height
          val destWidth = 512
          val destHeight = 512
          if (origWidth > destWidth || origHeight > destHeight) {
            var newWidth = destWidth
            var newHeight = destHeight
            if (origWidth > origHeight) {
              newHeight = destHeight * origHeight / origWidth
            } else if (origWidth < origHeight) {
              newWidth = destWidth * origWidth / origHeight
            } else if (origWidth == origHeight) {
              newHeight = destHeight
              newWidth = destWidth
            }
            val scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
            // The original is recycled once the scaled copy exists, and the scaled copy is
            // recycled after compression.
            bitmap.recycle()
            bitmap = scaled
          }
          val shareFile = context.cacheDir.newImageFile("avatar")
          val fos = FileOutputStream(shareFile)
          // Quality 100 keeps the maximum JPEG quality; only the resize reduces the size.
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
          bitmap.recycle()
          fos.close()
          onComplete(shareFile)
        } catch (t: Throwable) {
          Log.e(TAG, "couldn't decode image", t)
          AppMessagesUtil.showErrorMessage(activity, Exception(t.message))
          onComplete(null)
        }
      }
    }).addCallback(object : Result.CallbackAdapter<File?>() {
      // Reports the error through the same message helper used elsewhere in the fragment.
      override fun onException(e: Exception) {
        AppMessagesUtil.showErrorMessage(activity, e)
      }

      override fun onResult(file: File?) {
        AppMessagesUtil.hideLoading(activity, loading)
        onUploadImage(file)
      }
    })
  }

  /**
   * With no cached user, any text differs from null, so this returns true and the name is sent.
   */
  private fun shouldUpdateName(firstName: String, lastName: String): Boolean {
    return firstName != user?.firstName || lastName != user?.lastName
  }

  /**
   * Selects the index of the entry for which isMyLocation() is true, or 0 if there is none. If
   * several entries match, the last one wins. Null entries still get a row, shown with an empty
   * label.
   */
  internal fun updateLocationsList(list: List<SharedLocation?>) {
    val ctx = context ?: return
    var pos = 0
    val array = list.mapIndexed { index, location ->
      if (location?.isMyLocation() == true) pos = index
      LocationModel(location)
    }
    view?.findViewById<Spinner>(R.id.favorite_location)?.adapter = ArrayAdapter(
      ctx, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, array
    )
    view?.findViewById<Spinner>(R.id.favorite_location)?.setSelection(pos)
  }

  /**
   * Only the name change is sent; this method does not wait for the update to finish before
   * reporting success.
   */
  private fun updateName(callback: (Boolean) -> Unit) {
    val firstName = requireView().findViewById<EditText>(R.id.first_name)!!.text.toString()
    val lastName = requireView().findViewById<EditText>(R.id.last_name)!!.text.toString()
    if (shouldUpdateName(firstName, lastName)) {
      AccountUtil.updateName(firstName, lastName)
    }
    callback(true)
  }
  
  /**
   * Nothing is sent when no entry is selected or when the selection is an isMyLocation() entry. A
   * selection with no guid shows an error and reports false, which keeps the screen open.
   */
  internal fun updatePreferredCampusIfNeeded(callback: (Boolean) -> Unit) {
    val spinner = requireView().findViewById<Spinner>(R.id.favorite_location)!!
    val selected = (spinner.selectedItem as? LocationModel)?.location
    if (selected != null && !selected.isMyLocation()) {
      val guid = selected.guid
      if (guid != null) {
        AccountUtil.updatePreferredCampus(guid)
        callback(true)
      } else {
        val errorMsg = getString(R.string.profile_error_update_campus)
        AppMessagesUtil.showErrorMessage(activity, Exception(errorMsg))
        callback(false)
      }
    } else {
      callback(true)
    }
  }

  /**
   * Results other than RESULT_OK, such as a cancelled pick, are ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        TAKE_FROM_GALLERY -> {
          processBitmap(BitmapUtil.loadBitmap(activity, data?.dataString, 1))
        }
        TAKE_FROM_CAMERA -> {
          // Without EXTRA_OUTPUT, the camera app returns only a small bitmap in the "data" extra.
          processBitmap(data?.extras?.get("data") as? Bitmap)
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this call, onCreateOptionsMenu would not be invoked, and the save action would not
    // appear.
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.profile_edit, menu)
    // Replaces the title defined in the menu resource with the edit_profile string.
    menu.findItem(R.id.action_edit).setTitle(R.string.edit_profile)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_profile_edit, container, false)
  }

  /**
   * Releases the subscription and both coroutine sources before the fragment itself is torn down.
   */
  override fun onDestroy() {
    disposable?.dispose()
    editUserJob?.cancel()
    scope.cancel()
    super.onDestroy()
  }

  /**
   * Saving requires a logged-in session, and the item is always passed on to super as well.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_edit) {
      if (Settings.securityManager().isLoggedIn)
        onEditUser()
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // The size check matches the two permissions requested in onViewCreated and guards against an
    // empty result from a cancelled request. The camera opens only if both are granted.
    if (requestCode == PERMISSION_CAMERA && grantResults.size == 2) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
        grantResults[1] == PackageManager.PERMISSION_GRANTED
      ) {
        onTakePicture()
      }
    }
  }

  /**
   * The placeholder is set first; onUser replaces it when the user has an avatarUrl.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val activity = activity ?: return
    requireView().findViewById<ImageView>(R.id.profile_avatar)!!.setImageDrawable(
      VectorDrawableCompat.create(resources, R.drawable.profile_placeholder, activity.theme)
    )
    requireView().findViewById<ImageView>(R.id.profile_avatar)!!.setOnClickListener {
      val adapter = ArrayAdapter(
        activity, android.R.layout.simple_dropdown_item_1line, resources.getStringArray(R.array.edit_avatar)
      )
      // Index 0 picks from the gallery and index 1 uses the camera, following the order of
      // R.array.edit_avatar. Permissions are checked when an option is tapped, and only the camera
      // path needs them.
      MaterialAlertDialogBuilder(activity).setAdapter(adapter) { _, i ->
        val hasPermissions = ContextCompat.checkSelfPermission(
          activity, android.Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
          activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        when (i) {
          0 -> {
            onChoosePhoto()
          }
          1 -> {
            if (hasPermissions) {
              onTakePicture()
            } else {
              requestPermissions(
                arrayOf(
                  android.Manifest.permission.CAMERA,
                  android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                PERMISSION_CAMERA
              )
            }
          }
        }
      }.show()
    }

    // Observation starts last, so onUser and updateLocationsList find the view already set up.
    observe()
  }

  /**
   * These request codes let onActivityResult and onRequestPermissionsResult tell the avatar
   * sources and the permission request apart.
   */
  companion object {
    private const val TAKE_FROM_GALLERY = 101
    private const val TAKE_FROM_CAMERA = 102
    private const val PERMISSION_CAMERA = 103
    const val TAG = "EditProfileFragment"
  }

  /**
   * ArrayAdapter labels each spinner row by calling toString, so a location or name that is null
   * shows an empty row.
   */
  class LocationModel(
    val location: SharedLocation?
  ) {

    override fun toString(): String {
      return location?.name ?: ""
    }
  }
}
