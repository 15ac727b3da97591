/*
 * Turns server error codes into text for the user. getErrorMsg(Context, ...) parses the code
 * string and, unless isRaw is set, looks up a string resource id in the shared static mErrorMsg
 * table. When an id is found, that resource's text replaces the server message; otherwise the
 * server message is returned unchanged. handleErrorMsg shows a message as a toast.
 */
package com.tencent.mstory2gamer.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;

public class GlobalErrorMessage {

	/**
	 * 通用错误码
	 */
	public interface ErrorCode {
		int ERROR_CODE_UNKNOW = -1;

		int ERROR_CODE_1 = 1;
		int ERROR_CODE_2 = 2;
		int ERROR_CODE_3 = 3;

		int ERROR_CODE_4 = 4;
		int ERROR_CODE_5 = 5;
		int ERROR_CODE_6 = 6;
		int ERROR_CODE_7 = 7;

		int ERROR_CODE_8 = 8;
		int ERROR_CODE_9 = 9;

		int ERROR_CODE_10 = 10;
		int ERROR_CODE_11 = 11;
		int ERROR_CODE_12 = 12;

		int ERROR_CODE_16 = 16;
		int ERROR_CODE_17 = 17;
		int ERROR_CODE_20 = 20;

		int ERROR_CODE_30 = 30;
		int ERROR_CODE_31 = 31;
		int ERROR_CODE_32 = 32;
		int ERROR_CODE_33 = 33;
		int ERROR_CODE_34 = 34;

		int ERROR_CODE_41 = 41;
		int ERROR_CODE_42 = 42;
		int ERROR_CODE_43 = 43;
		int ERROR_CODE_44 = 44;
		int ERROR_CODE_50 = 50;
		int ERROR_CODE_51 = 51;

		int ERROR_CODE_100 = 100;

		int ERROR_CODE_101 = 101;

		int ERROR_CODE_404 = 404;
		int ERROR_CODE_444 = 444;
		int ERROR_CODE_1000 = 1000;
		int ERROR_CODE_1001 = 1001;
		int ERROR_CODE_1006 = 1006;
		int ERROR_CODE_1007 = 1007;
		int ERROR_CODE_1008 = 1008;
		int ERROR_CODE_1010 = 1010;
		int ERROR_CODE_1013 = 1013;
		int ERROR_CODE_1014 = 1014;
		int ERROR_CODE_1016 = 1016;
		int ERROR_CODE_1017 = 1017;
		int ERROR_CODE_1019 = 1019;
		int ERROR_CODE_1020 = 1020;
		int ERROR_CODE_1021 = 1021;
		int ERROR_CODE_1022 = 1022;
		int ERROR_CODE_1024 = 1024;
		int ERROR_CODE_1025 = 1025;
		int ERROR_CODE_1026 = 1026;
		int ERROR_CODE_1027 = 1027;
		int ERROR_CODE_1030 = 1030;

		int ERROR_CODE_6013 = 6013;
		int ERROR_CODE_6014 = 6014;
	}

	public static final int DEFAULT_ERROR_MSG = R.string.error_req_error;

	/**
	 * SparseIntArray maps int keys to int values without boxing, and this single static table is
	 * shared by every caller.
	 */
	private static SparseIntArray mErrorMsg = new SparseIntArray();

	/**
	 * Any parse failure, including null or non-numeric text, leaves -1, the same value as
	 * ERROR_CODE_UNKNOW; for example, "1006" gives 1006 and "abc" gives -1.
	 */
	public static int getErrorCode(String errorCode) {
		int errCodeValue = -1;
		try {
			errCodeValue = Integer.parseInt(errorCode);
		} catch (Exception e) {
		}

		return errCodeValue;
	}

	public static void handleErrorMsg(String errorMsg) {
		ToastHelper.showDefaultToast(errorMsg);
	}

	/**
	 * Returns -1 when the code has no entry, and callers test for that sentinel.
	 */
	public static int getErrorMsg(int errorCode) {
		return mErrorMsg.get(errorCode, -1);
	}

	public static String getErrorMsg(Context context, String errorCode, final String errMsg, boolean isRaw) {
		String msg = errMsg;
		// An empty code is turned into "-1", so it is treated the same as an unparsable one.
		int errorValue = getErrorCode(StringUtils.isEmpty(errorCode) ? "-1" : errorCode);
		// With isRaw set, errMsg is returned as given, even when it is null.
		if (!isRaw) {
			int msgRes = getErrorMsg(errorValue);
			if (msgRes != -1) {
				try {
					msg = context.getResources().getString(msgRes);
				} catch (Resources.NotFoundException e) {
					// If the mapped resource id is not found, the generic request-error text is
					// used instead, the same resource as DEFAULT_ERROR_MSG.
					msg = context.getResources().getString(R.string.error_req_error);
					e.printStackTrace();
				}
			}
		}
		return msg;
	}
}
