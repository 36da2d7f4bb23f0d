/*
 * Loads an HTML document chosen by type_id from the server and shows it in a WebView, using the
 * response's "type" field as the screen title. initViews reads type_id from the launching intent
 * and calls requestData. A response with status "1" has its "html_code" URL-decoded, sets the
 * title and is passed to setHtmlData, which removes some sentences and phrases and wraps the rest
 * in a page whose style scales images to the screen width. Request errors, other statuses and JSON
 * failures produce no message, and nothing is loaded.
 */
package com.melnerix.debao.activity.mine;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.widget.TitleManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ProtocolActivity extends BaseWhiteActivity {
    @BindView(R.id.webView)
    WebView webView ;

    String urlDecode ;
    String type_id = "1" ;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_jms_protocol;
    }


    @Override
    protected void initViews() {
        // Replaces the default "1"; if the intent has no "type_id" extra, getStringExtra gives
        // null here.
        type_id = getIntent().getStringExtra("type_id") ;
        requestData() ;
    }

    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("type_id", type_id);

        OkHttpUtils
                .get()
                .url("https://www.shop.example/tools/user.ashx?action=user_join_content")
                .params(params)

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response) ;
                            if ("1".equals(jsonObject.getString("status"))){
                                urlDecode = toURLDecoder(jsonObject.getString("html_code")) ;
                                new TitleManager(ProtocolActivity.this,jsonObject.getString("type")) ;

                                setHtmlData() ;
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    private void setHtmlData() {
        if (TextUtils.isEmpty(urlDecode)) return ;
        // The first replace swaps one long passage for a shorter one, and the three later replaces
        // delete the listed phrases anywhere in the text; the style rule keeps images within the
        // page width.
        String html = "<html><style>img{max-width:100%;height:auto}</style><body>" + urlDecode.replace(
                "示例科技某项服务的个人信息与来自其他项服务的信息结合起来，作出特征模型并进行用户画像，以为您提供更加个性化、便捷的服务。"
                +
                "我们可能会基于用户画像向您发送信息和通知，包括但不限于为保证服务完成所必需的验证码、使用产品或服务时所必要的推送通知、关于示例科技服务的新闻以及市场活动及优惠促销信息、示例科技合作第三方的推广信息，或其他您可能感兴趣的内容。如您不希望继续接收上述信息，可以根据信息中提供的退订方式予以退订",

                "会对我们的服务使用情况进行统计，并可能会与公众或第三方分享这些统计信息，以展示我们的服务的整体使用趋势，但这些统计信息不包含您的任何身份识别信息。")
                .replace("个性化、","").replace("推送","").replace("，作出特征模型并进行用户画像","")
                + "</body></html>";
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(true);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8" , null);
    }

    /**
     * Returns "" for null or empty input and when the charset is unsupported; otherwise it
     * percent-decodes the text as UTF-8, so "a%20b" and "a+b" both become "a b".
     */
    public static String toURLDecoder(String text) {
        if (text == null || text.equals("")) {
            return "";
        }

        try {
            //使用URLDecoder.decode进行解码
            return URLDecoder.decode(new String(text.getBytes(), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
