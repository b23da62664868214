/*
 * Shows one image from a URL full screen with a progress bar while it loads. start() puts the URL
 * into the intent, and onCreate reads it back and hands it to Glide. The Glide listener hides the
 * progress bar once the load ends, whether it worked or not.
 */
package com.peldatix.chat.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.peldatix.chat.databinding.ActivityShowImageBinding

/**
 * The key that start writes and onCreate reads, so both must use the same constant.
 */
private const val EXTRA_URL = "url"

/**
 * An image attachment shown full screen.
 */
class AttachmentImageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityShowImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShowImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Shown before the request starts; only the two listener callbacks below hide it again.
        binding.progressShowImage.visibility = View.VISIBLE
        Glide.with(this)
            .load(intent.getStringExtra(EXTRA_URL))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    binding.progressShowImage.visibility = View.GONE
                    // Returning false leaves the failure to Glide, which goes on with its usual
                    // error handling for the target.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    binding.progressShowImage.visibility = View.GONE
                    // Returning false lets Glide put the drawable into ivFullView itself.
                    return false
                }
            })
            .into(binding.ivFullView)
    }

    companion object {
        fun start(context: Context, url: String?) {
            context.startActivity(Intent(context, AttachmentImageActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }
}
