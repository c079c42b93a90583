/*
 * Binds each banner entry to an inflated banner layout: a top image and a middle image are loaded
 * through Glide, and a tap on the middle image opens the entry's jumpUrl through ComponentApi.
 * Glide is given the application context, so loads follow the application's lifecycle rather than
 * the screen's.
 */
package com.torrerix.component.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torrerix.component.ComponentApi
import com.torrerix.component.R
import com.torrerix.component.data.BannerTurnViewData
import com.torrerix.component.databinding.ComponentFragmentBannerTurnBinding
import com.youth.banner.adapter.BannerAdapter

class BannerTurnAdapter(viewList: MutableList<BannerTurnViewData>, private val context: Context) :
    BannerAdapter<BannerTurnViewData, BannerTurnAdapter.BannerViewHolder>(viewList) {

    /**
     * Binding is created once per holder, so each later bind reuses the found views instead of
     * looking them up again.
     */
    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ComponentFragmentBannerTurnBinding.bind(itemView)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.component_fragment_banner_turn, parent, false)
        )
    }

    override fun onBindView(
        holder: BannerViewHolder,
        data: BannerTurnViewData,
        position: Int,
        size: Int
    ) {
        Glide.with(context.applicationContext)
            .load(data.topImgUrl)
            .into(holder.binding.topIv)
        Glide.with(context.applicationContext)
            .load(data.middleUrl)
            .into(holder.binding.middleIv)

        // The listener captures this bind's data and is replaced on rebind; a null or blank
        // jumpUrl turns the tap into a no-op.
        holder.binding.middleIv.setOnClickListener {
            if (!data.jumpUrl.isNullOrBlank()) {
                ComponentApi.jumpToPage(context, data.jumpUrl)
            }
        }
    }
}
