/*
 * Renders one chatbot reply in a chat list and attaches copy, read-aloud and preview actions to
 * it. The bind method reads the item's content type. A JSON array of content parts becomes a
 * SpannableStringBuilder with image and file spans, while file parts that carry file ids become
 * rows in a separate files layout. Any other content is rendered as Markdown through Markwon,
 * where the custom plugin and image visitor tag image links so that a tap opens a preview dialog.
 * Speech output goes through the shared BotTTSManager singleton, and the sound icon and Lottie
 * animation swap visibility as playback starts and completes.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.message

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Browser
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.commonsdk.biz.proguard.ai.imagepreview.ImagePreviewDialog
import com.bytedance.sdk.commonsdk.biz.proguard.ai.imagepreview.PreviewCallback
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BaseItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BotMessageItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.model.BotContentPart
import com.bytedance.sdk.commonsdk.biz.proguard.ai.tts.BotTTSManager
import com.bytedance.sdk.commonsdk.biz.proguard.ai.tts.BotTtsMessage
import com.bytedance.sdk.djx.net.img.PicassoAi
import com.bytedance.sdk.djx.net.img.Target
import com.bytedance.sdk.pai.paisdk_core.R
import com.google.gson.Gson
import com.alralin.sdk.ai_common.api.model.bot.AIBotContentType
import com.alralin.sdk.ai_common.core.bot.recyclerview.FileEntity
import com.alralin.sdk.ai_common.utils.AppContextHolder2
import com.alralin.sdk.ai_common.utils.CozeFileUtil
import com.alralin.sdk.ai_common.utils.GsonUtil
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver2
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.CoreProps
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.ImageProps
import io.noties.markwon.image.ImagesPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.maybe.MaybePlugin
import java.io.File
import java.util.LinkedList
import kotlin.math.max
import org.commonmark.node.Image
import org.commonmark.node.Link
import org.commonmark.node.Node
import unnamed.ImageViewInfoProvider

/**
 * All view references are looked up again on every bind, so they are null before the first bind
 * and stay null if the layout lacks an id.
 */
class BotTextViewHolder(itemView: View) : BaseViewHolder2(itemView) {
    private var contentView: TextView? = null
    private var loadingView: View? = null
    private var errorView: View? = null
    private var splitLine: View? = null
    private var soundPlayIcon: ImageView? = null
    private var soundAnimation: LottieAnimationView? = null
    private var filesLayout: LinearLayout? = null
    /**
     * Preview callback handed to the image preview dialog opened from Markdown image links; it
     * stays null until setCallback is called.
     */
    private var callback: PreviewCallback? = null
    /**
     * Assigned at the start of bind, so anything that reads it (the plugin, BotLinkSpan) must run
     * after bind or it throws.
     */
    private lateinit var botId: String;
    /**
     * Rows detached from filesLayout on the previous bind, polled in FIFO order to avoid inflating
     * a new row per file part.
     */
    private val recycledViews: LinkedList<View> = LinkedList()
    /**
     * Keeps a strong reference to every image target started during binds, until clear empties it.
     */
    private val imageTargets: MutableList<Target> = ArrayList<Target>()

