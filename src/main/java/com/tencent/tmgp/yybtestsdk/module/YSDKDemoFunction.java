package com.tencent.tmgp.yybtestsdk.module;

import java.util.ArrayList;

/**
 * One demo function: what YSDKDemoApi.execute runs (type, subType) and how its button shows it;
 * an apiSet makes it a choice among functions, an inputName asks for an input first.
 */
public class YSDKDemoFunction {
    public int type;
    public int subType;
    public String apiName;
    public String displayName;
    public String description;
    public ArrayList<YSDKDemoFunction> apiSet;
    public String inputName;

    /**
     * apiSet and inputName stay null here. Set them afterwards to make a choice or input function.
     */
    public YSDKDemoFunction(int type, int subType, String apiName, String displayName, String description) {
        this.type = type;
        this.subType = subType;
        this.apiName = apiName;
        this.displayName = displayName;
        this.description = description;
    }
}
