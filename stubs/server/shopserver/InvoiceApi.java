package shopserver;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.m;

import java.util.Map;

/** Invoices (add_type 1 normal with type 个人/单位, 2 VAT); the latest of a kind is its default. */
final class InvoiceApi {
    private final ShopServer s;

    InvoiceApi(ShopServer s) {
        this.s = s;
        s.on("Api/InvoiceDefault", r -> {
            String kind = r.p("type", "0"), person = "2".equals(r.p("invoice_type")) ? "单位" : "个人";
            return json(latest(r.user(), kind, "1".equals(kind) ? person : null));
        });
        s.on("Api/InvoiceDetails", r -> {
            Store.User u = r.user();
            if (r.p("invoice_id") == null) return json(latest(u, r.p("type", "1"), null));
            Store.Invoice inv = s.st.invoice(r.i("invoice_id", 0));
            if (inv == null || inv.user_id != u.id) throw fail("发票信息不存在");
            return json(inv);
        });
        s.on("Api/AddInvoice", this::add);
    }

    private Store.Invoice latest(Store.User u, String addType, String type) {
        Store.Invoice out = null;
        for (Store.Invoice i : s.st.invoices) {
            if (i.user_id == u.id && i.add_type.equals(addType) && (type == null || type.equals(i.type))) out = i;
        }
        return out;
    }

    /** None yet: an empty invoice (the app reads its id). */
    private Map<String, Object> json(Store.Invoice i) {
        if (i == null) i = new Store.Invoice();
        return m("id", i.id == 0 ? "" : "" + i.id, "add_type", i.add_type == null ? "" : i.add_type, "type", i.type, "title", i.title,
                "number", i.number, "name", i.name, "tel", i.tel, "area", i.area, "address", i.address, "zip_code", i.zip_code,
                "email", i.email, "company", i.company, "license_code", i.license_code, "license_img", s.imgs(i.license_img),
                "license_address", i.license_address, "company_phone", i.company_phone, "bank_user_name", i.bank_user_name,
                "bank_name", i.bank_name, "bank_code_id", i.bank_code_id);
    }

    /** With the id of one of the user's invoices, that one is changed (and becomes the latest of its kind). */
    private Object add(ShopServer.Req r) {
        Store.User u = r.user();
        Store.Invoice i = s.st.invoice(r.i("invoice_id", 0));
        if (i == null || i.user_id != u.id) {
            i = new Store.Invoice();
            i.id = s.st.id(); i.user_id = u.id;
        }
        i.add_type = "2".equals(r.p("add_type")) ? "2" : "1";
        if ("1".equals(i.add_type)) {
            i.title = r.need("title", "请填写发票抬头");
            i.type = "单位".equals(r.p("type")) ? "单位" : "个人";
        } else {
            i.company = r.need("company", "请填写单位名称");
            i.license_code = r.need("license_code", "请填写纳税人识别号");
        }
        i.number = r.p("number", ""); i.name = r.p("name", ""); i.tel = r.p("tel", ""); i.area = r.p("area", "");
        i.address = r.p("address", ""); i.zip_code = r.p("zip_code", ""); i.email = r.p("email", "");
        i.license_address = r.p("license_address", ""); i.company_phone = r.p("company_phone", "");
        i.bank_user_name = r.p("bank_user_name", ""); i.bank_name = r.p("bank_name", ""); i.bank_code_id = r.p("bank_code_id", "");
        i.license_img.clear();
        if (r.p("license_img") != null) i.license_img.add(r.p("license_img"));
        s.st.invoices.remove(i);
        s.st.invoices.add(i);
        return new ShopServer.Ok("保存成功", json(i));
    }
}
