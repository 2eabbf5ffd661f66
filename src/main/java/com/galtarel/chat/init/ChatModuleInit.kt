package com.galtarel.chat.init

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.base.base.BaseApplication
import unnamed.ModuleInit
import unnamed.OfficeFragment

/**
 * Chat module startup hooks: adds the module's fragment routes to the router's "chat" group.
 */
class ChatModuleInit : ModuleInit {
    /**
     * The routes of the module's AndroidX fragments, as arouter-compiler writes a route group.
     * arouter-compiler 1.5.2 takes only the support library's Fragment for a fragment (Gradle's
     * Jetifier rewrites that name to AndroidX's), so these are declared here, not by @Route.
     */
    class FragmentRoutes : IRouteGroup {
        override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
            atlas["/chat/OfficeFragment"] = RouteMeta.build(RouteType.FRAGMENT, OfficeFragment::class.java, "/chat/officefragment", "chat", null, -1, Int.MIN_VALUE)
        }
    }

    override fun onInitAhead(application: BaseApplication): Boolean {
        ARouter.getInstance().addRouteGroup(FragmentRoutes())
        return false
    }

    override fun onInitLow(application: BaseApplication) = false

    override fun onInitAfterAuthorization(application: BaseApplication) = false

    override fun signOut(application: BaseApplication) = false
}
