/*
 * Shows a connection-problems screen whose button reopens ChatActivity for the same consultation
 * and then closes this screen.
 */
package io.devlight.appointment.chat

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton

class ConnectionProblemsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connection_problems)
        val consultationId = intent.getLongExtra(ChatActivity.EXTRA_KEY_CONSULTATION_ID,0L)
        val doctor_name = intent.getStringExtra(ChatActivity.EXTRA_KEY_DOCTOR_NAME)

        val btn_restore_consultation = findViewById<MaterialButton>(R.id.btn_restore_consultation)!!

        btn_restore_consultation.setOnClickListener {

            val i = Intent(this, ChatActivity::class.java)
            // Every incoming extra is copied first; the consultation id, which defaults to 0 if
            // absent, and the doctor name are then written again.
            i.putExtras(intent)
            i.putExtra(ChatActivity.EXTRA_KEY_CONSULTATION_ID,consultationId)
            i.putExtra(ChatActivity.EXTRA_KEY_DOCTOR_NAME,doctor_name)
            startActivity(i)
            finish()
        }
    }
}
