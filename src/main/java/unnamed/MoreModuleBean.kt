package unnamed

import com.galtarel.chat.entity.response.FunctionDTO

/** One function of the chat input panel's more-functions page. */
class MoreModuleBean(val functionName: String)

typealias MoreModule = MoreModuleBean

/** The functions the server offers the doctor, as the input panel shows them. */
object FunctionMenuUtils {
    @JvmStatic
    fun addMoreFunctions(list: MutableList<MoreModuleBean>, functions: List<FunctionDTO>?) {
        functions?.forEach { list.add(MoreModuleBean(it.functionName)) }
    }

    @JvmStatic
    fun addQuickFunctions(list: MutableList<Any>, functions: List<FunctionDTO>?) {
        functions?.forEach { list.add(it.functionName) }
    }
}
