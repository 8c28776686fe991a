/*
 * Holds a static registry that maps bit-flag ids to module instances, filled once when the class
 * loads.
 */
package com.tencent.tmgp.yybtestsdk.module;

import android.util.SparseArray;

import com.tencent.tmgp.yybtestsdk.module.submodule.ExitZzmModule;
import com.tencent.tmgp.yybtestsdk.module.submodule.GuestModule;

public class ModuleManager {

	public static String LANG;// demo 语言

    /**
     * Ids are distinct powers of two: 1 << 3 is 8 and 1 << 9 is 512.
     */
    public static final int GUEST_MODULE = 1 << 3;
    public static final int EXIT_ZZM_MOUDLE = 1 << 9;

    public static SparseArray<BaseModule> sModulesList = new SparseArray<BaseModule>();
    static {
        // SparseArray append expects increasing keys, and 8 added before 512 meets that.
        sModulesList.append(GUEST_MODULE, new GuestModule());

        sModulesList.append(EXIT_ZZM_MOUDLE, new ExitZzmModule());  // 不想玩并退出

    };
}
