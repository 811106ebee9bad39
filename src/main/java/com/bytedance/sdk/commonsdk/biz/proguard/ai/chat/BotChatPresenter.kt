/*
 * Drives a chat screen with an AI bot. It keeps the ordered item list shown by the view, loads bot
 * info and history pages through BotCore, streams an answer for each user message, and feeds the
 * streamed text to the TTS manager. The usual order is setWidgetConfig and setView, then
 * initConversation. That call either shows onboarding content or fetches history, and both paths
 * end in notifyAgentReady, which hands the host a send handler. Each send runs sendUserMessage,
 * checkUnlockAndSend, fetchDetailAndSend, then sendChatRequest, whose stream callback adds or
 * extends answer items and shows or hides a placeholder item. The messages list, conversationId,
 * chatDetail and the upload id collections are shared between the network callbacks and the calls
 * coming from the view.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.chat

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.Toast
import com.bytedance.sdk.commonsdk.api.utils.SimpleSPUtils
import com.bytedance.sdk.commonsdk.biz.proguard.ai.speech.SpeechSegment
import com.bytedance.sdk.commonsdk.biz.proguard.ai.speech.SpeechCallback
import com.bytedance.sdk.commonsdk.biz.proguard.ai.speech.SpeechConfig
import com.bytedance.sdk.commonsdk.biz.proguard.ai.speech.SpeechRecognizer
import com.bytedance.sdk.commonsdk.biz.proguard.ai.speech.SpeechResult
import com.bytedance.sdk.commonsdk.biz.proguard.ai.tts.BotTTSManager
import com.bytedance.sdk.commonsdk.biz.proguard.ai.tts.BotTtsMessage
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BaseItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BotMessageItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.EmptyItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.IconItem
import com.bytedance.sdk.djx.net.k3.sse.EventSource
import com.bytedance.sdk.djx.utils.thread.TTExecutor
import com.bytedance.sdk.djx.utils.thread.TTRunnable
import com.alralin.sdk.ai_common.api.IAINetService
import com.alralin.sdk.ai_common.api.interfaces.AIBotChatBizType
import com.alralin.sdk.ai_common.api.interfaces.IAIBotChatListener
import com.alralin.sdk.ai_common.api.interfaces.IAIBotToolListener
import com.alralin.sdk.ai_common.api.interfaces.IAIToolCallback
import com.alralin.sdk.ai_common.api.interfaces.UnlockCallback
import com.alralin.sdk.ai_common.api.model.AIError
import com.alralin.sdk.ai_common.api.model.AIOthers
import com.alralin.sdk.ai_common.api.model.AISendMsgModel
import com.alralin.sdk.ai_common.api.model.AIUnlockModel
import com.alralin.sdk.ai_common.api.model.AIWidgetBotChatParams
import com.alralin.sdk.ai_common.api.model.bot.AIBotChatConfig
import com.alralin.sdk.ai_common.api.model.bot.AIBotContentType
import com.alralin.sdk.ai_common.api.model.bot.AIBotFile
import com.alralin.sdk.ai_common.api.model.bot.AIBotInfo
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessage
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessageType
import com.alralin.sdk.ai_common.api.model.bot.AIBotRole
import com.alralin.sdk.ai_common.api.model.bot.AIBotSubmitToolOutputsConfig
import com.alralin.sdk.ai_common.api.model.bot.BotChatDetail
import com.alralin.sdk.ai_common.api.model.bot.BotChatStatus
import com.alralin.sdk.ai_common.api.model.bot.BotMessageList
import com.alralin.sdk.ai_common.api.model.bot.BotMessageListRequest
import com.alralin.sdk.ai_common.api.model.bot.BotMessageStatus
import com.alralin.sdk.ai_common.api.model.bot.IAIBotChatCallback
import com.alralin.sdk.ai_common.api.model.bot.MessageObjectString
import com.alralin.sdk.ai_common.api.model.bot.MessageObjectStringType
import com.alralin.sdk.ai_common.api.model.bot.ToolOutput
import com.alralin.sdk.ai_common.core.BotCore
import com.alralin.sdk.ai_common.core.bot.recyclerview.FileEntity
import com.alralin.sdk.ai_common.core.speech.rtc.RtcBotInfo
import com.alralin.sdk.ai_common.core.speech.rtc.RtcRoomActivity
import com.alralin.sdk.ai_common.utils.EventReporter
import com.alralin.sdk.ai_common.utils.FileEntityCache
import com.alralin.sdk.ai_common.utils.JSON
import com.alralin.sdk.ai_common.utils.LogUtil2
import com.alralin.sdk.ai_common.utils.UriFileUtils
import com.alralin.sdk.ai_common.utils.VideoTaskRepository
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import kotlin.properties.Delegates
import org.json.JSONObject

/**
 * BotChatPresenter - AI聊天页面的核心逻辑处理类
 *
 * 功能说明:
 * 1. 管理聊天消息的加载、发送、接收
 * 2. 处理语音识别和语音播放功能
 * 3. 管理文件上传功能
 * 4. 处理AI机器人的交互逻辑
 * 5. 管理聊天会话的生命周期
 *
 * 主要依赖:
 * - BotCore: 提供AI机器人聊天的底层功能
 * - SpeechRecognizer: 提供语音识别功能
 * - BotTTSManager: 提供文本转语音功能
 * - UriFileUtils: 提供文件处理工具方法
 * - FileEntityCache: 提供文件实体缓存
 * - EventReporter: 提供事件埋点上报
 */