    /**
     * Binding order matters: the views are looked up first, then the listeners and visibility are
     * set, the old file rows are recycled, and only then is the content rendered.
     */
    override fun bind(item: BaseItem, botId: String) {
        this.botId = botId
        contentView = itemView.findViewById<TextView>(R.id.tv_content)
        loadingView = itemView.findViewById<View>(R.id.lav_loading)
        errorView = itemView.findViewById<View>(R.id.iv_error)
        splitLine = itemView.findViewById<View>(R.id.iv_split_line)
        soundPlayIcon = itemView.findViewById<ImageView?>(R.id.iv_sound_play)
        soundAnimation = itemView.findViewById<LottieAnimationView?>(R.id.anim_sound_play)
        filesLayout = itemView.findViewById<LinearLayout>(R.id.layout_files)

        GsonUtil.init(null)
        // Without LinkMovementMethod, URLSpan, ClickableSpan and Markwon link spans in the text
        // would not react to taps.
        contentView?.movementMethod = LinkMovementMethod.getInstance()
        // Returning true consumes the long press, so only the custom popup menu appears.
        contentView?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                showPopupMenu(v as TextView)
                return true
            }
        })
        item.let { content ->
            if (content is BotMessageItem) {
                if (content.isExpanded) {
                    loadingView?.setVisibility(View.VISIBLE)
                } else {
                    loadingView?.setVisibility(View.GONE)
                }
                if (content.isLoading) {
                    errorView?.setVisibility(View.VISIBLE)
                } else {
                    errorView?.setVisibility(View.GONE)
                }
                // The sound controls are shown only for checked items; otherwise hideSoundViews
                // also hides the split line, which stopAnimation and startTts later use as the
                // sign that the controls are active.
                if (content.isChecked) {
                    soundPlayIcon?.setVisibility(View.VISIBLE)
                    splitLine?.setVisibility(View.VISIBLE)
                    soundPlayIcon?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            startTts()
                        }
                    })
                    // A tap on the running animation stops it locally and reports the end of
                    // playback to the manager with false.
                    soundAnimation?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            stopAnimation()
                            BotTTSManager.getInstance().postPlaybackEnd(false)
                        }
                    })
                    // If speech is already playing when the row binds, the row shows the animation
                    // straight away and registers a listener that restores the icon on completion.
                    if (BotTTSManager.getInstance().isPlaying()) {
                        BotTTSManager.getInstance().addListener(object : BotTTSManager.PlaybackListener {
                            override fun onComplete(isInterrupted: Boolean) {
                                stopAnimation()
                            }
                        })
                        soundPlayIcon?.setVisibility(View.GONE)
                        soundAnimation?.playAnimation()
                        soundAnimation?.setVisibility(View.VISIBLE)
                    }
                } else {
                    hideSoundViews()
                }
                errorView?.setOnClickListener(content.clickListener)
                val contentType = content.botMsg.contentType
                val content = content.botMsg.content
                // The old file rows are moved into recycledViews before removeAllViews, so the
                // loop below can reuse them through poll.
                filesLayout?.setVisibility(View.GONE)
                filesLayout?.let {
                    for (i in 0..<it.childCount) {
                        recycledViews.add(it.getChildAt(i))
                    }
                    it.removeAllViews()
                }
                // OBJECT_STRING content is a JSON array of parts built up by hand; every other
                // type is treated as Markdown text.
                when (contentType) {
                    AIBotContentType.OBJECT_STRING -> {
                        // If the content is not a JSON array of BotContentPart, Gson throws here
                        // and the bind stops at this point.
                        val botParts: Array<BotContentPart> = Gson().fromJson<Array<BotContentPart>>(
                            content,
                            Array<BotContentPart>::class.java
                        )

                        val replacedText = SpannableStringBuilder()
                        for (part in botParts) {
                            // Parts are joined by a single newline. For example, a text part "hi"
                            // followed by an image part gives "hi\n[image]", and the image range
                            // is 3 to 10.
                            if (replacedText.length > 0) {
                                replacedText.append("\n")
                            }
                            if (part.type.equals("image", ignoreCase = true)) {
                                val startIndex = replacedText.length
                                // The literal placeholder text gives the span a range to cover. If
                                // no URL can be found for the image, the text stays as plain
                                // "[image]".
                                replacedText.append("[image]")
                                appendImageSpan(part, replacedText, startIndex, replacedText.length)
                            } else if (part.type.equals("file", ignoreCase = true)) {
                                val files = part.fileId
                                // A file part without file ids is shown inline as an icon with a
                                // URL span; a file part with ids becomes a row in filesLayout
                                // instead.
                                if (files == null || files.isEmpty()) {
                                    val startIndex = replacedText.length
                                    replacedText.append("[file]")
                                    appendFileSpan(part, replacedText, startIndex, replacedText.length)
                                } else {
                                    filesLayout?.setVisibility(View.VISIBLE)
                                    // Inflating with a null parent and attachToRoot false means
                                    // the explicit LayoutParams below decide the row size: full
                                    // width, wrap height, 6dp bottom margin.
                                    val itemView = recycledViews.poll() ?: LayoutInflater.from(this.itemView.context)
                                        .inflate(R.layout.item_bot_part_file, null, false)
                                    filesLayout?.let {
                                        val params = LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                        params.bottomMargin = AppContextHolder2.dp2px(6f)
                                        it.addView(itemView, params)
                                    }
                                    val tvFileType = itemView.findViewById<TextView?>(R.id.tv_file_type)
                                    val tvFileName = itemView.findViewById<TextView?>(R.id.tv_file_name)
                                    // When no FileEntity resolves for the ids, the row shows a
                                    // fixed message and its click listener is cleared, so any
                                    // listener left over from an earlier bind cannot fire.
                                    val fileItem = CozeFileUtil.getFileEntity(part.fileId)
                                    if (fileItem == null) {
                                        tvFileType?.setText("")
                                        tvFileName?.setText("文件已被删除")
                                        itemView.setOnClickListener(null)
                                    } else {
                                        tvFileName?.setText(fileItem.name)
                                        tvFileType?.setText(fileItem.type)
                                        itemView.setOnClickListener(FileClickListener(fileItem, this, replacedText))
                                    }
                                }
                            } else {
                                // Text parts and unknown part types both append their text, with
                                // null treated as empty.
                                replacedText.append(part.text ?: "")
                            }
                        }
                        contentView?.setText(replacedText)
                    }

                    else -> {
                        // A new Markwon instance is built on each bind, with image placeholder and
                        // error drawables, the inline parser, MaybePlugin and this holder's
                        // MarkdownPlugin.
                        val markwon = Markwon.builder(this.itemView.context)
                            .usePlugin(ImagesPlugin.create(object : ImagesPlugin.ImagesConfigure {
                                override fun configureImages(plugin: ImagesPlugin) {
                                    plugin.placeholderProvider(object : ImagesPlugin.PlaceholderProvider {
                                        override fun providePlaceholder(it: AsyncDrawable): Drawable? {
                                            val loading =
                                                itemView.context.resources.getDrawable(R.mipmap.img_loading)
                                            val size: Int = AppContextHolder2.dp2px(100f)
                                            // The bounds keep the aspect ratio at a fixed height.
                                            // For a 200x100 intrinsic drawable and a size of
                                            // 300px, the width is 200*300/100 = 600px.
                                            loading.setBounds(
                                                0, 0,
                                                loading.getIntrinsicWidth() * size / loading.getIntrinsicHeight(),
                                                size
                                            )
                                            return loading
                                        }
                                    })
                                    plugin.errorHandler(object : ImagesPlugin.ErrorHandler {
                                        override fun handleError(url: String, it: Throwable): Drawable? {
                                            val error = itemView.context.resources.getDrawable(R.mipmap.img_error)
                                            val size: Int = AppContextHolder2.dp2px(100f)
                                            error.setBounds(
                                                0, 0,
                                                error.getIntrinsicWidth() * size / error.getIntrinsicHeight(),
                                                size
                                            )
                                            return error
                                        }
                                    })
                                }
                            }))
                            .usePlugin(MarkwonInlineParserPlugin.create())
                            .usePlugin(MaybePlugin())
                            .usePlugin(MarkdownPlugin(botId))
                            .build()
                        // The Markdown source is read again from the item, because the local name
                        // content now holds the message text.
                        contentView?.let {
                            markwon.setMarkdown(
                                it, (item as BotMessageItem).botMsg.content
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The icon comes back only while the split line is visible, meaning the sound controls are
     * enabled; the animation is cancelled in every case.
     */
    private fun stopAnimation() {
        if (splitLine != null && splitLine?.getVisibility() == View.VISIBLE) {
            soundAnimation?.setVisibility(View.GONE)
            soundPlayIcon?.setVisibility(View.VISIBLE)
        }
        soundAnimation?.cancelAnimation()
    }

    /**
     * Used for unchecked items, so none of the sound controls stay visible from a previous
     * binding.
     */
    private fun hideSoundViews() {
        soundAnimation?.cancelAnimation()
        soundAnimation?.setVisibility(View.GONE)
        soundPlayIcon?.setVisibility(View.GONE)
        splitLine?.setVisibility(View.GONE)
    }

    /**
     * The completion listener is enqueued before the message that carries the current text of
     * contentView, marked as having no more parts, and then a toast is shown.
     */
    private fun startTts() {
        if (splitLine != null && splitLine?.getVisibility() == View.VISIBLE) {
            soundPlayIcon?.setVisibility(View.GONE)
            soundAnimation?.playAnimation()
            soundAnimation?.setVisibility(View.VISIBLE)
        }
        BotTTSManager.getInstance().enqueueMessage(object : BotTTSManager.PlaybackListener {
            override fun onComplete(isInterrupted: Boolean) {
                if (splitLine != null && splitLine?.getVisibility() == View.VISIBLE) {
                    stopAnimation()
                }
            }
        })
        BotTTSManager.getInstance().enqueueMessage(
            BotTtsMessage.BotTtsMessageBuilder().text(contentView?.getText().toString()).hasMore(false)
                .build()
        )
        AppContextHolder2.makeToast(
            this.itemView.context,
            "正在生成语音朗读...",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Only drops the held image targets; the views and the spans already set stay as they are.
     */
    override fun clear() {
        imageTargets.clear()
    }

    private fun appendFileSpan(
        part: BotContentPart,
        replacedText: SpannableStringBuilder,
        start: Int,
        end: Int
    ) {
        val files = part.fileId
        // The same null-or-empty check as in bind, so this method adds spans only for parts
        // without file ids.
        if (files == null || files.isEmpty()) {
            val placeholder =
                this.itemView.context.resources.getDrawable(R.mipmap.icon_file_placeholder)
            val size: Int = AppContextHolder2.dp2px(56f)
            placeholder.setBounds(
                0, 0,
                placeholder.getIntrinsicWidth() * size / placeholder.getIntrinsicHeight(),
                size
            )
            // The icon's height is fixed at 56dp and its width is scaled, and it replaces the
            // "[file]" text visually.
            replacedText.setSpan(ImageSpan(placeholder, DynamicDrawableSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The URLSpan over the same range makes the icon open part.url through the movement
            // method set in bind.
            replacedText.setSpan(URLSpan(part.url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            contentView?.setText(replacedText)
        }
    }

    /**
     * Loads the image of [part] asynchronously into the range [start, end) of [replacedText].
     *
     * @param part
     */
    private fun appendImageSpan(
        part: BotContentPart,
        replacedText: SpannableStringBuilder,
        start: Int,
        end: Int
    ) {
        // A missing URL falls back to the URI of the part's file entity, and an empty string when
        // that entity cannot be resolved.
        var url = part.url
        if (url == null) {
            url = (CozeFileUtil.getFileEntity(part.fileId)?.uri?.toString() ?: "")
        }
        if (url.isEmpty()) {
            return
        }
        val target = ImageSpanTarget(this, replacedText, start, end, url!!)
        // Recorded before loading starts, so clear can drop it later.
        imageTargets.add(target)
        PicassoAi.with(this.itemView.context).load(url).into(target)
    }

    fun setCallback(callback: PreviewCallback) {
        this.callback = callback
    }

    private fun copyText(textView: TextView) {
        // Clamped at zero because a TextView reports -1 when it has no selection.
        val selectionStart = max(textView.selectionStart, 0)
        val selectionEnd = max(textView.selectionEnd, 0)
        var selectedText = textView.getText()?.subSequence(selectionStart, selectionEnd).toString()
        // An empty selection, including the case where start equals end, copies the whole text
        // instead.
        if (selectedText.isEmpty()) {
            selectedText = textView.getText().toString()
        }
        val clipboard = textView.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("copied_text", selectedText))
            Toast.makeText(textView.context, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("WrongConstant")
    private fun showPopupMenu(textView: TextView) {
        val popupView =
            LayoutInflater.from(textView.context).inflate(R.layout.popup_menu_layout, null)
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.isOutsideTouchable = true
        popupWindow.elevation = 8f

        // The popup is measured first so that its height is known before the text view's screen
        // position is compared with it.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        textView.getLocationOnScreen(location)
        val xOffset = location[0]
        // The popup is placed above the text when there is room and below it otherwise. With the
        // text top at y=100 and a popup 150px tall, 100 < 150, so the popup goes below at 100 +
        // textView.height.
        val yOffset = if (location[1] < popupView.measuredHeight)
            location[1] + textView.height
        else
            location[1] - popupView.measuredHeight

        popupView.findViewById<LinearLayout>(R.id.menu_item_voice)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    startTts()
                    popupWindow.dismiss()
                }
            })

        popupView.findViewById<LinearLayout>(R.id.menu_item_copy)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    copyText(textView)
                    popupWindow.dismiss()
                }
            })
        popupWindow.showAtLocation(
            textView, Gravity.START or Gravity.TOP, xOffset, yOffset
        )
    }

    /**
     * Opens a local file from a file row in an external viewer app.
     */
    class FileClickListener(
        private val fileItem: FileEntity,
        private val holder: BotTextViewHolder,
        private val replacedText: SpannableStringBuilder
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val filePath = fileItem.path
            val file = File(filePath)
            try {
                // Builds a content URI under the authority of the package name plus
                // ".pai.fileprovider"; this throws IllegalArgumentException when the path is
                // outside the provider's configured roots.
                val uri = FileProvider.getUriForFile(
                    holder.itemView.context,
                    holder.itemView.context.packageName + ".pai.fileprovider",
                    file
                )

                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK lets the item view's context start the activity even when that context
                // is not an Activity, and the grant lets the viewer read the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                holder.itemView.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // no app can open the file
            } catch (e: IllegalArgumentException) {
                // the path lies outside the provider roots
            }
        }
    }

    /**
     * An inner class, so that its resolver can reach the holder's itemView, callback and
     * contentView.
     */
    internal inner class MarkdownPlugin(private val botId: String) : AbstractMarkwonPlugin() {
        @SuppressLint("RestrictedApi")
        override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
            builder.linkResolver(MarkdownLinkResolver())
        }

        override fun configureVisitor(builder: MarkwonVisitor.Builder) {
            // Replaces the default Image handling with ImageNodeVisitor, whose link spans carry
            // the "type" extra that the resolver below checks.
            builder.on<Image>(
                Image::class.java,
                ImageNodeVisitor.DEFAULT as MarkwonVisitor.NodeVisitor<Image?>
            )
        }

        internal inner class MarkdownLinkResolver : LinkResolver2 {
            override fun resolve(view: View, link: String, extra: Map<String, String>) {
                // Links tagged by ImageNodeVisitor open the preview dialog, and every other link
                // goes to an ACTION_VIEW intent.
                if (extra["type"] == "image") {
                    ImagePreviewDialog(
                        itemView.context,
                        link,
                        botId,
                        callback,
                        PreviewFallbackViewProvider(view)
                    ).show()
                } else {
                    val uri = Uri.parse(link)
                    val context = itemView.getContext()
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // The application id extra lets a browser reuse one window for links coming
                    // from this app.
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName())
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // no app can open the link
                    }
                }
            }

            /**
             * Gives the preview dialog the content TextView, and the tapped view when contentView
             * is null.
             */
            internal inner class PreviewFallbackViewProvider(private val fallback: View) : ImageViewInfoProvider() {
                override fun getView(parent: Any?): View {
                    return contentView ?: fallback
                }
            }
        }
    }

    /**
     * Renders a Markdown image as one replacement character that carries the image spans and,
     * outside links, a link span tagged as an image.
     */
    internal class ImageNodeVisitor<N : Node?> : MarkwonVisitor.NodeVisitor<N> {
        override fun visit(visitor: MarkwonVisitor, node: N & Any) {
            renderImage(visitor, node as Image)
        }

        @SuppressLint("RestrictedApi")
        fun renderImage(visitor: MarkwonVisitor, image: Image) {
            // The builder length is recorded first, so every span starts where the image starts.
            val length: Int = visitor.length()

            // obtain render props
            val props = visitor.renderProps()

            val destination = image.destination


            // nothing was rendered for the image, so append the replacement character
            if (length == visitor.length()) {
                // The object replacement character gives the spans a non-empty range, since this
                // visitor appends no text of its own.
                visitor.builder().append('\uFFFC')
            }
            val factory = visitor.configuration().spansFactory().get(Image::class.java)
            if (factory != null) {
                // The destination and link flag are set into the render props, and the size is
                // cleared, before the Image span factory reads them.
                ImageProps.DESTINATION.set(props, destination)
                ImageProps.REPLACEMENT_TEXT_IS_LINK.set(props, image.parent is Link)
                ImageProps.IMAGE_SIZE.set(props, null)

                visitor.setSpans(length, factory.getSpans(visitor.configuration(), props))

                val linkFactory = visitor.configuration().spansFactory().get(Link::class.java)
                // make the image clickable as an image link unless it is already inside a link
                if (linkFactory != null && image.parent !is Link) {
                    CoreProps.LINK_DESTINATION.set(props, destination)
                    // This extra is the value that MarkdownLinkResolver reads to choose the
                    // preview dialog over a browser.
                    CoreProps.LINK_EXTRA.set(props, mapOf<String, String>("type" to "image"))
                    visitor.setSpans(length, linkFactory.getSpans(visitor.configuration(), props))
                }
            }
        }

        companion object {
            /**
             * A single shared instance that is passed to the visitor builder in configureVisitor.
             */
            val DEFAULT: ImageNodeVisitor<Image?> = ImageNodeVisitor<Image?>()
        }
    }

    /**
     * A tap opens the preview dialog for the target's URL. Unlike the Markdown path, it passes no
     * PreviewCallback, and it throws if the URL is null.
     */
    inner class BotLinkSpan(private val target: ImageSpanTarget) : ClickableSpan() {
        override fun onClick(widget: View) {
            val imgUrl = target.url!!
            ImagePreviewDialog(itemView.context, imgUrl, botId, infoProvider = SpanFallbackViewProvider(widget)).show()
        }

        /**
         * The same fallback rule as PreviewFallbackViewProvider: contentView when it is set,
         * otherwise the tapped widget.
         */
        internal inner class SpanFallbackViewProvider(private val fallback: View) : ImageViewInfoProvider() {
            override fun getView(parent: Any?): View {
                return contentView ?: fallback
            }
        }
    }
}
