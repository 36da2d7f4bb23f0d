/*
 * Right-side filter panel for a goods list that offers brand, price and weight options from a
 * GoodsSearchOptionsList, each in a three-column grid with its own adapter. Tapping a brand
 * rebuilds brand_id from the brand adapter's checked items, and tapping a weight stores that
 * item's value. Tapping a price only fills the min and max price fields. Reset passes "0" to each
 * adapter's refbrandId and clears the fields and the stored ids. Confirm sends brand_id, the
 * trimmed price field texts and weight to onBackValueListener, then dismisses. The views are bound
 * in onCreate, so every listener runs only after the dialog is shown.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.GoodsListBrandAdapter;
import com.melnerix.debao.adapter.GoodsListBrandAdapter1;
import com.melnerix.debao.bean.GoodsSearchOptionsList;
import com.melnerix.debao.bean.Price;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class ShaiXuanDiaLog extends Dialog {
    private Activity mcontext;
    TextView tv_qr, tv_cz;
    PowerfulRecyclerView recyclerview_pinpai, recyclerview_jiage, recyclerview_zhongliang;
    EditText et_minpic, et_maxpic;
    GoodsListBrandAdapter goodsListBrandAdapter;
    GoodsListBrandAdapter1 goodsListPriceAdapter, goodsListWeightAdapter;
    private GoodsSearchOptionsList goodsSearchOptionsList;
    private String min_price = "";
    private String max_price = "";
    private String brand_id = "";
    private String weight = "";

    public ShaiXuanDiaLog(Activity context, GoodsSearchOptionsList goodsSearchOptionsList) {
        super(context, R.style.diatztdialogthemelog);
        setContentView(R.layout.dialog_shaixuan);
        this.mcontext = context;
        this.goodsSearchOptionsList = goodsSearchOptionsList;
        // The window is made as tall as the screen and anchored to the right edge, so it opens as
        // a full-height side panel.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = dm.heightPixels;
        Window window = getWindow();
        window.setAttributes(p);
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.DialogRight);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shaixuan);
        initViews();
    }

    /**
     * The grids are built before the price fields are looked up, which is safe because the price
     * tap handler reads et_minpic and et_maxpic only when tapped, after initViews has finished.
     */
    private void initViews() {
        initBrandView();
        initPriceView();
        initWeightView();
        et_minpic = findViewById(R.id.et_minpic);
        et_maxpic = findViewById(R.id.et_maxpic);
        tv_cz = findViewById(R.id.tv_cz);
        tv_qr = findViewById(R.id.tv_qr);
        setListener();
    }

    private void setListener() {
        //重置
        tv_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "0" is the same id each adapter was given at construction, so reset returns all
                // three grids to their starting state.
                goodsListBrandAdapter.refbrandId("0");
                goodsListPriceAdapter.refbrandId("0");
                goodsListWeightAdapter.refbrandId("0");
                et_minpic.setText("");
                et_maxpic.setText("");
                brand_id = "";
                weight = "";
            }
        });

        //确认
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Price bounds are read from the edit texts at confirm time, so values typed by
                // hand and values filled in by a price tap are treated the same way.
                onBackValueListener.onBackValue(brand_id,
                        et_minpic.getText().toString().trim(),
                        et_maxpic.getText().toString().trim(),
                        weight);
                dismiss();
            }
        });
    }


    /**
     * Joins the ids of checked brands, leaving out the "全部" entry, with a comma after each id:
     * checked ids 3 and 7 give "3,7,". An empty result checks the adapter's first item; otherwise
     * that item is unchecked. Any exception, such as get(0) on an empty list, is swallowed and the
     * ids gathered so far are returned.
     */
    private String getBrandCheckedId() {
        String brandCheckedId = "";
        try {
            for (Price brand : goodsListBrandAdapter.getData()) {
                if (brand.isChecked() && !"全部".equals(brand.getTitle())) {
                    brandCheckedId += brand.getId() + ",";
                }
            }
            if (TextUtils.isEmpty(brandCheckedId))
                goodsListBrandAdapter.getData().get(0).setChecked(true);
            else
                goodsListBrandAdapter.getData().get(0).setChecked(false);
        } catch (Exception e) {
        }

        return brandCheckedId;
    }

    //初始化品牌
    private void initBrandView() {
        recyclerview_pinpai = findViewById(R.id.recyclerview_pinpai);
        goodsListBrandAdapter = new GoodsListBrandAdapter(goodsSearchOptionsList.getBrand(), getContext(), "0");
        goodsListBrandAdapter.setOnItemClickListener(new GoodsListBrandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Price item) {
                // brand_id is rebuilt from the adapter's checked flags before refbrandId is called
                // with the tapped item's id.
                brand_id = getBrandCheckedId();
                goodsListBrandAdapter.refbrandId("" + item.getId());

            }
        });
        // Three columns, and canScrollVertically returns false so the grid never scrolls on its
        // own.
        recyclerview_pinpai.setLayoutManager(new GridLayoutManager(mcontext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerview_pinpai.setAdapter(goodsListBrandAdapter);
        recyclerview_pinpai.setItemAnimator(new DefaultItemAnimator());
    }

    //初始化价格
    private void initPriceView() {
        recyclerview_jiage = findViewById(R.id.recyclerview_jiage);
        goodsListPriceAdapter = new GoodsListBrandAdapter1(goodsSearchOptionsList.getPrice(), getContext(), "0");
        goodsListPriceAdapter.setOnItemClickListener(new GoodsListBrandAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(Price item) {
                // The "全部" entry clears both bounds, meaning no price limit is sent unless the
                // user types one.
                if (item.getTitle().equals("全部")) {
                    et_minpic.setText("");
                    et_maxpic.setText("");
                } else {
                    // The value is split on "-": "100-200" gives min 100 and max 200, while "500"
                    // or "500-" yield one part because split drops trailing empty strings, so min
                    // is 500 and max is blank.
                    if (item.getValue().split("-").length == 1) {
                        String[] priceArr = item.getValue().split("-");
                        et_minpic.setText(priceArr[0]);
                        et_maxpic.setText("");
                    } else {
                        String[] priceArr = item.getValue().split("-");
                        et_minpic.setText(priceArr[0]);
                        et_maxpic.setText(priceArr[1]);
                    }
                }

                goodsListPriceAdapter.refbrandId("" + item.getId());
            }
        });
        recyclerview_jiage.setLayoutManager(new GridLayoutManager(mcontext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerview_jiage.setAdapter(goodsListPriceAdapter);
        recyclerview_jiage.setItemAnimator(new DefaultItemAnimator());
    }

    //初始化重量
    private void initWeightView() {
        recyclerview_zhongliang = findViewById(R.id.recyclerview_zhongliang);
        goodsListWeightAdapter = new GoodsListBrandAdapter1(goodsSearchOptionsList.getWeight(), getContext(), "0");
        goodsListWeightAdapter.setOnItemClickListener(new GoodsListBrandAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(Price item) {
                // Weight is kept only in this field, not shown in an edit text, so only a reset or
                // another weight tap changes it.
                weight = item.getValue() + "";
                goodsListWeightAdapter.refbrandId("" + item.getId());
            }
        });
        recyclerview_zhongliang.setLayoutManager(new GridLayoutManager(mcontext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerview_zhongliang.setAdapter(goodsListWeightAdapter);
        recyclerview_zhongliang.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Public and settable directly or through the setter; confirm calls it with the four filter
     * strings.
     */
    public OnBackValueListener onBackValueListener;

    public void setOnBackValueListener(OnBackValueListener onBackValueListener) {
        this.onBackValueListener = onBackValueListener;
    }

    /**
     * brand_id is a comma-terminated id list or empty; weight is empty after a reset or when no
     * weight was tapped.
     */
    public interface OnBackValueListener {
        void onBackValue(String brand_id, String min_price, String max_price, String weight);
    }
}