class BotChatPresenter(
    val botId: String, // 机器人ID，唯一标识一个AI机器人
    val listener: IAIBotChatListener?, // AI聊天监听器，用于回调聊天事件
    private val toolListener: IAIBotToolListener? // AI工具监听器，用于处理AI工具调用时的回调
) {

    // AI机器人的基本信息，为空时表示尚未加载；首次加载到信息时补充展示开场内容
    private var botInfo: AIBotInfo? by Delegates.observable<AIBotInfo?>(null) { _, oldValue, newValue ->
        if (infoLoaded && oldValue == null && newValue != null) {
            // This runs only when an earlier showOnboarding call left infoLoaded set and this is
            // the first non-null info. Passing true prepends just the header items without
            // suggested questions, and the pending flag is then cleared.
            showOnboarding(true)
            infoLoaded = false
        }
    }
    /**
     * Both loadBotInfo and the first history load call notifyAgentReady, so this flag keeps the
     * host's onAgentReady to one call per presenter.
     */
    private var agentReady = false

    /**
     * Gives the listener a handler through which the host can push messages. A preview model only
     * forwards its image path and text to the view. A normal model is sent as a user message, and
     * its image is uploaded first when it has one.
     */
    private fun notifyAgentReady() {
        if (agentReady) {
            return
        }
        agentReady = true
        listener?.onAgentReady(object : IAIBotChatListener.IAIBotSendMessageHandler {
            override fun sendMessage(model: AISendMsgModel?) {
                if (model == null) {
                    return
                }
                // Preview mode sends nothing to the server, and the image path and the text are
                // handed to two different view methods.
                if (model.isOnlyPreview) {
                    if (!TextUtils.isEmpty(model.imagePath)) {
                        view?.onErrorReported(model.imagePath)
                    }
                    if (!TextUtils.isEmpty(model.text)) {
                        view?.onResultReported(model.text)
                    }
                } else {
                    if (!TextUtils.isEmpty(model.imagePath)) {
                        // With no host activity the image branch does nothing, and the model's
                        // text is not sent either.
                        view?.getHostActivity()?.let { activity ->
                            FileEntity(
                                "",
                                Uri.parse(model.imagePath),
                                "",
                                "",
                                System.currentTimeMillis(),
                                MessageObjectStringType.IMAGE
                            ).also { entity ->
                                uploadFile(activity, entity) {
                                    // This runs from the upload callback whatever its Boolean
                                    // result, so the text goes out even after a failed upload,
                                    // with null text becoming an empty string. After a successful
                                    // upload, the entity id is in fileIds, so buildUserMessage
                                    // attaches the image.
                                    sendUserMessage(model.text ?: "")
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(model.text)) {
                        sendUserMessage(model.text)
                    }
                }
            }
        })
    }

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so removing items inside forEach does not
     * throw. Each position is looked up again in the live list, so reported indexes reflect
     * earlier removals: follow-ups at 2 and 3 are reported as 2, then 2 again.
     */
    private fun removeFollowUpMessages() {
        messages.forEach { msg ->
            if (msg is BotMessageItem && msg.botMsg.type == AIBotMessageType.FOLLOW_UP) {
                val pos = messages.indexOf(msg)
                if (pos > -1) {
                    messages.remove(msg)
                    view?.onStateChanged(pos)
                }
            }
        }
    }

    // 消息列表，包含所有的聊天消息，使用CopyOnWriteArrayList确保线程安全
    private val messages = CopyOnWriteArrayList<BaseItem>()

    // 视图回调接口，用于与UI层进行交互，release时会被设为null
    private var view: ImageViewerCallback? = null

    // AI聊天组件的配置参数，如是否自动保存历史、是否启用语音等
    private lateinit var widgetConfig: AIWidgetBotChatParams

    // 本地配置存储工具，用于保存会话ID等信息
    private val spUtils: SimpleSPUtils = SimpleSPUtils.getInstance("AI_BOT_CHAT")

    // 当前对话ID，用于标识一个具体的聊天会话
    private var conversationId: String = ""

    // 是否正在加载历史消息，为true时不再触发加载
    private var loadingHistory = false

    // 是否还有更多历史消息可加载
    private var newChat = true

    // 最后一条消息ID，用于加载历史消息时的分页
    private var lastMessageId: String = "0"

    // 当前聊天详情，包含当前会话的状态等信息
    private var chatDetail: BotChatDetail? = null

    /**
     * Construction time, from which view_created, msg_show and the total_duration values are
     * measured.
     */
    private val createTime = System.currentTimeMillis()
    /**
     * Set in onViewCreated; msg_show reports the time from this point until the first list is
     * displayed.
     */
    private var viewCreatedTime = 0L
    /**
     * Counts calls to sendUserMessage. The first call triggers a user_send report, and release
     * sends the total with on_end.
     */
    private var userSendCount = 0

    /**
     * While true, each chat request starts TTS playback so the streamed answer is read aloud;
     * changed only through setSpeechActive.
     */
    private var speechActive = false

    // 上传中的文件ID集合，用于跟踪文件上传状态
    private val uploadingIds = LinkedBlockingQueue<Long>()

    // 已上传文件ID列表，用于发送消息时关联文件
    private val fileIds = ArrayList<Long>()

    // 文件实体列表，包含文件的详细信息
    private val fileEntities = ArrayList<FileEntity>()

    // 语音识别的最新结果文本
    private var speechText = ""

    // 语音识别是否被取消
    private var speechCancelled = false

    // 语音识别器实例，用于处理语音转文字
    private var speechRecognizer: SpeechRecognizer? = null

    // 主线程Handler，用于在主线程中执行UI更新操作
    private val mainHandler = Handler(Looper.getMainLooper())

    // 机器人信息未就绪时为true，待信息到达后再展示开场内容
    private var infoLoaded = false

    /**
     * Keeps the icon, prologue and questions from being inserted twice; only resetConversation
     * clears it.
     */
    private var onboardingShown = false

    // 是否应该显示欢迎语
    fun shouldShowPrologue(): Boolean = !newChat && !onboardingShown && widgetConfig.isPrologueShow

    // 加载历史消息，用于加载更多历史消息
    fun loadHistoryPage() {
        // Passing true makes the page be inserted at the top as a reported range instead of
        // replacing the whole list, and skips the page reports and the agent-ready call.
        fetchMessageHistory(true)
    }

    fun onViewCreated() {
        val now = System.currentTimeMillis()
        viewCreatedTime = now
        // Reports the delay between presenter construction and view creation.
        EventReporter.report(botId, "view_created", now - createTime, null)
        listener?.onEnter()
    }

    fun onBackClick() {
        listener?.onBackBtnClick()
    }

    fun startSpeechPlayback() {
        // widgetConfig is lateinit, so setWidgetConfig must run before this and every other method
        // that reads it, or the access throws.
        if (!widgetConfig.isEnableSpeech) {
            return
        }
        // Earlier marks are cleared first so at most one answer is checked. Then the last ANSWER
        // item in the list is marked and its position refreshed.
        stopSpeechPlayback()
        val speech = messages.indexOfLast { it is BotMessageItem && it.botMsg.type == AIBotMessageType.ANSWER }
        if (speech >= 0) {
            (messages[speech] as BotMessageItem).isChecked = true
            view?.onPageSelected(speech)
        }
    }

    fun stopSpeechPlayback() {
        if (!widgetConfig.isEnableSpeech) {
            return
        }
        // Every checked answer is unchecked, and each of those positions is refreshed on its own.
        messages.forEachIndexed { index, item ->
            if (item is BotMessageItem && item.botMsg.type == AIBotMessageType.ANSWER && item.isChecked) {
                item.isChecked = false
                view?.onPageSelected(index)
            }
        }
    }

    fun openRtcRoom() {
        // With no host activity the room is not opened; a missing voice id, bot name or icon is
        // passed as an empty string.
        val activity = view?.getHostActivity() ?: return
        val voiceId = widgetConfig.ttsConfig?.audioConfig?.voiceId ?: ""
        val botName = botInfo?.name ?: ""
        val botIconUrl = botInfo?.iconUrl ?: ""
        RtcRoomActivity.launch(
            activity,
            RtcBotInfo(botId, conversationId, voiceId, botName, botIconUrl)
        )
    }

    // 检查是否可以加载历史消息，仅在还有更多历史消息且当前未在加载时才能加载
    fun canLoadHistory(): Boolean = newChat && !loadingHistory

    /**
     * Linear scan that skips items which are not BotMessageItem; returns true when no bot message
     * carries this id.
     */
    private fun isNewMessageId(id: String): Boolean {
        for (i in 0 until messages.size) {
            val msg = messages[i]
            if (msg is BotMessageItem && msg.botMsg.id == id) {
                return false
            }
        }
        return true
    }

    /**
     * Same scan as isNewMessageId but returns the position; a null id or no match gives -1.
     */
    private fun indexOfMessageId(id: String?): Int {
        if (id != null) {
            for (i in 0 until messages.size) {
                val msg = messages[i]
                if (msg is BotMessageItem && msg.botMsg.id == id) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * True while any upload has been registered and has neither finished nor been discarded.
     */
    fun hasPendingUploads(): Boolean = !uploadingIds.isEmpty()

    /**
     * With no uploaded files the message is plain text. Otherwise each recorded entity id is
     * mapped to its entity's server fileId as an image or file object, in upload order, with the
     * text added as the last object. Ids whose entity is missing or of another type are skipped.
     */
    private fun buildUserMessage(content: String): AIBotMessage {
        if (fileIds.isEmpty()) {
            return AIBotMessage.buildUserQuestionText(content)
        }
        val objects = ArrayList<MessageObjectString>()
        for (fileId in fileIds) {
            val entity = fileEntities.firstOrNull { it.entityId == fileId }
            if (entity != null) {
                if (entity.type == MessageObjectStringType.IMAGE) {
                    objects.add(MessageObjectString.buildImageByID(entity.fileId))
                } else if (entity.type == MessageObjectStringType.FILE) {
                    objects.add(MessageObjectString.buildFileByID(entity.fileId))
                }
            }
        }
        // Clearing here ties attachments to exactly one built message; a later send does not
        // attach them again, while a retry reuses the already built message.
        fileIds.clear()
        objects.add(MessageObjectString.buildText(content))
        return AIBotMessage.buildUserQuestionObjects(objects)
    }

    /**
     * 在消息列表顶部展示头像、开场白和推荐问题；机器人信息或视图尚未就绪时标记为待展示
     * @param hasMessages 列表中是否已有消息，为true时不添加推荐问题并只通知插入的条目
     */
    private fun showOnboarding(hasMessages: Boolean) {
        if (onboardingShown) {
            return
        }
        val info = botInfo
        if (info != null) {
            onboardingShown = true
            // Size before inserting, so the number of added items can be reported.
            val sizeBefore = messages.size
            val onboardingInfo = info.onboardingInfo
            if (onboardingInfo != null) {
                // Suggested questions are only added to an otherwise empty list.
                if (!hasMessages) {
                    onboardingInfo.suggestedQuestions?.asReversed()?.forEach {
                        // Every add(0) prepends, so the questions are added last first: the final top
                        // order is icon, prologue, then the suggested questions as given.
                        messages.add(
                            0, BotMessageItem(
                                AIBotMessage.Builder()
                                    .role(AIBotRole.ASSISTANT)
                                    .type(AIBotMessageType.FOLLOW_UP)
                                    .contentType(AIBotContentType.TEXT)
                                    .content(it)
                                    .build()
                            )
                        )
                    }
                }
                // The prologue is inserted after the questions and the icon after it, so icon,
                // prologue and questions [q1, q2] end up as [icon, prologue, q1, q2].
                onboardingInfo.prologue?.let {
                    messages.add(
                        0, BotMessageItem(
                            AIBotMessage.buildAssistantAnswer(it)
                        )
                    )
                }
            }
            info.iconUrl?.let {
                messages.add(0, IconItem(it))
            }
            // Example: an icon and a prologue added above 5 existing items give a size of 7, so
            // the range reported is position 0 with count 2.
            if (hasMessages) {
                // With earlier items present, only the range of items just added at position 0 is
                // reported, matching the icon and the prologue that were present.
                view?.onScrollChanged(0, messages.size - sizeBefore)
            } else {
                // When the list started empty, the whole list is handed to the view.
                view?.setItems(messages)
            }
            // With a view attached, onDismiss is called and the pending flag is left as it is.
            val localView = view
            if (localView != null) {
                localView.onDismiss()
                return
            }
        }
        // Reached when bot info is still null or no view is attached. With null info, the botInfo
        // observer calls this method again once the info arrives.
        infoLoaded = true
    }

    fun initConversation() {
        view?.onShow()
        // An id from the widget config wins and is stored under botId; otherwise the id last
        // stored for this bot is reused.
        widgetConfig.conversationId?.let { conversationId = it }
        if (conversationId.length > 0) {
            spUtils.put(botId, conversationId)
        } else {
            conversationId = spUtils.getString(botId)
        }
        // An empty id means there is no history. newChat becomes false so canLoadHistory stays
        // false, and loadBotInfo(false) shows the onboarding and signals readiness. Otherwise both
        // requests are issued, and the history callback takes over those duties.
        if (conversationId.isEmpty()) {
            newChat = false
            loadBotInfo(botId, false)
        } else {
            loadBotInfo(botId, true)
            fetchMessageHistory(false)
        }
    }

    fun resetConversation() {
        // Rereads the stored id, which may have been updated by a streamed answer. Paging restarts
        // at "0", and onboarding may be shown again.
        conversationId = spUtils.getString(botId)
        lastMessageId = "0"
        messages.clear()
        onboardingShown = false
        fetchMessageHistory(false)
    }

    private fun fetchMessageHistory(loadMore: Boolean) {
        // With no conversation there is nothing to page, and loadingHistory is left unchanged.
        if (conversationId.isEmpty()) {
            return
        }
        // Set before the request so that canLoadHistory rejects overlapping page loads until a
        // callback clears it.
        loadingHistory = true
        BotCore.fetchMessageList(
            BotMessageListRequest.Builder()
                .conversationId(conversationId)
                .afterId(lastMessageId)
                .limit(20L)
                .build(),
            object : IAINetService.IAINetCallback<BotMessageList> {
                override fun onSuccess(data: BotMessageList?, others: AIOthers?) {
                    if (data == null) {
                        loadingHistory = false
                        return
                    }

                    // isHasMore goes into newChat, so canLoadHistory stays true while more pages
                    // remain, and lastId becomes the afterId of the next request.
                    newChat = data.isHasMore
                    lastMessageId = data.lastId

                    // 将新拉取的历史消息添加到消息列表前面
                    data.messageList.forEach {
                        // Each message is inserted at position 0, so a page received as [a, b, c]
                        // ends up as [c, b, a] above the earlier items.
                        messages.add(0, BotMessageItem(it))
                    }

                    if (loadMore) {
                        // Only the n new items at the top are reported, so the rows already shown
                        // stay in place.
                        view?.onScrollChanged(0, data.messageList.size)
                    } else {
                        view?.setItems(messages)
                        view?.onDismiss()
                        // The time from view creation to the first list display is reported, along
                        // with the page size and the time since construction.
                        val showDuration = System.currentTimeMillis() - viewCreatedTime
                        val extra = JSON.build().apply {
                            JSON.putInt(this, "msg_count", data.messageList.size)
                            JSON.putLong(this, "total_duration", System.currentTimeMillis() - createTime)
                        }
                        EventReporter.report(botId, "msg_show", showDuration, extra)
                        EventReporter.report(botId, "page_show", null)
                    }

                    // Onboarding is added when the last page is reached with the prologue enabled,
                    // or when the list is empty. Only in the empty case are suggested questions
                    // included.
                    if (shouldShowPrologue() || messages.isEmpty()) {
                        showOnboarding(!messages.isEmpty())
                    }

                    if (!loadMore) {
                        // Only the first page load signals readiness to the host.
                        notifyAgentReady()
                    }

                    loadingHistory = false
                }

                override fun onError(error: AIError?) {
                    // A failed history load closes the page through onBackPressed; loadingHistory
                    // is cleared so a later call can try again.
                    view?.onBackPressed()
                    view?.onDismiss()
                    loadingHistory = false
                }
            }
        )
    }

    // 设置视图回调接口
    fun setView(view: ImageViewerCallback) {
        this.view = view
    }

    // 当Presenter销毁时清理资源
    fun release() {
        // The view is dropped first, so callbacks still in flight update nothing on screen.
        view = null
        EventReporter.report(
            botId,
            "on_end",
            JSON.build().apply { JSON.putInt(this, "user_cnt", userSendCount) }
        )
        // Cancels any open answer stream and ends TTS playback.
        eventSource?.cancel()
        eventSource = null
        BotTTSManager.getInstance().postPlaybackEnd(false)
    }

    // 丢弃文件，如果正在上传中则忽略其上传结果
    fun discardFile(fileId: Long) {
        // Removing the id from uploadingIds makes a later success callback skip recording the
        // file. Removing it from fileIds drops an upload that has already finished from the next
        // message.
        uploadingIds.remove(fileId)
        fileIds.remove(fileId)
    }

    // 发送用户消息到服务器
    fun sendUserMessage(content: String) {
        // Ends the current TTS playback before the new question goes out.
        BotTTSManager.getInstance().postPlaybackEnd(false)
        // The post-increment compares the old value, so only the very first send reports.
        if (userSendCount++ == 0) {
            EventReporter.report(botId, "user_send", null)
        }
        // Built first so that pending attachments are consumed into this message.
        val message = buildUserMessage(content)
        removeFollowUpMessages()
        stopSpeechPlayback()
        val item = BotMessageItem(message)
        // The item starts in the sending state; RetryableMessageCallback later clears it or
        // switches it to the failure state.
        item.isExpanded = true
        messages.add(item)
        val callback = RetryableMessageCallback(item, message)
        // The new list size is reported as the position.
        view?.onPositionChanged(messages.size)
        checkUnlockAndSend(message, callback)
    }

    fun setSpeechCancelled(cancelled: Boolean) {
        LogUtil2.info("is ASR cancel: $cancelled")
        speechCancelled = cancelled
        speechRecognizer?.setCancelled(cancelled)
    }

    interface ActionCallback {
        fun onProceed()
        fun onFailure()
    }

    private fun checkUnlockAndSend(message: AIBotMessage, callback: ActionCallback) {
        // Default unlock model, used when the listener does not block the message.
        val mediaConsumeId = AIUnlockModel.Builder("free").mediaConsumeId("").build()
        val listener = this.listener
        // With no listener, or one whose isBlock returns false, the message is sent straight away.
        if (listener != null && listener.isBlock(AIBotChatBizType.BIZ_TYPE_MESSAGE, message)) {
            listener.unlockFlowStart(AIBotChatBizType.BIZ_TYPE_MESSAGE, object : UnlockCallback {
                override fun onConfirm(success: Boolean?, newMediaParams: AIUnlockModel?) {
                    if (success == true) {
                        // On success the host's unlock model replaces the default; a true result
                        // with a null model throws NullPointerException here.
                        fetchDetailAndSend(newMediaParams!!, message, callback)
                    } else callback.onFailure()
                }
            })
        } else {
            fetchDetailAndSend(mediaConsumeId, message, callback)
        }
    }


    /**
     * Handle of the current answer stream, kept so that a new send or release can cancel it.
     */
    private var eventSource: EventSource? = null

    /**
     * A chat still in progress, kept from an IN_PROGRESS event, is queried first. With none, the
     * callback succeeds at once with null, so both paths reach the same onSuccess.
     */
    private fun fetchChatDetail(callback: IAINetService.IAINetCallback<BotChatDetail>) {
        val detail = chatDetail
        if (detail != null) {
            BotCore.fetchChatDetail(detail.conversationId, detail.chatId, callback)
        } else {
            callback.onSuccess(null, null)
        }
    }

    private fun fetchDetailAndSend(
        mediaConsumeId: AIUnlockModel,
        message: AIBotMessage,
        callback: ActionCallback,
    ) {
        EventReporter.report(botId, "media_access", null)
        // The previous stream is cancelled so that only one answer streams at a time.
        eventSource?.cancel()
        eventSource = null
        fetchChatDetail(object : IAINetService.IAINetCallback<BotChatDetail> {
            override fun onSuccess(data: BotChatDetail?, others: AIOthers?) {
                // The fetched detail itself is unused; any successful result leads to sending.
                sendChatRequest(message, mediaConsumeId, callback)
            }

            override fun onError(error: AIError?) {
                callback.onFailure()
            }
        })
    }

    private fun sendChatRequest(
        message: AIBotMessage,
        mediaConsumeId: AIUnlockModel,
        callback: ActionCallback
    ) {
        // The host is told about the message before the request is built and started.
        listener?.onChatRequest(message)
        val request = AIBotChatConfig.Builder()
            .botId(botId)
            .conversationId(conversationId)
            .stream(widgetConfig.isStream)
            .autoSaveHistory(widgetConfig.isAutoSaveHistory)
            .messages(listOf(message))
            .build()
        // Holds the extras from onStart so that the COMPLETED event can pass them to
        // onChatResponse.
        var mMsgAnswerExtra: AIOthers? = null
        if (speechActive) {
            // Starts a player with no listener, so the streamed answer is read aloud as it comes.
            BotTTSManager.getInstance().enqueueMessage(null as BotTTSManager.PlaybackListener?)
        }
        startChatStream(mediaConsumeId, request, object : IAIBotChatCallback {

            // reported makes bot_response go out once per request. emptyItem is a placeholder
            // shown from onStart until the first answer chunk, an error or the end.
            var reported = false
            val emptyItem = EmptyItem()

            override fun onStart(others: AIOthers?) {
                mMsgAnswerExtra = others
                // A started stream counts as success for the retry callback, and the placeholder
                // is appended at the end of the list.
                callback.onProceed()
                applyMessageVisibility(emptyItem, true)
            }

            override fun onError(error: AIError?) {
                // Clearing chatDetail means the next send skips the detail fetch.
                chatDetail = null
                callback.onFailure()
                applyMessageVisibility(emptyItem, false)
            }

            override fun onEnd() {
                // A final TTS message with hasMore false closes the spoken answer, and the last
                // answer is then marked for playback.
                val message = BotTtsMessage.BotTtsMessageBuilder().hasMore(false).build()
                BotTTSManager.getInstance().enqueueMessage(message)
                chatDetail = null
                applyMessageVisibility(emptyItem, false)
                startSpeechPlayback()
            }

            override fun onMessage(detail: BotChatDetail?, message: AIBotMessage?) {
                // Every event goes to the listener before it is handled locally.
                listener?.onChatMessage(detail, message)
                detail?.status?.let {
                    when (it) {
                        BotChatStatus.IN_PROGRESS -> {
                            // Remembered so that a later send fetches this chat's detail first,
                            // and so that COMPLETED can be matched against it.
                            chatDetail = detail
                        }

                        BotChatStatus.REQUIRES_ACTION -> {
                            // Tool outputs are submitted with streaming on, and this same callback
                            // receives the events that follow.
                            val config =
                                AIBotSubmitToolOutputsConfig.Builder()
                                    .conversationId(detail.conversationId)
                                    .chatId(detail.chatId)
                                    .stream(true).build()
                            handleRequiresAction(detail, config, this)
                        }

                        BotChatStatus.COMPLETED -> {
                            // Usage is reported only for the chat recorded at IN_PROGRESS; a
                            // COMPLETED for another chat, or one that arrives after chatDetail was
                            // cleared, is ignored.
                            if (chatDetail?.chatId == detail.chatId) {
                                listener?.onChatResponse(detail.usage, mMsgAnswerExtra)
                            }
                        }

                        else -> {}
                    }
                }
                // Events that carry only a status stop here.
                if (message == null) {
                    return
                }
                if (!reported) {
                    EventReporter.report(botId, "bot_response", null)
                    reported = true
                }
                when (message.type) {
                    // Question messages echoed by the stream are appended as separate items.
                    AIBotMessageType.QUESTION -> {
                        messages.add(BotMessageItem(message))
                        view?.onPositionChanged(messages.size)
                    }

                    AIBotMessageType.ANSWER -> {
                        // Answers without a status are ignored, and only IN_PROGRESS chunks are
                        // displayed.
                        when (message.status ?: return) {
                            BotMessageStatus.IN_PROGRESS -> {
                                // The first chunk removes the placeholder; later calls find
                                // nothing to remove.
                                applyMessageVisibility(emptyItem, false)
                                // A new id starts a new answer item and stores the message's
                                // conversation id, so a first chat fixes the id used by later
                                // sends and resets. A known id has its chunk appended to the
                                // existing item, and only that row is refreshed.
                                if (isNewMessageId(message.id)) {
                                    conversationId = message.conversationId
                                    spUtils.put(botId, conversationId)
                                    messages.add(BotMessageItem(message))
                                    view?.onPositionChanged(messages.size)
                                } else {
                                    val position = indexOfMessageId(message.id)
                                    (messages[position] as BotMessageItem).botMsg.appendContent(message.content)
                                    view?.onPageSelected(position)
                                }
                                // Each chunk is queued for TTS with hasMore true; onEnd later
                                // queues the closing message.
                                BotTTSManager.getInstance().enqueueMessage(
                                    BotTtsMessage.BotTtsMessageBuilder()
                                        .content(message.content)
                                        .hasMore(true)
                                        .build()
                                )
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * Showing appends the item and reports the new size. Hiding reports the index the item had;
     * when the item is absent, hiding has no effect, so repeated hides do nothing.
     */
    private fun applyMessageVisibility(item: BaseItem, visible: Boolean) {
        if (visible) {
            messages.add(item)
            view?.onPositionChanged(messages.size)
        } else {
            val index = messages.indexOf(item)
            if (index != -1) {
                messages.remove(item)
                view?.onStateChanged(index)
            }
        }
    }

    private fun handleRequiresAction(
        detail: BotChatDetail,
        config: AIBotSubmitToolOutputsConfig,
        callback: IAIBotChatCallback
    ) {
        // If any tool call has type "reply_message", the action is not forwarded. Otherwise the
        // tool listener gets the detail and a callback whose outputs are submitted.
        var recordMessage = false
        val requiredAction = detail.requiredAction
        requiredAction.submitToolOutputs.toolCalls.forEach {
            if (it.type == "reply_message") {
                recordMessage = true
            }
        }
        if (!recordMessage) {
            toolListener?.onRequiresAction(detail, object : IAIToolCallback {
                override fun toolOutputs(list: List<ToolOutput>) {
                    // Submitting with the chat callback sends the resumed stream into the same
                    // onMessage and onEnd handlers.
                    submitToolOutputs(list, config, callback)
                }
            })
        }
    }

    private fun submitToolOutputs(
        list: List<ToolOutput>,
        config: AIBotSubmitToolOutputsConfig,
        callback: IAIBotChatCallback
    ) {
        BotCore.submitToolOutputs(list, config, callback)
    }

    private fun startChatStream(
        mediaConsumeId: AIUnlockModel,
        request: AIBotChatConfig,
        callback: IAIBotChatCallback
    ) {
        // The stored handle is what fetchDetailAndSend and release cancel.
        eventSource = BotCore.startChatStream(mediaConsumeId, request, callback)
    }

    /**
     * 处理消息发送结果的回调类，在消息发送失败时显示重试按钮
     */
    private inner class RetryableMessageCallback(
        private val item: BotMessageItem,       // 要显示重试按钮的消息项
        private val message: AIBotMessage,      // 消息对象
    ) : ActionCallback {

        // 消息发送成功时的回调：清除发送中与失败状态并刷新视图
        override fun onProceed() {
            // Clears the sending state; if the item has been removed, indexOf gives -1 as the
            // position.
            item.isExpanded = false
            item.isLoading = false
            view?.onPageSelected(messages.indexOf(item))
        }

        // 消息发送失败时的回调：标记失败、设置重试点击事件并刷新视图
        override fun onFailure() {
            item.isExpanded = false
            // Here isLoading true marks the failure, and the click listener lets the row retry.
            item.isLoading = true
            item.clickListener = RetryClickListener()  // 设置重试按钮点击事件
            view?.onPageSelected(messages.indexOf(item))
        }

        /**
         * 重试按钮的点击监听器
         * 点击重试按钮时，重新发送消息
         */
        inner class RetryClickListener : View.OnClickListener {
            // 重新进入发送状态、清除失败标记、刷新视图并重新发送消息
            override fun onClick(v: View) {
                item.isExpanded = true
                item.isLoading = false
                view?.onPageSelected(messages.indexOf(item))
                // Resends the same built message with this same callback, so no new item is added,
                // and attachments already built into the message go out again.
                checkUnlockAndSend(message, this@RetryableMessageCallback)
            }
        }
    }

    /**
     * 加载机器人基本信息
     * @param id 机器人ID
     * @param hasConversation 是否已有会话
     */
    private fun loadBotInfo(id: String, hasConversation: Boolean) {
        BotCore.fetchBotInfo(id, object : IAINetService.IAINetCallback<AIBotInfo> {
            override fun onSuccess(data: AIBotInfo?, others: AIOthers?) {
                // Assigning runs the botInfo observer, which can complete an onboarding left
                // pending.
                botInfo = data
                data?.let {
                    // Passes the bot's icon, name and state to the view.
                    view?.onDownloadProgress(it.iconUrl, it.name, it.state)
                }
                // Only when there is no conversation does this callback show the onboarding with
                // questions, send the page reports with zero messages and signal readiness; with a
                // conversation, the history callback does this.
                if (!hasConversation) {
                    showOnboarding(false)
                    val now = System.currentTimeMillis()
                    val showDuration = now - viewCreatedTime
                    val extra = JSON.build().apply {
                        JSON.putInt(this, "msg_count", 0)
                        JSON.putLong(this, "total_duration", System.currentTimeMillis() - createTime)
                    }
                    EventReporter.report(id, "msg_show", showDuration, extra)
                    EventReporter.report(id, "page_show", null)
                    notifyAgentReady()
                }
            }

            override fun onError(error: AIError?) {
                // A failed info load closes the page, the same way a failed history load does.
                view?.onBackPressed()
                view?.onDismiss()
            }
        })
    }

    fun toggleFavorite(isFavorite: Boolean, handler: (success: Boolean) -> Unit) {
        // true maps to 1 and false to 2, for both the listener and the request.
        listener?.onFavoriteBtnClick(if (isFavorite) 1L else 2L)
        BotCore.setFavorite(botId, if (isFavorite) 1L else 2L, FavoriteCallback(handler))
    }

    fun setSpeechActive(active: Boolean) {
        this.speechActive = active
        // Turning speech off ends playback immediately; turning it on only affects later requests.
        if (!speechActive) {
            BotTTSManager.getInstance().postPlaybackEnd(false)
        }
    }

    fun startSpeechRecognition(resultProcessed: (processed: Boolean) -> Unit) {
        // State is reset for each session, and each call creates a new recognizer that replaces
        // the stored reference.
        speechText = ""
        speechCancelled = false
        speechRecognizer =
            SpeechRecognizer(SpeechConfig.Builder().build(), object : SpeechCallback {
                override fun onSegment(data: SpeechSegment?) {
                    // A cancelled segment reports processed without passing any text to the view.
                    if (speechCancelled) {
                        resultProcessed(true)
                        return
                    }
                    // Blank text shows a toast. Otherwise the text goes to the view and is
                    // cleared, so the next segment starts empty.
                    if (speechText.isBlank()) {
                        Toast.makeText(
                            VideoTaskRepository.getAppContext(),
                            "未识别到文字",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        view?.onUrlChanged(speechText)
                        speechText = ""
                    }
                    resultProcessed(true)
                }

                override fun onResult(data: SpeechResult?) {
                    if (data != null && data.isValid) {
                        // Each valid result overwrites the last one, so only the latest text is
                        // kept; invalid results are ignored.
                        speechText = data.speechData
                    }
                }

                override fun onError(error: AIError?) {
                    // Errors report false to the caller.
                    resultProcessed(false)
                }

                override fun onOthers(others: AIOthers?) {
                }
            })
        speechRecognizer?.start()
    }

    /**
     * 上传文件
     * @param activity 当前Activity
     * @param fileEntity 文件实体
     * @param callback 上传回调
     */
    fun uploadFile(activity: Activity, fileEntity: FileEntity, callback: (Boolean) -> Unit) {
        // The application context is used for the file name lookup done on the background thread.
        val ctx = activity.applicationContext
        TTExecutor.get().executeDefaultTask(object : TTRunnable() {
            override fun run() {
                // With no resolver or stream the task returns without ever calling the callback.
                val resolver = activity.contentResolver ?: return
                val inputStream = resolver.openInputStream(fileEntity.uri) ?: return
                // 将文件内容读入输出流
                val outputStream = ByteArrayOutputStream()
                // The whole file is read into memory in 1 KB chunks. Base64 then grows it by about
                // a third: 3000 bytes become 4000 characters, before the line breaks DEFAULT adds.
                var len: Int
                val buffer = ByteArray(1024)
                while (inputStream.read(buffer).also { len = it } != -1) {
                    outputStream.write(buffer, 0, len)
                }
                inputStream.close()
                // Base64编码文件内容
                val fileInput = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
                // 获取文件名
                val fileName = UriFileUtils.getFileName(ctx, fileEntity.uri)
                // The id bookkeeping and the upload request run on the main thread.
                mainHandler.post {
                    if (fileName == null) {
                        callback(false)
                        return@post
                    }
                    fileEntity.fileName = fileName
                    // 将文件ID加入上传中ID集合
                    uploadingIds.add(fileEntity.entityId)
                    fileEntities.add(fileEntity)
                    BotCore.uploadFile(
                        fileInput,
                        System.currentTimeMillis().toString(),
                        object : IAINetService.IAINetCallback<AIBotFile> {
                            override fun onSuccess(data: AIBotFile?, others: AIOthers?) {
                                // 从上传中ID集合中移除文件ID
                                if (uploadingIds.contains(fileEntity.entityId)) {
                                    uploadingIds.remove(fileEntity.entityId)
                                    if (data != null) {
                                        // 如果未被取消，添加到已上传文件ID列表
                                        fileIds.add(fileEntity.entityId)
                                        fileEntity.fileId = data.id
                                        FileEntityCache.put(data.id, fileEntity)
                                    }
                                }
                                // callback(true) runs even when the file was discarded or the data
                                // was null.
                                callback(true)
                                val extra = JSONObject().apply {
                                    put("file_name", fileEntity.entityId)
                                    put("file_id", data?.id ?: "")
                                    put("result", 1)
                                    // The size counts the bytes of the Base64 string, not of the
                                    // original file.
                                    put("size", fileInput.toByteArray().size)
                                }
                                EventReporter.reportUpload(botId, extra)
                            }

                            override fun onError(error: AIError?) {
                                // The id is removed and a toast chosen by type; other types show
                                // no toast.
                                uploadingIds.remove(fileEntity.entityId)
                                callback(false)
                                when {
                                    fileEntity.type === MessageObjectStringType.IMAGE -> {
                                        Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show()
                                    }
                                    fileEntity.type === MessageObjectStringType.FILE -> {
                                        Toast.makeText(activity, "文件上传失败", Toast.LENGTH_SHORT).show()
                                    }
                                }
                                LogUtil2.error("uploadFile", "uploadFile error: ${error?.msg}")
                                val extra = JSONObject().apply {
                                    put("file_name", fileEntity.entityId)
                                    put("result", 2)
                                    put("size", fileInput.toByteArray().size)
                                    put("err_msg", error?.msg)
                                }
                                EventReporter.reportUpload(botId, extra)
                            }

                        }
                    )
                }
            }
        })
    }

    /**
     * Does the same as discardFile.
     */
    fun removeFileId(fileId: Long) {
        uploadingIds.remove(fileId)
        fileIds.remove(fileId)
    }

    fun setWidgetConfig(config: AIWidgetBotChatParams) {
        // Must be called before initConversation and every other method that reads widgetConfig.
        this.widgetConfig = config
    }

    /**
     * 重新发送消息
     * @param msgVM 消息视图数据
     */
    fun resendMessage(msgVM: BaseItem) {
        // Only QUESTION items are resent. Their text goes through sendUserMessage as a new
        // appended item, which also picks up any uploads now waiting in fileIds, and the original
        // item is left unchanged.
        when (msgVM) {
            is BotMessageItem -> {
                when (msgVM.botMsg.type) {
                    AIBotMessageType.QUESTION -> {
                        // 重发用户消息
                        val content = msgVM.botMsg.content
                        sendUserMessage(content)
                    }

                    else -> {
                        // 其他类型消息不处理
                    }
                }
            }

            else -> {
                // 非消息条目不需要重发
            }
        }
    }

    /**
     * 收藏操作的回调类
     */
    class FavoriteCallback(
        private val handler: (success: Boolean) -> Unit
    ) : IAINetService.IAINetCallback<Boolean> {
        override fun onSuccess(data: Boolean?, others: AIOthers?) {
            // A null result counts as failure.
            handler(data == true)
        }

        override fun onError(error: AIError?) {
            // An error reports false to the handler.
            handler(false)
        }
    }

}
