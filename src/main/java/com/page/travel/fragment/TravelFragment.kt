/*
 * Runs one view in two modes: a trip list, and a trip's detail with three tabs, switched by
 * whether project is null or set. The back callback is on only in detail mode, so system back
 * returns to the list before it leaves the screen. Each show method rebuilds its part from
 * storage. Every edit saves through the utilities and then calls that show method again, so the
 * screen reflects what was stored. Dialog callbacks return false to keep the dialog open on
 * invalid input.
 */
package com.page.travel.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.page.travel.adapter.JourneyMoneyRecordsListViewAdapter
import com.page.travel.adapter.LuggageAdapter
import com.page.travel.bean.ChildBean
import com.page.travel.bean.GroupBean
import com.page.travel.bean.JourneyItemBean
import com.page.travel.bean.LocalSaveItemJourneyMoneyRecordBean
import com.page.travel.bean.LuggageItemBean
import com.page.travel.bean.LuggageItemGroupBean
import com.page.travel.bean.ProjectDayItemBean
import com.page.travel.bean.TravelProjectBean
import com.page.travel.dialog.TravelInputDialog
import com.page.travel.dialog.TravelInputDialog.Field
import com.page.travel.util.BackgroundUtils
import com.page.travel.util.ComputeUtils
import com.page.travel.util.JourneyRecordUtils
import com.page.travel.util.LiveEvent
import com.page.travel.util.LuggageUtils
import com.page.travel.util.OtherUtils
import com.torrerix.page_travel.R
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The travel ledger, opened by the component router ("page://travel"): the list of trips, and for
 * one trip its days with their itinerary, its money records against a budget and its luggage
 * checklist. Everything is kept in KVUtil through the package's utilities.
 */
class TravelFragment : Fragment() {

    /**
     * Set in onViewCreated; find reads it, so any call to find before then throws.
     */
    private lateinit var root: View

    /**
     * The open trip; null while the trip list shows.
     */
    private var project: TravelProjectBean? = null

    /**
     * The groups last given to the luggage adapter. The click listeners index into this list by
     * group and child position, so it must change together with the adapter, as it does in
     * showLuggage.
     */
    private var luggageGroups: List<LuggageItemGroupBean> = emptyList()

