/*
 * Plays one video from a URL full screen, with the file name as the activity title. start() packs
 * the name and URL into the intent, and onCreate reads them back. onCreate also wires a media
 * controller and the prepare and error listeners to the VideoView before setting the URI. A
 * progress bar stays visible until playback is ready or fails.
 */
package com.peldatix.chat.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import com.peldatix.chat.databinding.ActivityShowVideoBinding

/**
 * Intent keys shared by start and onCreate.
 */
private const val EXTRA_FILE_NAME = "video_file_name"
private const val EXTRA_FILE_URL = "video_file_URL"

/**
 * A video attachment played full screen, with the file name as the title.
 */
class AttachmentVideoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityShowVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShowVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = intent.getStringExtra(EXTRA_FILE_NAME)
        binding.progressShowVideo.visibility = View.VISIBLE
        with(binding.vvFullView) {
            // The controller is anchored to the video view itself, so its playback buttons sit
            // over the video.
            setMediaController(MediaController(this@AttachmentVideoActivity).also { it.setAnchorView(this) })
            setOnPreparedListener {
                binding.progressShowVideo.visibility = View.GONE
                // Playback starts on its own once the video is prepared, without a tap on the
                // controller.
                start()
            }
            setOnErrorListener { _, _, _ ->
                binding.progressShowVideo.visibility = View.GONE
                // False means the error is not handled here, so VideoView goes on with its own
                // error handling.
                false
            }
            // The URI is set last, after both listeners are in place, so the prepare and error
            // events are caught.
            setVideoURI(Uri.parse(intent.getStringExtra(EXTRA_FILE_URL)))
        }
    }

    companion object {
        fun start(context: Context, attachmentName: String?, url: String?) {
            context.startActivity(
                Intent(context, AttachmentVideoActivity::class.java)
                    .putExtra(EXTRA_FILE_NAME, attachmentName)
                    .putExtra(EXTRA_FILE_URL, url)
            )
        }
    }
}
