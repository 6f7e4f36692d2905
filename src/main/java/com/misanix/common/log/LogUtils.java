package com.misanix.common.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.misanix.common.log_config.LogUtilsBp;

/**
 * 打印日志类
 *
 */
@SuppressWarnings("ALL")
public class LogUtils{
	private static String TAG = "respiratorystudy";

	/**
	 * Set once by the static block when the class loads. Its looper runs on the dedicated
	 * "logfile_thread".
	 */
	private static Handler mHandler;
	private LogUtils() {

	}

	static {
		if(mHandler==null){
			// 初始化日志打印线程
			HandlerThread logThread = new HandlerThread("logfile_thread");
			// The thread must be started before getLooper(), which returns null for a thread that
			// is not alive.
			logThread.start();
			Looper logLooper = logThread.getLooper();
			mHandler = new Handler(logLooper);
		}
	}



	/**
	 * debug类型
	 * @param msg：记录内容
	 * */
	public static void d(String msg) {
		d(TAG, msg);
	}

	/**
	 * error类型
	 * @param msg：记录内容
	 * */
	public static void e(String msg) {
		e(TAG, msg);
	}

	/**
	 * information类型
	 * @param msg：记录内容
	 * */
	public static void i(String msg) {
		i(TAG, msg);
	}

	/**
	 * 初始化
	 * @param context：context
	 * */
	public static void init(final Context context) {
		// Every logging method here forwards to LogUtilsBp. Call init first so the XLog printers
		// exist.
		LogUtilsBp.init(context);
	}

	/**
	 * verbose类型
	 * @param msg：记录内容
	 * */
	public static void v(String msg) {
		v(TAG, msg);
	}

	/**
	 * warning类型
	 * @param msg：记录内容
	 * */
	public static void w(String msg) {
		w(TAG, msg);
	}



	/**
	 * debug类型
	 * @param tag：tag
	 * @param msg：记录内容
	 * */
	public static void d(String tag, String msg) {
		LogUtilsBp.d(tag, msg);
	}

	/**
	 * error类型
	 * @param tag：tag
	 * @param msg：记录内容
	 * */
	public static void e(String tag, String msg) {
		LogUtilsBp.e(tag, msg);
	}

	/**
	 * information类型
	 * @param tag：tag
	 * @param msg：记录内容
	 * */
	public static void i(String tag, String msg) {
		LogUtilsBp.i(tag, msg);
	}

	/**
	 * verbose类型
	 * @param tag：tag
	 * @param msg：记录内容
	 * */
	public static void v(String tag, String msg) {
		LogUtilsBp.v(tag, msg);
	}

	/**
	 * warning类型
	 * @param tag：tag
	 * @param msg：记录内容
	 * */
	public static void w(String tag, String msg) {
		LogUtilsBp.w(tag, msg);
	}


	/**
	 * 打印并返回调用者的类名和方法名
	 * @param tag：记录内容
	 * */
	public static String codeLocation(String tag) {
		// Logs tag at error level, then returns "Class.method" for a frame taken from this
		// thread's stack.
		LogUtils.e(tag);
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		// This method's own frame: index 1 on a JVM, later on Android, where VM and Thread
		// frames come first.
		int self = 1;
		while (!stack[self].getClassName().equals(LogUtils.class.getName())) {
			self++;
		}
		StackTraceElement thisMethodStack = stack[self];
		String parent_method = null;
		// Scans from this method's frame for the first frame whose class differs from it. If none
		// is found, it falls back to this method's frame itself.
		for (int i = self; i < stack.length; i++) {
			StackTraceElement methodStack = stack[i];
			if (!methodStack.getClassName().equals(thisMethodStack.getClassName())) {
				parent_method = methodStack.getClassName() + "." + methodStack.getMethodName();
				break;
			}
		}
		if (parent_method == null)
			parent_method = thisMethodStack.getClassName() + "." + thisMethodStack.getMethodName();

		LogUtils.e(parent_method);
		return parent_method;
	}

}
