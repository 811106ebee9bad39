/*
 * Shows the saved question read-only, sends it to the inquiry service with a fixed code-review
 * prompt and role, and displays the reply. initView loads questionContent from SpUtils, and
 * initData builds the request from it, so the question must be loaded first or the prompt ends
 * with an empty question. A loading dialog covers the request and is dismissed when the reply
 * arrives, on a JSON error, or in onDestroy.
 */
package com.ai.inquiry.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window

import com.ai.inquiry.databinding.ActivityAiChatResultsBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.telravik.tool.base.activity.AbstractActivity

import org.json.JSONException
import org.json.JSONObject

import unnamed.ActivityWindowUtils
import unnamed.AppServices
import unnamed.SpUtils
import unnamed.MainThread

class AiChatResultsActivity : AbstractActivity<ActivityAiChatResultsBinding>() {

    /**
     * 用户提问内容
     */
    private var questionContent: String = ""

    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        ActivityWindowUtils.setup(this, false)
    }

    override fun onDestroy() {
        // Dismissed here so the dialog window does not outlive the activity.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityAiChatResultsBinding {
        return ActivityAiChatResultsBinding.inflate(inflater)
    }

    override fun initData() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
        try {
            val jsonObjectParams = JSONObject()
            // The prompt is the fixed instruction, a newline, then the question text.
            jsonObjectParams.put("prompt", "分析提供的代码是否存在缺陷或BUG,并提供修复或优化意见\n $questionContent")
            jsonObjectParams.put("role", "你是一位代码程序方面的资深专家")
            AppServices.getInstance().getInquiryService()?.text2text(jsonObjectParams, true) { text2text ->
                "text2text=$text2text"
                // The callback is not assumed to run on the main thread, so views are updated
                // through MainThread.
                MainThread.runOnUiThread {
                    loadingDialog?.dismiss()
                    // An empty reply shows the no-data layout and clears any earlier result.
                    if (text2text.isNotEmpty()) {
                        binding.llNoData.visibility = View.GONE
                        binding.tvChatResults.text = text2text
                    } else {
                        binding.llNoData.visibility = View.VISIBLE

                        binding.tvChatResults.text = ""
                    }
                }
            }


        } catch (e: JSONException) {
            e.printStackTrace()
            "JSONException=${e.message}"
            binding.llNoData.visibility = View.VISIBLE
            loadingDialog?.dismiss()
        }
    }

    override fun initView() {
        binding.ivSecondary.setOnClickListener {
            finish()
        }
        // This is the same key the chat fragment writes on each edit.
        questionContent = SpUtils.getString("KEY_AI_CHAT_QUESTION_CONTENT")
        binding.tvFontCount.text = "${questionContent.length}/2000"
        // Disabled so the question is shown but cannot be changed here.
        binding.tvEdit.isEnabled = false
        binding.tvEdit.setText(questionContent)
        binding.tvEdit.setSelection(questionContent.length)
    }
}
