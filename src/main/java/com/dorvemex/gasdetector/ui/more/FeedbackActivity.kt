/*
 * Collects a feedback message, up to three images, contact details and optionally the app log,
 * then uploads the files and submits the feedback through the view model. The image list starts
 * with three empty slots. uploadImage fills the slot at currentImageIndex and asks the view model
 * to save the picture. The two view-model results are observed by FeedbackStateHandler instances.
 * On submit, the non-empty paths in imagePathMap become a list of paths and a list of storage keys
 * with matching indexes. The same list of keys goes to submitFeedback. name, email and phone must
 * all be non-empty both for submit to proceed and for updateSubmitButton to enable the button.
 */
package com.dorvemex.gasdetector.ui.more

import app.auth.UserSession as UserAccount
import app.devices.adapter.DeviceAdapter as SimpleAdapter
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ui.dialog.EditDialog
import com.dorvemex.gasdetector.ui.dialog.LoadingDialog
import com.dorvemex.gasdetector.databinding.ActivityFeedbackBinding as FeedbackBinding
import app.more.FeedbackLazyProvider
import app.more.FeedbackEmailConfirmListener
import app.more.FeedbackImagePickerListener
import app.more.FeedbackImageResultCallback
import app.more.FeedbackNameConfirmListener
import app.more.FeedbackStateHandler
import moreui.FeedbackTextWatcher
import app.device2.FragmentHolder as LoadingHelper
import app.viewmodel2.AppViewModel as FeedbackViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class FeedbackActivity : BaseActivity(), View.OnClickListener {
    /**
     * The nickname row reads and shows phone, not name. initData fills email and phone from the
     * account, and name is not set in this class.
     */
    var name: String? = null
    var email: String? = null
    var phone: String? = null

    val binding by lazy { FeedbackBinding.inflate(layoutInflater) }
    val viewModel by lazy { ViewModelProvider(this)[FeedbackViewModel::class.java] }

    /**
     * Both launchers stay null until initData registers them.
     */
    var pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    var takePhotoLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * The same index selects the adapter slot and the saved file name in uploadImage.
     */
    var currentImageIndex = 0
    var imageAdapter: SimpleAdapter? = null

    /**
     * At submit, the values are read with valueAt, which follows ascending key order, and null or
     * empty entries are skipped.
     */
    val imagePathMap = SparseArray<String>()
    /**
     * Both lists are cleared and rebuilt on every submit, and the key at index i belongs to the
     * path at index i.
     */
    val selectedImagePaths = ArrayList<String>()
    val selectedOssKeys = ArrayList<String>()

    val nameDialog by lazy { EditDialog() }
    val emailDialog by lazy { EditDialog() }
    /**
     * Its fragmentManager is checked before the loading dialog is shown, and the dialog is stored
     * on the helper.
     */
    val loadingHelper by lazy { LoadingHelper(supportFragmentManager) }

    // Colours of a filled contact row and of its placeholder.
    val nameHolder = lazy { FeedbackLazyProvider(this, 1).invoke() as Int }
    val contactHolder = lazy { FeedbackLazyProvider(this, 2).invoke() as Int }

    /**
     * The app log (logs.txt in the log folder the app writes) is attached only when the
     * upload-log box is checked.
     */
    val logFilePath by lazy { FeedbackLazyProvider(this, 4).invoke() as String }

    override fun getContentLayout(): ConstraintLayout {
        return binding.root
    }

    override fun getTitleRes(): Int {
        return R.string.feedback
    }

    override fun initListener() {
        binding.etContent.addTextChangedListener(FeedbackTextWatcher(this, 0))
    }

    override fun initView() {
        binding.emailView.setOnClickListener(this)
        binding.nameView.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)

        val context = activityContext
        // Three null entries give the list three empty image positions, which uploadImage later
        // replaces with Uris.
        val selectedList = arrayListOf<Uri?>(null, null, null)
        imageAdapter = SimpleAdapter(2).apply {
            this.context = context
            items = selectedList
        }

        binding.rvImages.layoutManager = LinearLayoutManager(activityContext, RecyclerView.HORIZONTAL, false)
        binding.rvImages.adapter = imageAdapter
        imageAdapter?.extra = FeedbackImagePickerListener(this)
    }

    override fun initData() {
        // 恢复联系方式
        if (UserAccount.email.isNotEmpty()) {
            if (Pattern.matches(
                    "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}",
                    UserAccount.email
                )
            ) {
                email = UserAccount.email
                binding.emailView.hint = UserAccount.email
            }
        }
        // The user name fills phone and the nickname row hint.
        if (UserAccount.userName.isNotEmpty()) {
            phone = UserAccount.userName
            binding.nameView.hint = UserAccount.userName
        }

        // The Activity Result API requires registration before the activity reaches STARTED, or
        // registerForActivityResult throws.
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), FeedbackImageResultCallback(this, 0) as ActivityResultCallback<Uri?>)

        takePhotoLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FeedbackImageResultCallback(this, 1) as ActivityResultCallback<androidx.activity.result.ActivityResult>)

        // savedImagePath.value is itself observable, so the observer is attached to that inner
        // value.
        viewModel.savedImagePath.value.observe(this, Observer(FeedbackStateHandler(this, 0)))

        viewModel.submitResult.observe(this, Observer(FeedbackStateHandler(this, 1)))
    }

    /**
     * Casts the adapter items to a mutable list, replaces the current slot, refreshes only that
     * item, and saves the image as feedback<index>.jpg, so slot 1 gives feedback1.jpg.
     */
    fun uploadImage(uri: Uri) {
        val adapter = imageAdapter
        if (adapter != null) {
            (adapter.items as ArrayList<Any?>)[currentImageIndex] = uri
            adapter.notifyItemChanged(currentImageIndex)
        }
        viewModel.saveImage(uri, "feedback$currentImageIndex.jpg")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.emailView.id -> {
                val title = getString(R.string.set_email)
                val content = email
                val hint = getString(R.string.please_enter_email)
                val listener = FeedbackEmailConfirmListener(this)
                val dialog = EditDialog()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("content", content)
                bundle.putString("contentHint", hint)
                // Email is passed limitLength 0, and the nickname dialog below is passed 32.
                bundle.putInt("limitLength", 0)
                dialog.arguments = bundle
                dialog.listener = listener
                dialog.showDialog(supportFragmentManager)
            }

            binding.nameView.id -> {
                hideSoftInput(binding.etContent, this)
                val title = getString(R.string.set_nickname)
                val content = phone
                val hint = getString(R.string.please_enter_nickname)
                val listener = FeedbackNameConfirmListener(this)
                val dialog = EditDialog()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("content", content)
                bundle.putString("contentHint", hint)
                bundle.putInt("limitLength", 32)
                dialog.arguments = bundle
                dialog.listener = listener
                dialog.showDialog(supportFragmentManager)
            }

            binding.tvSubmit.id -> {
                hideSoftInput(binding.etContent, this)
                // Submit does nothing if any of the three contact fields is missing or empty.
                if (name.isNullOrEmpty() || email.isNullOrEmpty() || phone.isNullOrEmpty()) {
                    // 输入信息不完整
                    return
                }
                val helper = loadingHelper
                val fragmentManager = helper.fragmentManager
                if (fragmentManager != null) {
                    val dialog = LoadingDialog()
                    val bundle = Bundle()
                    bundle.putString("content", "")
                    // The loading dialog gets an empty text and a 5000 ms duration.
                    bundle.putLong("duration", 5000L)
                    dialog.arguments = bundle
                    helper.dialog = dialog
                    dialog.showDialog(fragmentManager)
                }
                selectedImagePaths.clear()
                for (i in 0 until imagePathMap.size()) {
                    val path = imagePathMap.valueAt(i)
                    if(!path.isNullOrEmpty()) {
                        selectedImagePaths.add(path)
                    }
                }
                selectedOssKeys.clear()
                // One key per image, at the same index as its path, in the form
                // FABISENSE/<yyyyMM>/<epoch millis>.jpg, offset by the index so each key differs.
                for (i in selectedImagePaths.indices) {
                    // Adding i keeps the keys distinct within one submit. If the time is T, two
                    // images get keys ending in T.jpg and (T+1).jpg, each under the month of its
                    // own time.
                    val second = System.currentTimeMillis() + i
                    val date = Date(second)
                    val simpleDateFormat =
                        SimpleDateFormat("yyyyMM", Locale.US) //格式化当前系统日期
                    val datetimeStr: String = simpleDateFormat.format(date)
                    selectedOssKeys.add("FABISENSE/$datetimeStr/${second}.jpg")
                }

                // The log is appended after the images, so its key sits at the same index as its
                // path.
                if (binding.cbUploadLog.isChecked) {
                    selectedImagePaths.add(logFilePath)
                    selectedOssKeys.add("AppLogs/FABISENSE/Android/${UserAccount.userId}_${System.currentTimeMillis()}.txt")
                }
                // Files are uploaded only when there is at least one. submitFeedback runs in every
                // case, with an empty key list if nothing was selected.
                if (selectedImagePaths.isNotEmpty()) {
                    viewModel.uploadImages(selectedImagePaths, selectedOssKeys)
                }
                // The non-null assertions rely on the early return above for null or empty contact
                // fields.
                viewModel.submitFeedback(name!!, email!!, phone!!, selectedOssKeys)
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateSubmitButton(activity: FeedbackActivity) {
            if (activity.name.isNullOrEmpty() || activity.email.isNullOrEmpty() || activity.phone.isNullOrEmpty()) {
                activity.binding.tvSubmit.isEnabled = false
                return
            }
            activity.binding.tvSubmit.isEnabled = true
        }

        @JvmStatic
        fun hideSoftInput(text: EditText, activity: FeedbackActivity) {
            val systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
            (systemService as InputMethodManager).hideSoftInputFromWindow(text.windowToken, 0)
            text.clearFocus()
        }
    }
}
