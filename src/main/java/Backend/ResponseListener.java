/*
 * Receives a request's URL, a Const.API_RESULT flag and an untyped result object.
 */
package Backend;

import Utils.Const;

public interface ResponseListener {
	void onResponce(String URL, Const.API_RESULT flag, Object result);
}
