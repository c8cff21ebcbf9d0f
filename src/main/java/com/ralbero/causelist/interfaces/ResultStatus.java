package com.ralbero.causelist.interfaces;

/**
 * Callback that delivers a request code to a listener
 *
 */

public interface ResultStatus {
	/**
	 * Called with the code of the request that produced a result
	 * @param requestCode request number
	 */
	void onResponse(int requestCode);
}
