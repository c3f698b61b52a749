/*
 * Holds the extra key INTENT_STATE and two distinct int state codes that go with it.
 */
package com.belroria.unixue.library;

public class LibraryCfg {
	public static final String INTENT_STATE = "intent-state";
	public static final int INTENT_STATE_IN_PUSH = 1001; // 从推送进入
	public static final int INTENT_STATE_IN_PRESENT = 1002; // 从礼物进入
}
