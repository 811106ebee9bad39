package com.bytedance.sdk.commonsdk.biz.proguard.ai.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alralin.sdk.ai_common.api.interfaces.IAIBotChatListener
import com.alralin.sdk.ai_common.api.interfaces.IAIBotToolListener
import com.alralin.sdk.ai_common.api.model.AIWidgetBotChatParams
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessageType
import com.alralin.sdk.ai_common.api.model.bot.MessageObjectStringType
import com.alralin.sdk.ai_common.base.fragment.AIWidgetHost
import com.alralin.sdk.ai_common.core.bot.recyclerview.BotChatAdapter
import com.alralin.sdk.ai_common.core.bot.recyclerview.FileEntity
import com.alralin.sdk.ai_common.core.bot.recyclerview.ImageUploadAdapter
import com.alralin.sdk.ai_common.core.bot.recyclerview.MessageClickListener
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BaseItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BotMessageItem
import com.bytedance.sdk.djx.net.img.PicassoAi
import com.bytedance.sdk.pai.paisdk_core.R

/**
 * The bot chat widget: a chat with one bot, driven by [BotChatPresenter]. The host places [getFragment] on its screen;
 * [listener] runs its unlock flow (without one nothing is blocked and no image can be saved).
 */
class BotChatWidget(
    private val botId: String,
    private val params: AIWidgetBotChatParams,
    private val listener: IAIBotChatListener?,
    private val toolListener: IAIBotToolListener? = null,
) : AIWidgetHost(), ImageViewerCallback {

    private lateinit var presenter: BotChatPresenter
    private lateinit var messageList: RecyclerView
    private lateinit var loading: View
    private lateinit var input: EditText
    private lateinit var favorite: View
    private lateinit var voice: View
    private lateinit var botName: TextView
    private lateinit var botIcon: ImageView
    private val messageAdapter = BotChatAdapter(botId, params)
    private val uploadAdapter = ImageUploadAdapter()

    /** Picked images whose upload has not answered yet. */
    private val pendingUploads = HashSet<Long>()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ai_bot_chat_widget, container, false)
        messageList = view.findViewById(R.id.rv_messages)
        loading = view.findViewById(R.id.pb_loading)
        input = view.findViewById(R.id.et_input)
        favorite = view.findViewById(R.id.iv_favorite)
        voice = view.findViewById(R.id.iv_voice)
        botName = view.findViewById(R.id.tv_bot_name)
        botIcon = view.findViewById(R.id.iv_bot_icon)
        messageList.layoutManager = LinearLayoutManager(view.context)
        messageList.adapter = messageAdapter
        view.findViewById<RecyclerView>(R.id.rv_upload).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = uploadAdapter
        }
        return view
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = BotChatPresenter(botId, listener, toolListener)
        messageAdapter.setChatListener(listener)
        messageAdapter.setItemClickListener(object : MessageClickListener {
            override fun onMessageClick(clickedItem: BaseItem) {
                // A suggested question is asked; a question of the user's is asked again.
                if (clickedItem is BotMessageItem && clickedItem.botMsg.type == AIBotMessageType.FOLLOW_UP) {
                    presenter.sendUserMessage(clickedItem.botMsg.content)
                } else {
                    presenter.resendMessage(clickedItem)
                }
            }
        })
        uploadAdapter.setOnLastItemClick {
            launchActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE, null)
        }
        uploadAdapter.setOnItemClose {
            pendingUploads.remove(it)
            presenter.discardFile(it)
        }
        messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolled to the top: the next page of history.
                if (!recyclerView.canScrollVertically(-1) && presenter.canLoadHistory()) {
                    presenter.loadHistoryPage()
                }
            }
        })
        view.findViewById<View>(R.id.tv_send).setOnClickListener { send() }
        view.findViewById<View>(R.id.iv_back).setOnClickListener {
            presenter.onBackClick()
            onBackPressed()
        }
        view.findViewById<View>(R.id.iv_call).setOnClickListener { presenter.openRtcRoom() }
        favorite.setOnClickListener {
            val wanted = !favorite.isSelected
            presenter.toggleFavorite(wanted) { success -> if (success) favorite.isSelected = wanted }
        }
        voice.setOnClickListener {
            // A second tap while listening cancels.
            if (voice.isSelected) {
                presenter.setSpeechCancelled(true)
            } else {
                voice.isSelected = true
                presenter.startSpeechRecognition { voice.isSelected = false }
            }
        }
        presenter.setView(this)
        presenter.setWidgetConfig(params)
        presenter.initConversation()
        presenter.onViewCreated()
    }

    override fun destroyView() {
        presenter.release()
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && uri != null) {
            attachImage(uri)
        }
    }

    /** Shows a picked image and uploads it; the next message carries it. A failed upload takes it away again. */
    private fun attachImage(uri: Uri) {
        val id = System.nanoTime()
        uploadAdapter.addImage(uri, id)
        pendingUploads.add(id)
        presenter.uploadFile(getHostActivity(), FileEntity("", uri, "", "", id, MessageObjectStringType.IMAGE)) { success ->
            pendingUploads.remove(id)
            if (!success) uploadAdapter.removeItemById(id)
        }
    }

    /** Sends the input, with the uploaded images, once no upload is running. */
    private fun send() {
        val text = input.text.toString()
        if (pendingUploads.isNotEmpty() || presenter.hasPendingUploads() || (text.isBlank() && uploadAdapter.isEmpty())) return
        presenter.sendUserMessage(text)
        input.setText("")
        uploadAdapter.clearItems()
    }

    override fun onShow() {
        loading.visibility = View.VISIBLE
    }

    override fun onDismiss() {
        loading.visibility = View.GONE
    }

    override fun setItems(items: List<BaseItem>) {
        messageAdapter.setMessages(items)
        messageAdapter.notifyDataSetChanged()
        messageList.scrollToPosition(items.size - 1)
    }

    /** An item was appended; [position] is the new count. */
    override fun onPositionChanged(position: Int) {
        messageAdapter.notifyItemInserted(position - 1)
        messageList.scrollToPosition(position - 1)
    }

    /** [dy] items were inserted at [dx]. */
    override fun onScrollChanged(dx: Int, dy: Int) {
        messageAdapter.notifyItemRangeInserted(dx, dy)
    }

    override fun onPageSelected(position: Int) {
        messageAdapter.notifyItemChanged(position)
    }

    /** The item at [state] was removed. */
    override fun onStateChanged(state: Int) {
        messageAdapter.notifyItemRemoved(state)
    }

    /** Text the host hands over goes into the input. */
    override fun onResultReported(result: String?) {
        input.setText(result)
    }

    /** Recognised speech goes into the input, and the answer to it will be read aloud. */
    override fun onUrlChanged(url: String) {
        input.setText(url)
        presenter.setSpeechActive(true)
    }

    /** An image the host hands over (a Uri string) is attached. */
    override fun onErrorReported(msg: String?) {
        msg?.let { attachImage(Uri.parse(it)) }
    }

    /** The bot's header: icon, name and favourite state (1 favourite). */
    override fun onDownloadProgress(status: String?, message: String?, progress: Long) {
        botName.text = message
        favorite.isSelected = progress == 1L
        status?.let { PicassoAi.with(botIcon.context).load(it).into(botIcon) }
    }

    /** Closes the screen the widget is on. */
    override fun onBackPressed() {
        getFragment().activity?.finish()
    }

    companion object {
        private const val REQUEST_IMAGE = 1101
    }
}
