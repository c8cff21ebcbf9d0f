/*
 * Sends a request to add an item to the user's favourites or remove it, and reports the server's
 * status back. The constructor builds its own request interface from RetrofitRequest. Each call is
 * asynchronous and reports its outcome through the callback and a toast.
 */
package com.ralbero.causelist.base.request;

import android.content.Context;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.server.RetrofitRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an item to the user's favourites or removes it; the caller learns the status through
 * the ResultStatus callback (1 is success).
 */
public class FavoriteRequest {

    /**
     * Used for toasts and string lookups inside the callbacks, so it must still be usable when the
     * reply arrives.
     */
    Context context;
    RequestInterface requestInterface;
    String userId;

    public FavoriteRequest(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        this.requestInterface = new RetrofitRequest().RetrofitRequest().create(RequestInterface.class);
    }

    /**
     * @param action "add" or "remove"
     * @param type   "causereport", "judgement", "acts" or "noticeboard"
     */
    public void sendFavoriteRequest(String nid, String action, String type, final ResultStatus resultStatus) {
        // The service takes userId, nid, type, action, which is a different order from this
        // method's parameters (nid, action, type).
        requestInterface.makeFavorite(userId, nid, type, action).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body (non-2xx) only shows a toast, and the callback is not called;
                    // network failures and unparsable replies behave the same way, so callers get
                    // no callback for those requests.
                    if (response.body() == null) {
                        Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject responseObject = new JSONObject(response.body().string());
                    // Every parsed status is passed on, not only 1; a reply without "message"
                    // throws after the callback has already run, so no message toast appears.
                    resultStatus.onResponse(responseObject.getInt("status"));
                    Toast.makeText(context, responseObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
