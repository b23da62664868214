/*
 * Builds a sign-in form in code and passes the typed login and password to LoginViewModel. While a
 * request runs, the sign-in button is disabled, so a second tap cannot start another attempt until
 * code 2 enables it again. Code 1 shows the error text as a toast, and code 3 sets RESULT_OK and
 * closes the screen.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseActivity

/**
 * Sign-in with a QuickBlox login and password; the user becomes the conference screens' user.
 */
class LoginActivity : BaseActivity<LoginViewModel>(LoginViewModel::class.java) {
    private lateinit var progressBar: ProgressBar
    private lateinit var signInButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val login = EditText(this).apply { setHint(R.string.conference_login) }
        val password = EditText(this).apply {
            setHint(R.string.conference_password)
            // The password variation only takes effect when combined with the text class, so both
            // flags are or-ed together.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        signInButton = Button(this).apply {
            setText(R.string.conference_sign_in)
            setOnClickListener { viewModel.signIn(login.text.toString(), password.text.toString()) }
        }
        progressBar = ProgressBar(this).apply { visibility = View.GONE }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Converts 16 dp to pixels. For example, at a density of 2.0 this gives 32 px of
            // padding on each side.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            // The views stack top to bottom in this order, so the progress bar appears below the
            // button.
            listOf(login, password, signInButton, progressBar).forEach { addView(it) }
        })
        viewModel.liveData.observe(this) {
            it?.let { (code, payload) ->
                when (code) {
                    0 -> showProgress()
                    2 -> hideProgress()
                    1 -> Toast.makeText(this, payload.toString(), Toast.LENGTH_SHORT).show()
                    3 -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
        signInButton.isEnabled = false
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
        signInButton.isEnabled = true
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, LoginActivity::class.java))
    }
}
