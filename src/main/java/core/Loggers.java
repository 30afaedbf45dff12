package core;

import java.util.logging.Logger;

public final class Loggers {
	private Loggers() {
	}

	public static Logger forClass(Class<?> type) {
		return Logger.getLogger(type.getName());
	}
}
