/*
 * Lets the user type a question with a live length counter against a 2000-character limit, and
 * opens either a settings screen or the results screen. Each edit is kept in questionContent and
 * written to SpUtils under KEY_AI_CHAT_QUESTION_CONTENT. The confirm button puts nothing in its
 * Intent, so AiChatResultsActivity gets the question only by reading that same key. initViews
 * wires every listener and needs rootView, which onCreateView sets first.
 */
package com.ai.inquiry.page

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ai.inquiry.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils

import unnamed.SpUtils

@Route(path = "/variants/HomeFragment")
class AiChatFragment : Fragment() {

    private var rootView: View? = null

    /**
     * 用户提问内容
     */
    private var questionContent: String = ""



    /**
     * 缓存 View
     */
    var cachedViews: MutableMap<Int, View?> = LinkedHashMap<Int, View?>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frament_ai_chat, container, false)
        return rootView
    }

    /**
     * Runs after onCreateView, so rootView is already inflated when initViews looks up the views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        rootView?.findViewById<ImageView>(R.id.ivMe)?.setOnClickListener {
            activity?.let {
                val intent = Intent()
                // The target is named by a class-name string, so it is resolved only when the icon
                // is tapped.
                intent.component = ComponentName(it, "com.lorvaria.cleaner.module.mine.setting.SettingActivity")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                it.startActivity(intent)
            }
        }
        rootView?.findViewById<TextView>(R.id.tv_font_count)
            ?.let {
                // Shows the current length against the limit; for example, a 15-character question
                // reads "15/2000".
                it.text = "${questionContent.length}/2000"
            }
        rootView?.findViewById<EditText>(R.id.tv_edit)?.let { editText ->
            editText.setText(questionContent)
            // Puts the cursor after the restored text.
            editText.setSelection(questionContent.length)
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        questionContent = s.toString()
                        // Looks up the counter from the EditText's view-hierarchy root and
                        // refreshes it with the new length.
                        editText.rootView?.findViewById<TextView>(R.id.tv_font_count)?.let { textView ->
                            textView.text = "${s.length}/2000"
                        }
                        // Saved on every change so the results screen, which reads this key, sees
                        // the text as last typed.
                        SpUtils.putString("KEY_AI_CHAT_QUESTION_CONTENT", questionContent)
                    }
                }
            })
        }
        rootView?.findViewById<ImageView>(R.id.ivDetermine)?.setOnClickListener {

            activity?.let {
                // Only lengths above 2000 are blocked; a question of exactly 2000 characters still
                // proceeds.
                if (questionContent.length > 2000) {
                    ToastUtils.showShort("请输入少于2000个字符串！")
                    return@setOnClickListener
                }
                val intentAiChatResultsActivity = Intent(it, AiChatResultsActivity::class.java)
                startActivity(intentAiChatResultsActivity)
            }
        }
    }

    /**
     * 清除缓存的 View
     */
    fun clearViewCache() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties cachedViews along with the destroyed view.
        clearViewCache()
    }
}
