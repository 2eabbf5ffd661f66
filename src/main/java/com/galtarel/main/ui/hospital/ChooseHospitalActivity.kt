/*
 * Keeps one shared pageNum. Typing resets it to 1, load-more raises it, and load() asks the view
 * model for that page, filtered by the trimmed search text. The answer comes back through
 * hospitalInfoList and goes to LoadMoreHelper with that same pageNum and PAGE_SIZE. A row tap ends
 * the screen with the chosen record.
 */
package com.galtarel.main.ui.hospital

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.common.activity.KMyActivity
import com.galtarel.main.R
import com.galtarel.main.viewmodel.HospitalViewModel
import com.galtarel.mine.entity.response.HospitalDepartmentRecordsDTO
import com.google.gson.Gson
import unnamed.LoadMoreHelper

/**
 * Picks a hospital (hospitalDepartmentType 1) or a department (2) from the server's list,
 * searched by name and loaded a page at a time. The choice goes back as JSON in "data" with
 * result code 110 (hospital) or 111 (department).
 */
@Route(path = "/main/ChooseHospitalActivity")
class ChooseHospitalActivity : KMyActivity(R.layout.main_activity_choose_hospital) {

    /**
     * Any value other than 1 is treated as department everywhere in this screen.
     */
    @Autowired
    @JvmField
    var hospitalDepartmentType = 1

    private val viewModel by lazy { ViewModelProvider(this)[HospitalViewModel::class.java] }
    private val adapter = RecordAdapter()
    private var pageNum = 1

    override fun initView() {
        val search = findViewById<EditText>(R.id.etSearch)
        search.setHint(if (hospitalDepartmentType == 1) R.string.main_search_hospital else R.string.main_search_department)
        // Each keystroke sends a request for page 1 of the new text.
        search.doAfterTextChanged {
            pageNum = 1
            load()
        }
        val list = findViewById<RecyclerView>(R.id.rvHospital)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        LoadMoreHelper.setLoadMoreListener(adapter) {
            // The page number is raised before load(), so load() requests the next page.
            pageNum++
            load()
        }
        adapter.setOnItemClickListener { _, _, position ->
            setResult(if (hospitalDepartmentType == 1) 110 else 111, Intent().putExtra("data", Gson().toJson(adapter.getItem(position))))
            finish()
        }
    }

    override fun initData() {
        // Departments are observed here too; the records of both kinds go through this one
        // LiveData.
        viewModel.hospitalInfoList.observe(this) { LoadMoreHelper.setData(adapter, it?.records, pageNum, PAGE_SIZE) }
        load()
    }

    private fun load() {
        val name = findViewById<EditText>(R.id.etSearch).text.toString().trim()
        if (hospitalDepartmentType == 1) {
            viewModel.getHospitalInfoList(pageNum, PAGE_SIZE, name)
        } else {
            viewModel.getDepartmentInfoList(pageNum, PAGE_SIZE, name)
        }
    }

    class RecordAdapter : BaseQuickAdapter<HospitalDepartmentRecordsDTO, BaseViewHolder>(R.layout.main_item_hospital), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: HospitalDepartmentRecordsDTO) {
            // Hospitals carry hospitalName and departments carry name, so a null hospitalName
            // falls back to name.
            holder.getView<TextView>(R.id.tvName).text = item.hospitalName ?: item.name
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