    /**
     * Starts disabled; openTrip enables it, showList disables it, and it is registered for the
     * view's lifecycle.
     */
    private val backToList = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = showList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.travel_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        root = view
        view.findViewById<View>(R.id.travelHeader).background = BackgroundUtils.getBackgroundDrawable()
        view.findViewById<View>(R.id.travelBack).setOnClickListener { showList() }
        view.findViewById<View>(R.id.travelAddTrip).setOnClickListener { addTrip() }
        // The index of a tab in TABS is what showTab receives, so the order of TABS must match the
        // cases in showTab.
        TABS.forEachIndexed { i, (tab, _) -> view.findViewById<View>(tab).setOnClickListener { showTab(i) } }
        view.findViewById<View>(R.id.travelSetBudget).setOnClickListener { setBudget() }
        view.findViewById<View>(R.id.travelAddRecord).setOnClickListener { addRecord() }
        view.findViewById<View>(R.id.travelAddGroup).setOnClickListener { addGroup() }
        view.findViewById<View>(R.id.travelAddLuggage).setOnClickListener { addLuggage() }
        val luggageList = view.findViewById<ExpandableListView>(R.id.travelLuggageList)
        // Every group built by showLuggage has a non-null child list, so the assertion holds;
        // returning true consumes the click.
        luggageList.setOnChildClickListener { _, _, group, child, _ ->
            deleteLuggage(luggageGroups[group].childList!![child])
            true
        }
        luggageList.setOnItemLongClickListener { _, _, position, _ ->
            val packed = luggageList.getExpandableListPosition(position)
            val isGroup = ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_GROUP
            if (isGroup) deleteGroup(luggageGroups[ExpandableListView.getPackedPositionGroup(packed)])
            isGroup
        }
        // The adapters post these after deleting a record or checking an item.
        LiveEvent.updateJourneyRecordLiveData.observe(viewLifecycleOwner) { if (project != null) showMoney() }
        // Both observers refresh only while a trip is open, since projectId needs one; they stop
        // with the view's lifecycle.
        LiveEvent.updateLuggageListLiveData.observe(viewLifecycleOwner) { if (project != null) showLuggage() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backToList)
        showList()
    }

    private fun <T : View> find(id: Int): T = root.findViewById(id)

    private fun toast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()

    /**
     * Shows a TravelInputDialog with the fragment's context; the caller's onConfirm decides
     * whether the dialog closes.
     */
    private fun dialog(title: String, fields: List<Field> = emptyList(), withAmount: Boolean = false,
                       onConfirm: (List<String>, String) -> Boolean) =
        TravelInputDialog(requireContext(), title, fields, withAmount, onConfirm).show()

    private fun money(value: Double) = "¥" + ComputeUtils.keXueShuDoubleToString(value, 2)

    /**
     * Needs an open trip: project!! throws on the list page, and a null id becomes an empty
     * string.
     */
    private fun projectId() = project!!.travelProjectId ?: ""

    /**
     * Used both for the list text and for the day loop. addTrip relies on
     * OtherUtils.calculateDaysBetween throwing IllegalArgumentException on bad dates.
     */
    private fun dayCount(trip: TravelProjectBean) = OtherUtils.calculateDaysBetween(trip.startDate ?: "", trip.endDate ?: "")

    /**
     * "第N天 yyyy.MM.dd", counting from the trip's start date.
     */
    private fun dayTitle(day: Int): String {
        // Day 1 is the start date itself, so day 3 adds two days to it; Calendar.add carries over
        // the ends of months and years.
        val calendar = Calendar.getInstance()
        // An empty or unparsable start date makes parse throw here.
        calendar.time = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).parse(project!!.startDate ?: "")!!
        calendar.add(Calendar.DAY_OF_MONTH, day - 1)
        // The date is formatted by OtherUtils, which is given the time in milliseconds as a
        // decimal string.
        return "第${day}天 " + OtherUtils.getFormatDate(calendar.timeInMillis.toString())
    }

    private fun showList() {
        // Clearing project first stops the observers from refreshing a trip that is no longer
        // open.
        project = null
        backToList.isEnabled = false
        find<TextView>(R.id.travelTitle).text = "我的旅行"
        find<View>(R.id.travelBack).visibility = View.GONE
        find<View>(R.id.travelListPage).visibility = View.VISIBLE
        find<View>(R.id.travelDetailPage).visibility = View.GONE
        val list = find<LinearLayout>(R.id.travelTripList)
        list.removeAllViews()
        // Rows are rebuilt from the stored list every time, so a new trip appears once addTrip
        // calls showList.
        for (trip in OtherUtils.getTravelProjectBeanDataFromList(requireContext())) {
            val row = layoutInflater.inflate(R.layout.travel_item_trip, list, false)
            row.findViewById<TextView>(R.id.tripName).text = trip.travelProjectName
            row.findViewById<TextView>(R.id.tripDate).text = "${trip.startDate} - ${trip.endDate} 共${dayCount(trip)}天"
            row.setOnClickListener { openTrip(trip) }
            list.addView(row)
        }
    }

    private fun addTrip() {
        val today = OtherUtils.getCurrentDate()
        // The texts come back in field order (name, start, end), and both dates default to
        // today's.
        dialog("添加旅行", listOf(Field("旅行名称"), Field("开始日期", today), Field("结束日期", today))) { (name, start, end), _ ->
            if (name.isBlank()) {
                toast("请输入旅行名称")
                return@dialog false
            }
            try {
                // Called only to check the dates: the day count is not kept, and an
                // IllegalArgumentException keeps the dialog open.
                OtherUtils.calculateDaysBetween(start, end)
            } catch (e: IllegalArgumentException) {
                toast("日期格式为 yyyy.MM.dd")
                return@dialog false
            }
            OtherUtils.saveTravelProjectBeanDataToList(requireContext(), TravelProjectBean(OtherUtils.getUUID(), name, start, end))
            showList()
            true
        }
    }

    private fun openTrip(trip: TravelProjectBean) {
        // project is set before showTab, because every show method reads it.
        project = trip
        backToList.isEnabled = true
        find<TextView>(R.id.travelTitle).text = trip.travelProjectName
        find<View>(R.id.travelBack).visibility = View.VISIBLE
        find<View>(R.id.travelListPage).visibility = View.GONE
        find<View>(R.id.travelDetailPage).visibility = View.VISIBLE
        showTab(0)
    }

    private fun showTab(index: Int) {
        TABS.forEachIndexed { i, (tab, panel) ->
            find<TextView>(tab).setTextColor(if (i == index) 0xFFFF8E00.toInt() else 0xFF666666.toInt())
            find<View>(panel).visibility = if (i == index) View.VISIBLE else View.GONE
        }
        // Any index other than 0 or 1 shows the luggage tab.
        when (index) {
            0 -> showDays()
            1 -> showMoney()
            else -> showLuggage()
        }
    }

    // 行程

    private fun showDays() {
        // Builds one view for each day from 1 to the trip's day count; if that count is below 1,
        // no day is shown.
        val list = find<LinearLayout>(R.id.travelDayList)
        list.removeAllViews()
        val days = OtherUtils.getProjectDayItemBeanList(requireContext(), projectId())
        for (day in 1..dayCount(project!!)) {
            val dayView = layoutInflater.inflate(R.layout.travel_item_day, list, false)
            dayView.findViewById<TextView>(R.id.tvDay).text = dayTitle(day)
            dayView.findViewById<View>(R.id.btnAddJourney).setOnClickListener { editJourney(day, null) }
            val items = dayView.findViewById<LinearLayout>(R.id.journeyContainer)
            // Stored days are matched by day number, so a day with no stored entry shows only its
            // add button.
            for (item in days.firstOrNull { it.day == day }?.journeyItemList ?: mutableListOf()) {
                val row = layoutInflater.inflate(R.layout.travel_item_journey, items, false)
                row.findViewById<TextView>(R.id.tvTime).text = item.journeyTime
                row.findViewById<TextView>(R.id.tvContent).text = item.journeyContent
                row.findViewById<View>(R.id.btnEdit).setOnClickListener { editJourney(day, item) }
                row.findViewById<View>(R.id.btnDelete).setOnClickListener {
                    // Deleting an item rebuilds the whole day list rather than removing just the
                    // one row.
                    OtherUtils.deleteOneProjectItemBean(requireContext(), projectId(), day, item)
                    showDays()
                }
                items.addView(row)
            }
            list.addView(dayView)
        }
    }

    /**
     * Adds an item to the day, or with item edits it (the edited item keeps its id).
     */
    private fun editJourney(day: Int, item: JourneyItemBean?) {
        val fields = listOf(Field("时间", item?.journeyTime ?: ""), Field("行程内容", item?.journeyContent ?: ""))
        dialog(if (item == null) "添加行程" else "编辑行程", fields) { (time, content), _ ->
            if (content.isBlank()) {
                toast("请输入行程内容")
                return@dialog false
            }
            // Only the content must be filled in. An edit reuses the item's id, and an add takes a
            // new UUID.
            val journey = JourneyItemBean(item?.journeyProjectId ?: OtherUtils.getUUID(), time, content)
            // The day bean holds just this one item; the last argument tells OtherUtils whether to
            // add it or edit the stored one.
            OtherUtils.setAddAndEdtProjectDayItemBean(
                requireContext(), ProjectDayItemBean(projectId(), day, mutableListOf(journey)), 0, item == null
            )
            showDays()
            true
        }
    }

    // 记账

    private fun showMoney() {
        val saved = JourneyRecordUtils.get(requireContext(), projectId())
        val records = saved.journeyMoneyRecordList
        // The remainder is the budget minus what was spent, and it may be negative. A missing or
        // unparsable budget counts as 0, so records of 150 in all give a remainder of -150.
        val budget = BigDecimal.valueOf(saved.journeyAllBudget?.toDoubleOrNull() ?: 0.0)
        val spent = sum(records)
        find<TextView>(R.id.travelBudget).text = "预算：" + money(budget.toDouble())
        find<TextView>(R.id.travelSpent).text = "已花费：" + money(spent.toDouble())
        find<TextView>(R.id.travelRemain).text = "剩余：" + money(budget.subtract(spent).toDouble())
        // Records are grouped by day, and the sorted map puts the groups in ascending day order;
        // within a day the records keep their stored order. Each group's total uses toPlainString,
        // so it never shows an exponent.
        val groups = records.groupBy { it.day }.toSortedMap().map { (day, dayRecords) ->
            GroupBean(dayTitle(day), sum(dayRecords).toPlainString(), dayRecords.map {
                ChildBean(it.recordName, it.recordRemark, it.recordMoney, R.mipmap.travel_ic_record, it.travelProjectId, it.recordId)
            })
        }
        val list = find<ExpandableListView>(R.id.travelMoneyList)
        // Groups are expanded only after the adapter is set, since expandGroup works on the
        // adapter's groups.
        list.setAdapter(JourneyMoneyRecordsListViewAdapter(groups))
        groups.indices.forEach { list.expandGroup(it) }
    }

    /**
     * An empty list gives zero without calling ComputeUtils; an amount that is null or not a
     * number counts as 0.
     */
    private fun sum(records: List<LocalSaveItemJourneyMoneyRecordBean>): BigDecimal =
        if (records.isEmpty()) BigDecimal.ZERO
        else ComputeUtils.computeDoubleListSum(records.map { it.recordMoney?.toDoubleOrNull() ?: 0.0 })

    private fun setBudget() {
        dialog("设置预算", withAmount = true) { _, amount ->
            if (amount.toDoubleOrNull() == null) {
                toast("请输入金额")
                return@dialog false
            }
            // Saved as a string exactly as typed, with no record.
            JourneyRecordUtils.save(requireContext(), projectId(), amount, null)
            showMoney()
            true
        }
    }

    private fun addRecord() {
        val days = dayCount(project!!)
        val fields = listOf(Field("第几天", "1", integer = true), Field("名称"), Field("备注"))
        dialog("记一笔", fields, withAmount = true) { (dayText, name, remark), amount ->
            val day = dayText.toIntOrNull()
            // The day field defaults to 1 and must lie within the trip, so a 3-day trip accepts 1,
            // 2 and 3.
            if (day == null || day !in 1..days) {
                toast("第几天应在1到${days}之间")
                return@dialog false
            }
            if (name.isBlank() || amount.toDoubleOrNull() == null) {
                toast("请输入名称和金额")
                return@dialog false
            }
            // The record takes a new UUID and this trip's id, and it is saved with a null budget
            // argument.
            val record = LocalSaveItemJourneyMoneyRecordBean(OtherUtils.getUUID(), projectId(), day, name, remark, amount)
            JourneyRecordUtils.save(requireContext(), projectId(), null, record)
            showMoney()
            true
        }
    }

    // 行李

    /**
     * One group per title of LuggageUtils' title list (shared by all trips), with this trip's
     * items of that type.
     */
    private fun showLuggage() {
        // Items whose type is not in the title list fall into no group and are not shown; a title
        // with no items still gets an empty group.
        val items = LuggageUtils.get(requireContext(), projectId())
        luggageGroups = LuggageUtils.getTitleList(requireContext()).map { title ->
            val children = items.filter { it.typeName == title }
            LuggageItemGroupBean(title, children.size, children)
        }
        val list = find<ExpandableListView>(R.id.travelLuggageList)
        list.setAdapter(LuggageAdapter(luggageGroups))
        luggageGroups.indices.forEach { list.expandGroup(it) }
    }

    private fun addGroup() {
        dialog("添加分组", listOf(Field("分组名称"))) { (title), _ ->
            if (title.isBlank() || title in LuggageUtils.getTitleList(requireContext())) {
                toast("请输入新的分组名称")
                return@dialog false
            }
            LuggageUtils.saveTitleList(requireContext(), title)
            showLuggage()
            true
        }
    }

    private fun addLuggage() {
        // The titles are read when the dialog opens. The group field starts at the first title,
        // and a typed group must match a title exactly, so with no titles every add is refused.
        val titles = LuggageUtils.getTitleList(requireContext())
        dialog("添加物品", listOf(Field("分组", titles.firstOrNull() ?: ""), Field("物品名称"))) { (title, name), _ ->
            if (title !in titles) {
                toast("请先添加分组")
                return@dialog false
            }
            if (name.isBlank()) {
                toast("请输入物品名称")
                return@dialog false
            }
            // A new item gets its id from LuggageUtils.getNewId and starts unchecked, with
            // organized set to 0.
            val id = LuggageUtils.getNewId(requireContext())
            LuggageUtils.save(requireContext(), projectId(), LuggageItemBean(id, name, title, 0, projectId()))
            showLuggage()
            true
        }
    }

    private fun deleteLuggage(item: LuggageItemBean) {
        dialog("删除物品「${item.luggageName}」？") { _, _ ->
            removeLuggage(item)
            showLuggage()
            true
        }
    }

    private fun removeLuggage(item: LuggageItemBean) {
        // Deletes the item from this trip and removes its id from the stored id list.
        LuggageUtils.delete(requireContext(), projectId(), item)
        LuggageUtils.saveIdList(requireContext(), LuggageUtils.getIdList(requireContext()).apply { remove(item.luggageId) })
    }

    /**
     * Removes the title from the shared list and this trip's items of that type.
     */
    private fun deleteGroup(group: LuggageItemGroupBean) {
        // Only this trip's items in the group are removed, but the title leaves the shared list,
        // so other trips' items of that type stop showing in any group.
        dialog("删除分组「${group.typeName}」？") { _, _ ->
            group.childList?.forEach { removeLuggage(it) }
            LuggageUtils.saveTitleList2(requireContext(), LuggageUtils.getTitleList(requireContext()) - (group.typeName ?: ""))
            showLuggage()
            true
        }
    }

    private companion object {
        /**
         * Tab view ids paired with their panel ids; the order gives the indices that showTab
         * switches on: 0 for the itinerary, 1 for money and 2 for luggage.
         */
        val TABS = listOf(
            R.id.travelTabJourney to R.id.travelJourneyPanel,
            R.id.travelTabMoney to R.id.travelMoneyPanel,
            R.id.travelTabLuggage to R.id.travelLuggagePanel
        )
    }
}
