/*
 * Binds one page per banner item: a full-size coloured text of its title and description. A tap
 * hands on the item's type, not its position. The auto-advance loop uses a main-thread Handler and
 * a self-reposting Runnable. It finds the pager when the adapter attaches to the pager's inner
 * RecyclerView, and startLoop and stopLoop turn it on and off.
 */
package com.lorvaria.cleaner.adapter

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import unnamed.BannerItem

/**
 * The home banner's pages, one per feature: a tap hands on the page's [BannerItem.type]. While it loops, the
 * pager it is shown in moves on a page every [LOOP_MS].
 */
class HomeBannerAdapter(private val items: ArrayList<BannerItem>, private val listener: OnBannerItemSelectedListener) :
    RecyclerView.Adapter<HomeBannerAdapter.Holder>() {

    interface OnBannerItemSelectedListener {
        fun onBannerItemSelected(position: Int)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val handler = Handler(Looper.getMainLooper())
    private var pager: ViewPager2? = null
    /**
     * Each run advances one page and schedules the next run. With 4 items and current page 3,
     * (3+1) % 4 = 0 wraps to the first page.
     */
    private val next = object : Runnable {
        override fun run() {
            pager?.let { it.currentItem = (it.currentItem + 1) % itemCount }
            handler.postDelayed(this, LOOP_MS)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // ViewPager2 hosts its pages in an inner RecyclerView, so that view's parent is the pager.
        // Elsewhere the cast yields null and the loop only reschedules itself.
        pager = recyclerView.parent as? ViewPager2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.title + "\n" + item.desc
        // The colour is chosen by type modulo the palette size, so type 7 with six colours takes
        // COLORS[1].
        holder.text.setBackgroundColor(COLORS[item.type % COLORS.size])
        holder.text.setOnClickListener { listener.onBannerItemSelected(item.type) }
    }

    override fun getItemCount() = items.size

    fun updateItem(position: Int, title: String, desc: String) {
        // The list is changed in place, and only that page is rebound.
        items[position].title = title
        items[position].desc = desc
        notifyItemChanged(position)
    }

    fun startLoop() {
        // Clearing first keeps repeated calls from running two chains, which would advance two
        // pages every interval.
        stopLoop()
        handler.postDelayed(next, LOOP_MS)
    }

    fun stopLoop() {
        handler.removeCallbacks(next)
    }

    companion object {
        const val LOOP_MS = 3000L
        /**
         * ARGB literals such as 0xFF1E88E5 exceed Int's range as Long values, so toInt gives the
         * colour int.
         */
        private val COLORS = intArrayOf(0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFFB8C00.toInt(),
            0xFF8E24AA.toInt(), 0xFF00897B.toInt(), 0xFFE53935.toInt())
    }
}
