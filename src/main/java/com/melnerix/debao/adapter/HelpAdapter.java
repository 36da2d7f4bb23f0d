/*
 * Backs an expandable list in which each Help is one group with exactly one child. The group row
 * shows the title, and the child row shows the content as HTML in a WebView. Before loading, the
 * content goes through a fixed chain of text replacements. It is then wrapped in a small HTML page
 * whose style keeps images within the view's width. Both rows reuse convertView when given one.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.bean.Help;

import java.util.ArrayList;

public class HelpAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<Help> helps;


    public HelpAdapter(Context mContext, ArrayList<Help> helps) {
        this.mContext = mContext;
        this.helps = helps;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getGroupCount() {
        return helps.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group always has one child, the page for that Help.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return helps.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the same Help object as its group, because the content is read from the
        // group entry.
        return helps.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // childPosition is always 0 here, so child ids repeat across groups. hasStableIds returns
        // false, so the list does not rely on these ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_help_group, parent, false);
        }

        String title = helps.get(groupPosition).getTitle();
        TextView tvGroup = convertView.findViewById(R.id.tv_group);
        tvGroup.setText(title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String content = helps.get(groupPosition).getContent();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_help_child_group, parent, false);
        }
        // A recycled child view keeps its WebView, so each bind must load new data into it.
        WebView webView = convertView.findViewById(R.id.webView);

        // 替换内容中的用户画像及推送相关段落
        String htmlContent = content
                .replace("\u5fb7\u5b9d\u529e\u516c\u67d0\u9879\u670d\u52a1\u7684\u4e2a\u4eba\u4fe1\u606f\u4e0e\u6765\u81ea\u5176\u4ed6\u9879\u670d\u52a1\u7684\u4fe1\u606f\u7ed3\u5408\u8d77\u6765\uff0c\u4f5c\u51fa\u7279\u5f81\u6a21\u578b\u5e76\u8fdb\u884c\u7528\u6237\u753b\u50cf\uff0c\u4ee5\u4e3a\u60a8\u63d0\u4f9b\u66f4\u52a0\u4e2a\u6027\u5316\u3001\u4fbf\u6377\u7684\u670d\u52a1\u3002\u6211\u4eec\u53ef\u80fd\u4f1a\u57fa\u4e8e\u7528\u6237\u753b\u50cf\u5411\u60a8\u53d1\u9001\u4fe1\u606f\u548c\u901a\u77e5\uff0c\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\u4e3a\u4fdd\u8bc1\u670d\u52a1\u5b8c\u6210\u6240\u5fc5\u9700\u7684\u9a8c\u8bc1\u7801\u3001\u4f7f\u7528\u4ea7\u54c1\u6216\u670d\u52a1\u65f6\u6240\u5fc5\u8981\u7684\u63a8\u9001\u901a\u77e5\u3001\u5173\u4e8e\u5fb7\u5b9d\u529e\u516c\u670d\u52a1\u7684\u65b0\u95fb\u4ee5\u53ca\u5e02\u573a\u6d3b\u52a8\u53ca\u4f18\u60e0\u4fc3\u9500\u4fe1\u606f\u3001\u5fb7\u5b9d\u529e\u516c\u5408\u4f5c\u7b2c\u4e09\u65b9\u7684\u63a8\u5e7f\u4fe1\u606f\uff0c\u6216\u5176\u4ed6\u60a8\u53ef\u80fd\u611f\u5174\u8da3\u7684\u5185\u5bb9\u3002\u5982\u60a8\u4e0d\u5e0c\u671b\u7ee7\u7eed\u63a5\u6536\u4e0a\u8ff0\u4fe1\u606f\uff0c\u53ef\u4ee5\u6839\u636e\u4fe1\u606f\u4e2d\u63d0\u4f9b\u7684\u9000\u8ba2\u65b9\u5f0f\u4e88\u4ee5\u9000\u8ba2",
                        "\u4f1a\u5bf9\u6211\u4eec\u7684\u670d\u52a1\u4f7f\u7528\u60c5\u51b5\u8fdb\u884c\u7edf\u8ba1\uff0c\u5e76\u53ef\u80fd\u4f1a\u4e0e\u516c\u4f17\u6216\u7b2c\u4e09\u65b9\u5206\u4eab\u8fd9\u4e9b\u7edf\u8ba1\u4fe1\u606f\uff0c\u4ee5\u5c55\u793a\u6211\u4eec\u7684\u670d\u52a1\u7684\u6574\u4f53\u4f7f\u7528\u8d8b\u52bf\uff0c\u4f46\u8fd9\u4e9b\u7edf\u8ba1\u4fe1\u606f\u4e0d\u5305\u542b\u60a8\u7684\u4efb\u4f55\u8eab\u4efd\u8bc6\u522b\u4fe1\u606f\u3002")
                .replace("个性化、", "")
                .replace("推送", "")
                .replace("，作出特征模型并进行用户画像", "");

        // htmlContent is content with one escaped paragraph swapped for another, and then the
        // phrases "个性化、", "推送" and "，作出特征模型并进行用户画像" removed. The full-paragraph replacement runs
        // first so it matches the text before the shorter removals change it. A target that is not
        // found leaves the text as it is.
        setHtmlData(webView, htmlContent);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void setHtmlData(WebView webView, String htmlStr) {
        // On empty content an empty page is loaded, so a recycled WebView does not keep showing the
        // previous group's page.
        if (TextUtils.isEmpty(htmlStr)) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            return;
        }
        // The max-width rule scales wide images down to the WebView's width instead of letting
        // them overflow sideways; height:auto keeps their aspect ratio.
        String html = "<html><style>img{max-width:100%;height:auto}</style><body>"
                + htmlStr + "</body></html>";
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //设置js可用
        // Lets img tags in the content that point to network URLs load.
        settings.setBlockNetworkImage(false);
        settings.setAppCacheEnabled(true);
        // Settings are applied on every bind, so a recycled WebView gets the same setup before
        // each load.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
