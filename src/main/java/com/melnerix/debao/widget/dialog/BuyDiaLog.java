/*
 * Bottom-sheet purchase dialog for a single GoodsBean. It shows the sell price, the struck-through
 * market price, the image, a flexbox row of brands, one card per spec group and a quantity
 * stepper; the button's label depends on type. The constructor makes the window screen-wide at the
 * bottom, and onCreate calls initViews, which finds the views, wires the listeners and calls
 * initData. refreshViews can later swap the goods and the selected spec id and rebuild the same
 * views. Brand and spec picks update selectedTitle, specName and specId, which
 * refreshselectedTitleViews joins into a summary that is shown and passed to OnClickBuyListenr.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.BuyBrandAdapter;
import com.melnerix.debao.adapter.BuySpecsAdapter;
import com.melnerix.debao.bean.Brands;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.bean.Specs;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class BuyDiaLog extends Dialog {
    /**
     * Upper bound used by numAdd; the stepper never raises the quantity above this.
     */
    public static final int DEFUALT_MAX = 1000;
    ImageView img;
    ImageView iv_jian;
    ImageView iv_jia;
    /**
     * Last quantity parsed from et_sum. It starts at 0 and changes only through getValue, numAdd
     * and numSub.
     */
    private int value;
    TextView tv_pic;
    TextView tv_oldpic;
    TextView tv_pinpai;
    TextView tv_title1;
    ImageView iv_close;
    EditText et_sum;
    Button btn_buy;
    View line1, line2;
    PowerfulRecyclerView recyclerview_pinpai;
    LinearLayout ll_specs;
    private Activity mcontext;
    /**
     * Chosen spec id. It is null until a spec is tapped or refreshViews supplies one, and the buy
     * button checks it.
     */
    private String specId;
    private String specName;
    private String selectedTitle;
    /**
     * 0 selects the add-to-cart label and background; any other value selects buy-now. The value
     * is passed back unchanged in onClicGoCart.
     */
    private int type = 0;
    private int minValue = 1; //最小值
    private int maxValue = DEFUALT_MAX; //最大值

    public OnClickBuyListenr onClickBuyListenr;
    BuyBrandAdapter buyBrandAdapter;
    GoodsBean goodsBean;

    public BuyDiaLog(Activity mcontext, GoodsBean goodsBean, int type) {
        super(mcontext, R.style.diatztdialogthemelog);
        setContentView(R.layout.dialog_buy);
        this.mcontext = mcontext;
        this.goodsBean = goodsBean;
        this.type = type;
        //获取屏幕大小
        DisplayMetrics d = new DisplayMetrics();
        // Screen metrics come from the activity's display so that p.width can be set to the full
        // screen width in pixels.
        mcontext.getWindowManager().getDefaultDisplay().getMetrics(d);
        //设置窗口大小
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.widthPixels;
        Window mWindow = getWindow();
        mWindow.setAttributes(p);
        mWindow.setGravity(Gravity.BOTTOM);//底部
        //自定义动画
        mWindow.setWindowAnimations(R.style.mystyle);
        //dialog 可以按返回键取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy);
        initViews();
    }

    /**
     * initData writes to views found in initViews, so call this only after the dialog has been
     * created.
     */
    public void refreshViews(GoodsBean goodsBean, String specsId) {
        this.goodsBean = goodsBean;
        this.specId = specsId;
        initData();
    }

    /**
     * Builds the summary from the brand title and the spec name. For example, "Red" and "500g"
     * give "Red,500g"; with only a brand title it gives "Red"; otherwise it uses specName, even
     * when that is empty or null.
     */
    public void refreshselectedTitleViews() {
        String selectedTitle = "";
        if (!TextUtils.isEmpty(this.selectedTitle) && !TextUtils.isEmpty(this.specName)) {
            selectedTitle = this.selectedTitle + "," + this.specName;
        } else if (!TextUtils.isEmpty(this.selectedTitle)) {
            selectedTitle = this.selectedTitle;
        } else {
            selectedTitle = this.specName;
        }
        tv_title1.setText(selectedTitle);
        if (onClickBuyListenr != null) {
            onClickBuyListenr.onSpecs(selectedTitle);
        }
    }

    private void initViews() {
        img = findViewById(R.id.img);
        iv_jian = findViewById(R.id.iv_jian);
        iv_jia = findViewById(R.id.iv_jia);
        iv_close = findViewById(R.id.iv_close);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);

        tv_pic = findViewById(R.id.tv_pic);
        tv_oldpic = findViewById(R.id.tv_oldpic);
        tv_pinpai = findViewById(R.id.tv_pinpai);
        tv_title1 = findViewById(R.id.tv_title1);
        recyclerview_pinpai = findViewById(R.id.recyclerview_pinpai);
        et_sum = findViewById(R.id.et_sum);
        btn_buy = findViewById(R.id.btn_buy);

        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numSub();
            }
        });
        iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numAdd();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyDiaLog.this.cancel();
            }
        });

        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods that have spec groups cannot proceed until a spec id is set; goods without
                // specs skip this check.
                if (goodsBean.getSpecs() != null && goodsBean.getSpecs().size() > 0 && TextUtils.isEmpty(specId)) {
                    ToastUtils.showSafeToast(mcontext, "请选择规格");
                    return;
                }
                if (onClickBuyListenr != null) {
                    // The raw text is passed rather than value, so it may be empty or not a
                    // number; the listener must handle that.
                    onClickBuyListenr.onClicGoCart(et_sum.getText().toString(), type);
                }
            }
        });

        if (type == 0) {
            btn_buy.setText("加入购物车");
            btn_buy.setBackgroundResource(R.drawable.icon_btn_addcart);
        } else {
            btn_buy.setText("立即购买");
            btn_buy.setBackgroundResource(R.drawable.icon_btn_buy);
        }
        initData();
    }

    /**
     * getValue runs first so that a number typed by hand is the starting point. For example, 5
     * becomes 6, while 1000 stays at 1000.
     */
    private void numAdd() {
        getValue();
        if (value < maxValue) {
            value++;
        }
        et_sum.setText("" + value);
    }

    /**
     * Mirrors numAdd with minValue as the floor: 5 becomes 4, while 1 stays at 1.
     */
    private void numSub() {
        getValue();
        if (value > minValue) {
            value--;
        }
        et_sum.setText("" + value);
    }

    /**
     * Empty text keeps the previous value. Text that is not a number makes Integer.parseInt throw
     * a NumberFormatException.
     */
    public int getValue() {
        String content = et_sum.getText().toString();
        if (content != null && !"".equals(content)) {
            value = Integer.parseInt(content);
        }
        return value;
    }

    private void initData() {
        tv_pic.setText("¥" + goodsBean.getSell_price());
        tv_oldpic.setText("¥" + goodsBean.getMarket_price());
        // setFlags replaces every paint flag with strike-through plus anti-alias, so the market
        // price is drawn crossed out.
        tv_oldpic.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        GlideUtils.load(mcontext, goodsBean.getImg_url(), img);
        // The brand section and line1 are shown only when the goods have at least one brand. Each
        // call creates a new adapter from the current goodsBean.
        if (goodsBean.getBrands() != null && goodsBean.getBrands().size() > 0) {
            buyBrandAdapter = new BuyBrandAdapter(goodsBean.getBrands(), getContext());
            buyBrandAdapter.setOnItemClickListener(new BuyBrandAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tap reports the brand's jump goods id; the owner can then load those goods
                    // and call refreshViews.
                    Brands brand = goodsBean.getBrands().get(position);
                    if (onClickBuyListenr != null) {
                        onClickBuyListenr.onClickBackBrandsId(brand.getJump_goods_id());
                    }
                }

                @Override
                public void onItemSelected(String title) {
                    // Stores the brand title so that the combined summary can be rebuilt.
                    selectedTitle = title;
                    refreshselectedTitleViews();
                }
            });
            FlexboxLayoutManager pinpaiFlexboxLayoutManager = new FlexboxLayoutManager();
            pinpaiFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            pinpaiFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            recyclerview_pinpai.setLayoutManager(pinpaiFlexboxLayoutManager);
            recyclerview_pinpai.setAdapter(buyBrandAdapter);
            recyclerview_pinpai.setItemAnimator(new DefaultItemAnimator());
            recyclerview_pinpai.setVisibility(View.VISIBLE);
            tv_pinpai.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            recyclerview_pinpai.setVisibility(View.GONE);
            tv_pinpai.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        ll_specs = findViewById(R.id.ll_specs);
        addViews(ll_specs);

    }

    /**
     * Matches the number of spec cards in ll_specs to the number of spec groups, reusing cards
     * where it can. For example, 3 cards and 2 groups removes card 2; 1 card and 2 groups reuses
     * card 0 and inflates card 1. Every card then gets a new adapter built with the current
     * specId.
     */
    private void addViews(LinearLayout ll_specs) {
        if (goodsBean.getSpecs() != null && goodsBean.getSpecs().size() > 0) {
            int sizeAll = goodsBean.getSpecs().size();
            if (sizeAll < ll_specs.getChildCount()) {
                // Children are removed from the end so that the indexes still to be removed stay
                // valid.
                for (int i = ll_specs.getChildCount() - 1; i >= sizeAll; i--) {
                    ll_specs.removeViewAt(i);
                }
            }
            for (int i = 0; i < sizeAll; i++) {
                final Specs specs = goodsBean.getSpecs().get(i);
                View inflate;
                if (i >= ll_specs.getChildCount()) {
                    inflate = View.inflate(getContext(), R.layout.item_specs_cardview, null);
                    ll_specs.addView(inflate);
                } else {
                    inflate = ll_specs.getChildAt(i);
                }
                TextView tv_title = inflate.findViewById(R.id.tv_title);
                PowerfulRecyclerView recyclerview_specs = inflate.findViewById(R.id.recyclerview_specs);
                tv_title.setText(specs.getTitle());
                // The current specId is passed in so that the adapter can mark the selected spec
                // after a refresh.
                BuySpecsAdapter buySpecsAdapter = new BuySpecsAdapter(specs.getChildren(), specId, getContext());
                buySpecsAdapter.setOnItemClickListener(new BuySpecsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Specs.Children child = specs.getChildren().get(position);
                        // Id and name are stored before the summary is rebuilt, so that
                        // refreshselectedTitleViews uses the new spec.
                        specId = child.getSpec_id();
                        specName = child.getTitle();
                        refreshselectedTitleViews();
                        if (onClickBuyListenr != null) {
                            onClickBuyListenr.onClickBackSpecsId(child.getSpec_id());
                        }
                    }
                });
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager();
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                recyclerview_specs.setLayoutManager(flexboxLayoutManager);
                recyclerview_specs.setAdapter(buySpecsAdapter);
                recyclerview_specs.setItemAnimator(new DefaultItemAnimator());
            }
            line2.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.GONE);
        }
    }

    public void setOnClickBuyListenr(OnClickBuyListenr onClickBuyListenr) {
        this.onClickBuyListenr = onClickBuyListenr;
    }

    /**
     * Callbacks for the buy button, a spec tap, a brand tap and each change to the selection
     * summary.
     */
    public interface OnClickBuyListenr {
        void onClicGoCart(String num, int type);

        void onClickBackSpecsId(String id);

        void onClickBackBrandsId(String id);

        void onSpecs(String specs);
    }
}
