package com.ralbero.causelist.interfaces;

/**
 * Callback that delivers the server's reply status to a listener
 *
 */

public interface ResultStatus {
	/**
	 * Called with the "status" value of the server's reply once a request has been answered
	 * @param status the reply's "status" field, passed on whatever its value
	 */
	void onResponse(int status);
}
