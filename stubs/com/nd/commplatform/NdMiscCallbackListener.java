package com.nd.commplatform;

/** Stand-in for the 91 SDK's login callback. */
public class NdMiscCallbackListener {
	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}
}
