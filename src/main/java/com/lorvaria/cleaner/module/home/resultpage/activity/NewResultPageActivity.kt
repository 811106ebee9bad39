package com.lorvaria.cleaner.module.home.resultpage.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorvaria.cleaner.R

/** The result of a finished job: the title, texts and size that [start] hands it. */
class NewResultPageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_result_page)
        isShowingResult = true
        findViewById<TextView>(R.id.tv_result_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<TextView>(R.id.tv_result_summary).text = intent.getStringExtra(EXTRA_SUMMARY)
        findViewById<TextView>(R.id.tv_result_desc).text = intent.getStringExtra(EXTRA_DESC)
        findViewById<TextView>(R.id.tv_result_tip).text = intent.getStringExtra(EXTRA_TIP)
        findViewById<TextView>(R.id.tv_result_size).text = intent.getStringExtra(EXTRA_SIZE)
        findViewById<TextView>(R.id.tv_result_close).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        isShowingResult = false
    }

    companion object {
        const val EXTRA_TYPE = "result_type"
        const val EXTRA_TITLE = "result_title"
        const val EXTRA_SUMMARY = "result_summary"
        const val EXTRA_DESC = "result_desc"
        const val EXTRA_TIP = "result_tip"
        const val EXTRA_SIZE = "result_size"
        const val EXTRA_SHOW_AD = "result_show_ad"

        /** Which job's result is shown next (0: junk clean). */
        @JvmStatic
        var resultPageType = 0

        @JvmStatic
        var isShowingResult = false

        @JvmStatic
        fun start(type: Int, title: String, summary: String, desc: String, tip: String, size: String,
                  activity: Activity, showAd: Boolean) {
            resultPageType = type
            activity.startActivity(
                Intent(activity, NewResultPageActivity::class.java)
                    .putExtra(EXTRA_TYPE, type)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_SUMMARY, summary)
                    .putExtra(EXTRA_DESC, desc)
                    .putExtra(EXTRA_TIP, tip)
                    .putExtra(EXTRA_SIZE, size)
                    .putExtra(EXTRA_SHOW_AD, showAd)
            )
        }
    }
}
