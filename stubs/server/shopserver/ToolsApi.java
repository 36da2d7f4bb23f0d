package shopserver;

import static shopserver.ShopServer.m;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** tools/user.ashx, whose answers are {"status":"1",...}: image upload, agreement pages (HTML URL-encoded). */
final class ToolsApi {
    ToolsApi(ShopServer s) {
        s.on("tools/user.ashx?action=public_img_upload", r -> {
            if (r.file == null || r.file.length == 0) return ShopServer.json(m("status", "0", "message", "请选择图片"));
            String name = r.fileName == null ? "" : r.fileName.toLowerCase();
            String file = "u" + s.st.id() + (name.endsWith(".png") ? ".png" : ".jpg");
            s.uploads.put(file, r.file);
            return ShopServer.json(m("status", "1", "message", "上传成功", "img_url", s.url() + "/upload/" + file));
        });
        s.on("tools/user.ashx?action=user_join_content", r -> {
            for (Store.Agreement a : s.st.agreements) {
                if (a.type_id.equals(r.p("type_id"))) {
                    return ShopServer.json(m("status", "1", "type", a.title, "html_code", encode(a.html)));
                }
            }
            return ShopServer.json(m("status", "0", "message", "内容不存在"));
        });
    }

    private static String encode(String html) {
        try {
            return URLEncoder.encode(html, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
