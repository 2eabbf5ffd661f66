/*
 * Binds a case-report chat item. The header shows the patient's name, gender and age, taken from
 * the enclosing PatientDoctorChatAdapter. Below it come a one-row description list, a four-column
 * picture grid whose taps open a full-screen viewer, and a disease-name row that is shown only
 * when the name is present. The owning adapter's convert also runs on each row, and taps on the
 * row are forwarded to its onChildClick.
 */
package unnamed

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.support.v4.app.ActivityOptionsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.annotation.RequiresApi
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.entity.ChatDTO
import com.galtarel.common.entity.PatientDescribute

/**
 * 病例消息
 */
class LeftChatDiseaseProvider : BaseItemProvider<ChatDTO>() {

    override val layoutId: Int
        get() {
            return R.layout.chat_item_left_chat_disease
        }

    override val itemViewType: Int
        get() {
            // This view type value must not clash with other providers registered on the same
            // adapter.
            return 1
        }

    /**
     * The adapter must be a PatientDoctorChatAdapter with patient set. Otherwise the cast or
     * the !! throws.
     */
    override fun convert(helper: BaseViewHolder, item: ChatDTO) {
        // Name, formatted gender and age fill the string resource's placeholders in that order.
        helper.setText(
            R.id.tvNameSexAge, String.format(
                BaseApplication.getInstance().resources.getString(R.string.chat_name_sex_age_message),
                (getAdapter() as PatientDoctorChatAdapter).patient!!.patientName,
                GenderFormatter.format((getAdapter() as PatientDoctorChatAdapter).patient!!.patientGender),
                (getAdapter() as PatientDoctorChatAdapter).patient!!.patientAge.toInt().toString()
            )
        )

        ImageLoader.load("", helper.getView(R.id.ivHead), R.mipmap.theme_patient_head)

        helper.setText(R.id.tvTime, TimeUtils.format(item.sentTime))
        val rvDisease: RecyclerView = helper.getView(R.id.rvDisease)
        // A new adapter is made on every bind, so a recycled row never keeps the nested list of
        // its previous item.
        val adapterDisease = DiseaseAdapter()

        // All of the description text goes in as a single entry, so this nested list always has
        // exactly one row.
        adapterDisease.setList(arrayListOf(PatientDescribute(item.patientDescribes, 0, 0)))
        rvDisease.layoutManager = LinearLayoutManager(context)
        rvDisease.adapter = adapterDisease

        val rvDiseasePic: RecyclerView = helper.getView(R.id.rvDiseasePic)
        val adapterDiseasePic = PictureAdapter()
        // The picture list is copied at tap time, so the viewer gets the adapter's current data
        // and position indexes into that copy.
        adapterDiseasePic.setOnItemChildClickListener { _, view, position ->
            val images = ArrayList<String>()
            images.addAll(adapterDiseasePic.data.toList())
            viewImage(view, images, position)
        }
        adapterDiseasePic.setList(item.images)
        rvDiseasePic.layoutManager = GridLayoutManager(context, 4)
        rvDiseasePic.adapter = adapterDiseasePic


        (getAdapter() as PatientDoctorChatAdapter).convert(helper, item)

        if (!TextUtils.isEmpty(item.diseaseName)) {
            // TextUtils.isEmpty hides the row for null or empty names; a whitespace-only name is
            // still shown.
            helper.setGone(R.id.LLDiseaseName, false)
            helper.setText(R.id.tvDiseaseName, item.diseaseName)
        } else {
            helper.setGone(R.id.LLDiseaseName, true)
        }

        // Setting the listener on each bind replaces the one left from the row's previous item.
        helper.itemView.setOnClickListener {
            Logger.e("跟布局点击了")
            (getAdapter() as PatientDoctorChatAdapter).onChildClick()
        }

    }

    /**
     * 查看大图监听
     * @param view
     * @param picList
     * @param position
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun viewImage(view: View, picList: ArrayList<String>, position: Int) {
        // The context must be an Activity, both for the shared-element transition from the tapped
        // view and for navigation.
        val activity = context as Activity
        val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity, view, BaseApplication.getInstance().getString(R.string.chat_share_pic)
        )
        // The viewer route receives the full picture list and the tapped index, so it opens at
        // that picture.
        ARouter.getInstance().build("/chat/PictureViewActivity")
            .withStringArrayList("pictureResource", picList)
            .withInt("position", position)
            .withOptionsCompat(compat)
            .navigation(context as Activity)

    }

}
