package com.dalrirex.learnmath;

/** Automatically generated file. DO NOT MODIFY. */
public final class R {
	public static final class attr {}
	public static final class string {
		public static final int app_name = 0x7f030000;
	}
	public static final class drawable {
		public static final int icon = 0x7f020000;
		public static final int splash1 = 0x7f020001;
		public static final int splash2 = 0x7f020002;
		public static final int splash3 = 0x7f020003;
		public static final int splash4 = 0x7f020004;
	}
}
