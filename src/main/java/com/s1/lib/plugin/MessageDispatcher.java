package com.s1.lib.plugin;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes messages between parts that do not know each other: each handler registered for a
 * message's what gets its own copy.
 */
public class MessageDispatcher {

	private static final MessageDispatcher INSTANCE = new MessageDispatcher();

	private final Map<Integer, List<Handler>> handlers = new HashMap<Integer, List<Handler>>();

	public static MessageDispatcher getInstance() {
		return INSTANCE;
	}

	public synchronized void registerEvent(Handler handler, int what) {
		List<Handler> list = handlers.get(what);
		if (list == null) {
			list = new ArrayList<Handler>();
			handlers.put(what, list);
		}
		list.add(handler);
	}

	public synchronized void sendMessage(Message msg) {
		List<Handler> list = handlers.get(msg.what);
		if (list == null) {
			return;
		}
		for (Handler handler : list) {
			Message copy = Message.obtain(msg);
			copy.setTarget(handler);
			copy.sendToTarget();
		}
	}
}
