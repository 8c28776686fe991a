package com.tordatec.jjsjs;

/**
 * Entry activity that keeps all behaviour from UnityPlayerNativeActivity.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
	// Use this class to override any event / callbacks

}
