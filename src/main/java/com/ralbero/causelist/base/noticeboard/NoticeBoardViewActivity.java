/*
 * Shows one notice, passed in as the "notice" parcelable extra. Its short description goes into a
 * TextView and its first attachment into a WebView. A progress dialog shown when the load starts
 * is dismissed by the WebViewClient's onPageFinished. At the same time, the view is reported to
 * the server and the message in the server's JSON reply is shown as a toast.
 */
package com.ralbero.causelist.base.noticeboard;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.noticeboard_model.NoticeboardApi;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeBoardViewActivity extends AppCompatActivity
{
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;

    Context context;

    TextView noticeDescription;
    WebView noticeAttachment;

    NoticeboardApi.Notice notice;

    private String userId;
    CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_board_view);

        context = this;
        Injector.getNoticeboardComponent().inject(this);
        // The starting intent must carry extras with this key, because the notice is read right
        // away.
        notice = getIntent().getExtras().getParcelable("notice");
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);

        noticeDescription = (TextView) findViewById(R.id.noticeDescription);
        noticeAttachment = (WebView) findViewById(R.id.noticeboardAttachment);

        noticeDescription.setText(notice.getShortDescription());

        // get(0) needs at least one attachment, since an empty list throws here. Format 1 loads
        // the URL directly, scaled to the screen width by overview mode and wide viewport.
        if (notice.getAttachments().get(0).getFormat() == 1)
        {
            noticeAttachment.getSettings().setLoadWithOverviewMode(true);
            noticeAttachment.getSettings().setUseWideViewPort(true);
            // Padding is given in pixels: left 20, top 40, right 20, bottom 40.
            noticeAttachment.setPadding(20, 40, 20, 40);
            noticeAttachment.loadUrl(notice.getAttachments().get(0).getUrl());
            customProgressDialog.show();
        } else
        {
            // Other formats are shown through the Google Docs viewer
            noticeAttachment.getSettings().setJavaScriptEnabled(true);
            noticeAttachment.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(notice.getAttachments().get(0).getUrl(), ":/"));
            customProgressDialog.show();
        }

        // loadUrl only queues the load, and its callbacks arrive on the main thread after onCreate
        // returns, so a client set here still receives them.
        noticeAttachment.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                customProgressDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)

            {
                // Only the error text is shown as a toast.
                Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
            }
        });

        // The view is reported as soon as the screen opens, whether or not the attachment loads.
        requestInterface.getCauselistNoticeboardView(userId, notice.getNoticeId()).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if (response.body() == null)
                {
                    return;
                }
                try
                {
                    // string() consumes the body, so it can be read only once; a null body is
                    // skipped above.
                    JSONObject responseObject = new JSONObject(response.body().string());
                    // getInt throws JSONException when "status" is missing or not a number, which
                    // skips the toast below.
                    responseObject.getInt("status");
                    String message = responseObject.getString("message");
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } catch (IOException e)
                {
                    e.printStackTrace();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                t.printStackTrace();
            }
        });
    }
}
