/*
 * Personal-centre screen: it shows the logged-in user's avatar, phone, nickname, member group,
 * points, coupon count, franchise label and sign-in state, and sends taps to the related screens.
 * init runs reqConfig, which keeps the customer-service number in tel. Each onResume runs
 * requestData, which fetches the user, stores it locally and in BaseApplication, then calls
 * setInfoView to repaint from that stored user. A sign-in tap calls reqSignInPoint, and its
 * success runs requestData again, so the button and the point total refresh the same way. On a
 * network error or a non-200 status the views keep their previous values.
 */
package com.melnerix.debao.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.jms.JmsManagementHomeActivity;
import com.melnerix.debao.activity.jms.JmsStatusActivity;
import com.melnerix.debao.activity.jms.ShenQingJMActivity;
import com.melnerix.debao.activity.mine.AboutActivity;
import com.melnerix.debao.activity.mine.CollectionActivity;
import com.melnerix.debao.activity.mine.HelpActivity;
import com.melnerix.debao.activity.mine.MessageListActivity;
import com.melnerix.debao.activity.mine.MyCouponActivity;
import com.melnerix.debao.activity.mine.MyJiFenActivity;
import com.melnerix.debao.activity.mine.PersonalActivity;
import com.melnerix.debao.activity.mine.SuggestAvtivity;
import com.melnerix.debao.activity.mine.TuiGuangZhongXinActitivty;
import com.melnerix.debao.bean.User;
import com.melnerix.debao.utils.AppTools;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.utils.PreferencesUtils;
import com.melnerix.debao.utils.UserLocalData;
import com.melnerix.debao.widget.CircleImageView;
import com.melnerix.debao.widget.components.BaseImmersionFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class MineFragment extends BaseImmersionFragment  {


    /**
     * Customer-service number from the config response. It stays null until reqConfig succeeds,
     * and the tv_tel tap does nothing while it is empty.
     */
    String tel;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.img_head)
    CircleImageView img_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_jms)
    TextView tv_jms;
    @BindView(R.id.tv_qiandao)
    TextView tv_qiandao;


    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        // Only the config is fetched here. The user data loads from onResume, so it refreshes each
        // time the screen comes back to the foreground.
        reqConfig();
    }



    @OnClick({R.id.tv_tel,R.id.img_head,R.id.tv_phone,R.id.tv_name,R.id.ll_tuiguang,R.id.ll_yhq,R.id.ll_jms
            ,R.id.cv_yhq,R.id.cv_jifen,R.id.ll_jianyi,R.id.iv_message,R.id.ll_collection,R.id.ll_help,
            R.id.ll_guanyu,R.id.tv_qiandao
            })
    public  void viewclick(View v)
    {
        // Dispatches on the tapped view's id, using the same ids as the @OnClick list; ids that
        // share a case open the same screen.
        switch(v.getId())
        {
            case R.id.tv_qiandao://签到

                // Signs in only when the cached user says it has not signed in yet. That flag
                // changes only after requestData stores the refreshed user.
                if(  !BaseApplication.getInstance().getLoginUser().isIs_signin())
                    reqSignInPoint();

                break;

            case R.id.cv_jifen://我的积分
                getActivity().startActivity(new Intent(getActivity(),MyJiFenActivity.class));
                break;
            // There is no break here, so tapping the coupon row falls through to cv_yhq and opens
            // the same coupon list.
            case R.id.ll_yhq://我的优惠券

            case R.id.cv_yhq:
                getActivity().startActivity(new Intent(getActivity(),MyCouponActivity.class));
                break;
            // The avatar, the name and the phone all open the personal-info screen.
            case R.id.img_head:
            case R.id.tv_name:
            case R.id.tv_phone:
                getActivity().startActivity(new Intent(getActivity(),PersonalActivity.class));
                break;
            case R.id.ll_tuiguang://推广中心
                getActivity().startActivity(new Intent(getActivity(),TuiGuangZhongXinActitivty.class));
                break;
            case R.id.ll_guanyu://关于
                getActivity().startActivity(new Intent(getActivity(),AboutActivity.class));
                break;
            case R.id.ll_help://帮助
                getActivity().startActivity(new Intent(getActivity(),HelpActivity.class));
                break;
            case R.id.ll_collection://我的收藏
                getActivity().startActivity(new Intent(getActivity(),CollectionActivity.class));
                break;
            case R.id.iv_message://消息
                getActivity().startActivity(new Intent(getActivity(),MessageListActivity.class));
                break;
            case R.id.ll_jianyi://意见反馈
                getActivity().startActivity(new Intent(getActivity(),SuggestAvtivity.class));
                break;
            case R.id.ll_jms://加盟商
                // Join status is compared as text. "1" opens the status screen and "0" opens the
                // application screen. "2" opens the store-management home, but only when isIs_join
                // is true. Any other value, including null, opens nothing.
                if("1".equals(BaseApplication.getInstance().getLoginUser().getJoin_status()))
                {
                    getActivity().startActivity(new Intent(getActivity(),JmsStatusActivity.class));
                }else if("0".equals(BaseApplication.getInstance().getLoginUser().getJoin_status()))
                {
                    getActivity().startActivity(new Intent(getActivity(),ShenQingJMActivity.class));
                }else if("2".equals(BaseApplication.getInstance().getLoginUser().getJoin_status()))
                {
                    if(BaseApplication.getInstance().getLoginUser().isIs_join())//可以进入加盟商界面
                    {
                        getActivity().startActivity(new Intent(getActivity(),JmsManagementHomeActivity.class));
                    }
                }
                break;
            case R.id.tv_tel://客服电话
                // reqConfig fills tel asynchronously, so a tap that comes before its response is
                // ignored.
                if(!TextUtils.isEmpty(tel))
                {
                    callPhone(tel);

                }
                break;
        }


    }



    /*
    获取个人信息
     */
    private void requestData() {
        // Runs from onResume and after a successful sign-in, as a POST with no body parameters.
        OkHttpUtils
                .post()
                .url("https://api.shop.example/User/UserInfo")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object =new JSONObject(response);

                            // Status is compared as the text "200". Any other status leaves the
                            // stored user and the views untouched. A missing status key throws and
                            // is caught below.
                            if(object.getString("status").equals("200") )
                            {
                                Gson gson=new Gson();
                                // The data field is read as text, and Gson maps it onto User.
                                User user = gson.fromJson(object.getString("data"), User.class);
                                // The user is saved locally first, then handed to BaseApplication
                                // with the saved token. setInfoView reads it back from
                                // BaseApplication, so this order is what makes the new values
                                // show.
                                UserLocalData.putUser(getContext(),user);
                                BaseApplication.getInstance().putUser(user,UserLocalData.getToken(getContext()));
                                setInfoView();
                            }

                        }catch (Exception e)
                        {
                            e.getMessage();
                        }
                    }
                });
    }

    /*
   签到
    */
    private void reqSignInPoint() {
        // Sign-in request. On status "200" it only triggers requestData, which brings back the new
        // is_signin flag and point total instead of reading them from this response.
        OkHttpUtils
                .post()
                .url("https://api.shop.example/User/SignInPoint")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object =new JSONObject(response);
                            if("200".equals(object.getString("status")))
                            {
                                requestData();
                            }


                        }catch (Exception e)
                        {
                            e.getMessage();
                        }
                    }
                });
    }
    /*
   获取配置信息
    */
    private void reqConfig() {
        OkHttpUtils
                .get()
                .url("https://api.shop.example/Api/Config")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object =new JSONObject(response);
                            // data is read as text and parsed again, which works whether the
                            // server sends it as a nested object or as a JSON-encoded string. A
                            // missing tel throws into the catch and leaves tel unchanged.
                            JSONObject data =new JSONObject(object.getString("data"));
                                tel=data.getString("tel");
                                // Also saved under the key "tel" in preferences, so other code can
                                // read it without this fragment.
                                PreferencesUtils.putString(getContext(), "tel", tel);

                        }catch (Exception e)
                        {
                            e.getMessage();
                        }
                    }
                });
    }



    /*
      设置信息
       */
    private void setInfoView() {
        // Reads from BaseApplication, not from the parsed response, so it shows whichever user was
        // last put there. With no user, the views keep their current text.
        User user = BaseApplication.getInstance().getLoginUser();
        if(user !=null)
        {
            GlideUtils.load(BaseApplication.sContext,user.getAvatar(),img_head);

            tv_phone.setText(user.getMobile()); tv_name.setText(user.getNick_name());
            tv_vip.setText(user.getGroup_name());tv_jifen.setText(user.getPoint()); tv_coupon.setText(user.getCoupon_count());
            //目前是否是加盟商
            if(!user.isIs_join())
            {
                tv_jms.setText("申请成为加盟商");

            }else
            {
                tv_jms.setText("店铺管理");
            }

            // Each branch sets both the text and the background drawable, so neither state's
            // styling carries over into the other.
            if(user.isIs_signin()) {
                tv_qiandao.setText("您已签到，明日再来");
                tv_qiandao.setBackgroundResource(R.drawable.circle_goodslist_btn_cz_bg);
            }else
            {
                tv_qiandao.setText("签到");
                tv_qiandao.setBackgroundResource(R.drawable.circle_qiandao_bg);

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user each time the screen becomes visible again, for example after
        // returning from PersonalActivity.
        requestData();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text, and a white navigation bar with dark icons.
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
    }

    public void callPhone(String phone) {

        // Hands dialing to AppTools along with the hosting activity.
        AppTools.callPhone(getActivity(),phone);
    }


}
