/*
 * Shows a pre-call screen with a front-camera preview and camera and microphone toggles before the
 * user joins a conference chat. onCreate first sets up the QuickBlox SDK and the conference server
 * URL from the engine data in the intent, then builds the view and binds the toggles to flags held
 * in MainViewModel. Tapping the enter button hands the intent's dialog id to the view model, after
 * a Bluetooth connect permission check on Android 12 and later. Results come back through
 * viewModel.liveData as pairs of an integer code and a payload, and the observer maps each code to
 * a UI action.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quickblox.auth.session.QBSettings
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.conference.ConferenceConfig
import com.quickblox.core.ServiceZone
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.databinding.ActivityMainChatBinding
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.chat.ChatActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.createchat.CreateChatActivity
import com.quickblox.sample.conference.kotlin.presentation.utils.Constants
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.GetEngineDataModel

/**
 * Request code for the BLUETOOTH_CONNECT request; onRequestPermissionsResult only acts on results
 * that carry this code.
 */
private const val PERMISSION_BLUETOOTH = 4
const val POPUP_MAIN_WIDTH = 200

class MainActivity :
    BaseActivity<MainViewModel>(MainViewModel::class.java) {

    private lateinit var binding: ActivityMainChatBinding
    private var dialogsAdapter: DialogsAdapter? = null

    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // start() stores the engine model under this key; when it is absent, both the SDK setup
        // and the conference URL setup are skipped.
        val data: GetEngineDataModel? = intent.getParcelableExtra(Constants.EXTRA_DIALOG_DATA)
        if (data != null) {
            // Initialise QuickBlox from the passed engine data when it is not set up yet
            try {
                // The catch branch runs only if checkInit throws, so settings are built from data
                // only in that case and are otherwise left as they are.
                QBSettings.getInstance().checkInit()
            } catch (e: Exception) {
                QBSettings.getInstance().init(applicationContext, data.applicationId, data.authorizationKey, data.authorizationSecret)
                QBSettings.getInstance().setAccountKey("YOUR_ACCOUNT_KEY")
                QBSettings.getInstance().setEndpoints(data.apiUrl, data.chatUrl, ServiceZone.DEVELOPMENT)
                QBSettings.getInstance().setZone(ServiceZone.DEVELOPMENT)
            }
            // Set on every launch that has data, even when the settings already existed; the
            // groupUrl host is wrapped with the wss scheme and a trailing slash.
            ConferenceConfig.setUrl("wss://" + data.groupUrl + "/")
        }
        // The SDK setup above runs before the base class's onCreate, so it is already in place
        // when that runs.
        super.onCreate(savedInstanceState)
        // Both flags are reset to true on every onCreate, so the toggles always start checked and
        // the camera preview is requested straight away.
        viewModel.cameraEnable = true
        viewModel.microEnable = true
        viewModel.engineData = intent.getParcelableExtra(Constants.EXTRA_ENGINE_DATA)

        binding = ActivityMainChatBinding.inflate(layoutInflater)
        binding.cameraTurnButton.isChecked = viewModel.cameraEnable
        binding.microTurnButton.isChecked = viewModel.microEnable
        // The first character of the patient's name serves as the avatar: a name of Anna gives A,
        // and a null or empty name gives an empty string.
        binding.tvAvatar.text = viewModel.engineData?.patient?.name?.firstOrNull()?.toString() ?: ""
        binding.disableCamView.visibility = if(viewModel.cameraEnable) View.GONE else View.VISIBLE
        // Switching the camera toggle on rebinds the preview and hides the overlay; switching it
        // off unbinds the camera and shows disableCamView.
        binding.cameraTurnButton.setOnCheckedChangeListener { _, isChecked ->
            viewModel.cameraEnable = isChecked
            if(viewModel.cameraEnable) startCamera() else stopCamera()
            binding.disableCamView.visibility = if(viewModel.cameraEnable) View.GONE else View.VISIBLE
        }
        binding.microTurnButton.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.microEnable = isChecked
        }
        setContentView(binding.root)

        // startCamera only queues a listener; the preview is bound later, once the camera provider
        // future completes.
        if(viewModel.cameraEnable){
            startCamera()
        }

        binding.enterToChatButton.setOnClickListener {
            // From API 31, BLUETOOTH_CONNECT is a runtime permission. If it is denied, the
            // permission is requested and the dialog id is handled in onRequestPermissionsResult
            // instead. Older versions go straight to the dialog id.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                    == PackageManager.PERMISSION_DENIED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.BLUETOOTH_CONNECT),
                        PERMISSION_BLUETOOTH
                    )
                } else {
                    val dialogId = intent.getStringExtra(Constants.EXTRA_DIALOG_ID)
                    // Without a dialog id there is nothing to join, so the screen shows an error
                    // and closes.
                    if (dialogId != null) {
                        viewModel.onDialogClicked(dialogId)
                    } else {
                        Toast.makeText(baseContext, getString(R.string.dialogId_error), Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
            else {
                val dialogId = intent.getStringExtra(Constants.EXTRA_DIALOG_ID)
                if (dialogId != null) {
                    viewModel.onDialogClicked(dialogId)
                } else {
                    Toast.makeText(baseContext, getString(R.string.dialogId_error), Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }

        initView()
        // Each emission pairs an integer code with a payload, and the payload is cast according to
        // its code, so a payload of the wrong type throws ClassCastException. Null emissions and
        // unlisted codes are ignored.
        viewModel.liveData.observe(this) { it ->
            it?.let { pair ->
                when (pair.first) {
                    7 -> {
                        hideProgress()
                        dialogsAdapter?.notifyDataSetChanged()
                    }

                    8 -> {
                        Toast.makeText(baseContext, getString(R.string.user_error), Toast.LENGTH_SHORT)
                            .show()
                        // Shows a user error, then signs out through the view model.
                        viewModel.singOut()
                    }

                    9 -> {
                        CreateChatActivity.start(this)
                    }

                    6 -> dialogsAdapter?.moveToFirst(pair.second as QBChatDialog)

                    5 -> {
                        // The payload is the dialog id to open. ChatActivity is started and this
                        // screen is finished only when engineData is set; otherwise nothing
                        // happens.
                        val id = pair.second as String
                        viewModel.engineData?.let { data -> ChatActivity.start(this, id, data); finish() }
                    }

                    4 -> dialogsAdapter?.notifyItemChanged(pair.second as Int)

                    0 -> {
                        showProgress()
                    }

                    2 -> {
                        hideProgress()
                    }

                    3 -> {
                        finish()
                    }

                    1 -> {
                        // Hides the enter button and shows the payload as text. A later code 2 or
                        // 7 calls hideProgress, which makes the button visible again.
                        binding.enterToChatButton.visibility = View.GONE
                        Toast.makeText(baseContext, pair.second.toString(), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

        }
    }

    private fun initScrollListeners() {
        val mLayoutManager = LinearLayoutManager(this)
    }

    inner class OnScrollListenerImpl : RecyclerView.OnScrollListener() {
        var isLoad = false
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            super.onScrollStateChanged(recyclerView, newState)
            if (!recyclerView.canScrollVertically(1) or isLoad) {
                isLoad = true
                viewModel.loadDialogs(false, false)
            }
        }
    }

    private fun startCamera(){
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so the provider lookup and the binding both
        // happen on the UI thread.
        cameraProviderFuture.addListener({
            // Used to bind the lifecycle of cameras to the lifecycle owner
            cameraProvider = cameraProviderFuture.get()

            // Preview
            val preview = Preview.Builder()
                .setTargetRotation(Surface.ROTATION_0)
                .build()
                .also {
                    try {
                        // A failure to attach the preview surface is only logged, and the preview
                        // is still bound below.
                        it.setSurfaceProvider(binding.surfaceView.surfaceProvider)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            // Select front camera
            val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

            // unbindAll runs first so that a repeat call after the toggle is switched back on does
            // not bind twice. bindToLifecycle ties the camera to this activity. If binding throws,
            // for example when no front camera exists, the error is logged and camera keeps its
            // old value.
            try {
                // Unbind use cases before rebinding
                cameraProvider?.unbindAll()

                // Bind use cases to camera
                camera = cameraProvider?.bindToLifecycle(
                    this, cameraSelector, preview)

            } catch(e: Exception) {
                e.printStackTrace()
            }

        }, ContextCompat.getMainExecutor(this))
    }
    /**
     * Releases the camera by unbinding every use case, while cameraProvider stays set.
     */
    private fun stopCamera() {
        cameraProvider?.unbindAll()
        binding.surfaceView.invalidate()
    }

    private fun initView() {
        binding.toolbarMain.inflateMenu(R.menu.menu_main)

        // deleteDialogs opens a confirmation dialog, and menuNewChat asks the view model to show
        // the create screen.
        binding.toolbarMain.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.deleteDialogs -> openAlertDialog()

                R.id.menuNewChat -> viewModel.showCreateScreen()
            }
            // Returning true marks every menu click as handled, including item ids that are not
            // matched above.
            true
        }

        binding.flBack.setOnClickListener { finish() }
    }

    /**
     * The loading state is shown on the enter button itself.
     */
    override fun showProgress(){
        binding.enterToChatButton.setLoading(true)
    }

    override fun hideProgress(){
        binding.enterToChatButton.visibility = View.VISIBLE
        binding.enterToChatButton.setLoading(false)
    }

    private fun openAlertDialog() {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogStyle)
        builder.setTitle(getString(R.string.delete_dialogs))
        builder.setMessage(getString(R.string.delete_question))
        // Not cancelable, so the dialog can only be closed through one of its two buttons.
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.delete)) { dialogInteface, i ->
            val groupDialogsToDelete = ArrayList<QBChatDialog>()
            // The selected dialogs are copied into a new list before the adapter's selection is
            // cleared, so the list passed on to deleteDialogs stays independent of that selection.
            dialogsAdapter?.selectedDialogs?.let { groupDialogsToDelete.addAll(it) }
            dialogsAdapter?.clearSelectedDialogs()
            leaveGroupDialogs(groupDialogsToDelete)
            dialogsAdapter?.setState(0)
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialogInteface, i ->
            dialogInteface.dismiss()
        }
        builder.create()
        builder.show()
    }

    private fun leaveGroupDialogs(groupDialogsToDelete: ArrayList<QBChatDialog>) {
            viewModel.deleteDialogs(groupDialogsToDelete)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //Permission granted.
        if (requestCode == PERMISSION_BLUETOOTH && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val dialogId = intent.getStringExtra(Constants.EXTRA_DIALOG_ID)
            if (dialogId != null) {
                viewModel.onDialogClicked(dialogId)
            } else {
                Toast.makeText(baseContext, getString(R.string.dialogId_error), Toast.LENGTH_SHORT).show()
                finish()
            }

        }
    }

    companion object {
        /**
         * The two data keys carry different models. EXTRA_DIALOG_DATA holds the engine model used
         * for SDK setup, and EXTRA_ENGINE_DATA holds the order, which onCreate reads into
         * viewModel.engineData.
         */
        fun start(context: Context, dialogId: String, engineDataModel: GetEngineDataModel, order: ConsultationOrderDetailModel) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(Constants.EXTRA_DIALOG_ID, dialogId)
            intent.putExtra(Constants.EXTRA_DIALOG_DATA, engineDataModel)
            intent.putExtra(Constants.EXTRA_ENGINE_DATA, order)
            context.startActivity(intent)
        }
    }
}
