/*
 * Lists the user's shipping addresses and lets them add, edit, delete or set a default, each
 * through a server request. initViews wires the adapter's row and child clicks, then loads the
 * list with reqAddressList. Delete and set-default reload the list on a "200" status, and
 * onRestart reloads it after returning from the edit screen. When the screen is started with a
 * non-empty "isJiesuan" extra, tapping a row returns that address to the caller with result code
 * 201 and closes the screen.
 */
package com.melnerix.debao.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.adapter.AddressAdapter;
import com.melnerix.debao.adapter.bg.BGAOnItemChildClickListener;
import com.melnerix.debao.adapter.bg.BGAOnRVItemClickListener;
import com.melnerix.debao.bean.Address;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.TitleManager;
import com.melnerix.debao.widget.dialog.DiaLogDeleteCart;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class AddressListActivity extends BaseWhiteActivity {
    Gson gson = new Gson();
    /**
     * Replaced as a whole by each successful load, and null until the first one succeeds; the
     * adapter has no rows before then.
     */
    List<Address> addressList;
    AddressAdapter addressAdapter;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "收货地址管理");

        // getStringExtra returns null when the extra is absent, replacing the initial empty
        // string; TextUtils.isEmpty treats both alike, so only a non-empty value turns on picking
        // mode.
        isJiesuan = getIntent().getStringExtra("isJiesuan");

        addressAdapter = new AddressAdapter(recyclerview);
        recyclerview.setAdapter(addressAdapter);
        addressAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                // Outside picking mode a row tap does nothing.
                if (!TextUtils.isEmpty(isJiesuan)) {
                    Intent intent = new Intent();
                    // Sent under the same "address" key that AddressActivity reads with
                    // getSerializableExtra.
                    intent.putExtra("address", addressList.get(position));
                    /**setResult方法是在finish方法之前调用，作用是将处理结果发送给上一个Activity*/
                    AddressListActivity.this.setResult(201, intent);
                    AddressListActivity.this.finish();
                }
            }
        });
        addressAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {

            @Override
            public void onItemChildClick(ViewGroup parent, View childView, final int position) {
                if (childView.getId() == R.id.tv_bianji) {
                    Intent intent = new Intent(AddressListActivity.this, AddressActivity.class);
                    intent.putExtra("address", addressList.get(position));
                    // No result is awaited; the edited address appears through the reload in
                    // onRestart.
                    startActivity(intent);
                } else if (childView.getId() == R.id.tv_delete) {
                    DiaLogDeleteCart delete = new DiaLogDeleteCart(AddressListActivity.this, "确定删除当前收货地址?");
                    delete.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {

                        @Override
                        public void onClickBack(boolean isOk) {
                            if (isOk) {
                                reqAddressDelete(addressAdapter.getData().get(position).getId());
                            }
                        }
                    });
                    delete.show();
                } else if (childView.getId() == R.id.ll_moren) {
                    // Setting the default needs no confirmation; the list reloads only after the
                    // server answers "200".
                    reqAddressSetDefault(addressAdapter.getData().get(position).getId());
                }

            }
        });

        reqAddressList();
    }

    @OnClick(R.id.ll_add)
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                startActivity(new Intent(this, AddressActivity.class));
                break;
        }
    }

    String isJiesuan = "";


    /**
     * Runs when this screen comes back to the front after being stopped, for example after
     * AddressActivity finishes, so added or edited addresses show without a manual refresh.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        reqAddressList();
    }

    /**
     * Asks for the first page with a limit of 20, and nothing requests later pages. The response's
     * data field is read as a string and parsed again, and its list field is then turned into
     * Address objects by Gson. Network and parse failures are ignored, leaving the previous list
     * on screen.
     */
    private void reqAddressList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("limit", "20");
        OkHttpUtils
                .get()
                .url("https://shop.example/User/AddressList")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jb = new JSONObject(jsonObject.getString("data"));
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds Address objects.
                            Type listType = new TypeToken<Collection<Address>>() {
                            }.getType();
                            addressList = gson.fromJson(jb.getString("list"), listType);
                            showAddressList();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }


    /**
     * Any status other than "200", and any network error, leaves the list unchanged with no
     * message.
     */
    private void reqAddressDelete(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkHttpUtils
                .post()
                .url("https://shop.example/User/AddressDelete")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            String status = jb.getString("status");
                            if (status.equals("200")) {
                                ToastUtils.showSafeToast(jb.getString("message"));
                                reqAddressList();//刷新列表
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }


    /**
     * Follows the same flow as reqAddressDelete, against the set-default endpoint.
     */
    private void reqAddressSetDefault(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkHttpUtils
                .post()
                .url("https://shop.example/User/AddressSetDefault")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            String status = jb.getString("status");
                            if (status.equals("200")) {
                                ToastUtils.showSafeToast(jb.getString("message"));
                                reqAddressList();//刷新列表
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * Hands the newly loaded list to the adapter, so addressList and the adapter data come from
     * the same load.
     */
    private void showAddressList() {
        addressAdapter.setData(addressList);
    }
}
