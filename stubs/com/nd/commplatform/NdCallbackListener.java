package com.nd.commplatform;

/** Stand-in for the 91 SDK's callback. */
public interface NdCallbackListener<T> {
	void callback(int code, T t);
}
