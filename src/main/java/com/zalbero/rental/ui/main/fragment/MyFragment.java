/*
 * Shows the user's profile page and routes its rows to other screens. initData registers for
 * EventBus events and, when logged in, calls getData. getData's callback keeps the parsed profile
 * in bean, fills the header, wallet, card and deposit views, and copies the same values into the
 * shared preferences. setPersonalData and the LoginEvent handler redraw the header from those
 * preferences, so a name, avatar and badges still appear when the request fails or has not yet
 * returned. onClick reads bean or the preferences for the deposit and phone rows, and onDestroy
 * ends the event registration that initData began.
 */
package com.zalbero.rental.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.activity.CommonWebActivity;
import com.zalbero.rental.activity.DepositActivity;
import com.zalbero.rental.activity.IncomeActivity;
import com.zalbero.rental.activity.MemberCardActivity;
import com.zalbero.rental.activity.MemberCardIntroActivity;
import com.zalbero.rental.activity.ServiceRuleActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.BaseFragment;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.bean.PersonalInfoBean;
import com.zalbero.rental.event.LoginEvent;
import com.zalbero.rental.event.PersonalInfoEvent;
import com.zalbero.rental.event.RefreshMyEvent;
import com.zalbero.rental.ui.my.AboutUsActivity;
import com.zalbero.rental.ui.my.MyCollectActivity;
import com.zalbero.rental.ui.my.MyFeedbackActivity;
import com.zalbero.rental.ui.my.MyMessageActivity;
import com.zalbero.rental.ui.my.PersonalInfoActivity;
import com.zalbero.rental.ui.my.SettingActivity;
import com.zalbero.rental.ui.ucenter.activity.LoginActivity;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.dialog.DialogUtil;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息界面
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Handed to VaryViewHelper in initData; getData switches it between the loading and data
	 * states.
	 */
	@BindView(R.id.fragment_my_sv) ScrollView mScrollView;
	@BindView(R.id.member_card_message_layout)LinearLayout memberCardMessageLayout;
	@BindView(R.id.fragment_my_civ) CircleImageView civ_portrait;
	@BindView(R.id.name_text) TextView nameText;
	@BindView(R.id.fragment_my_ll_certified) LinearLayout ll_certified;
	@BindView(R.id.fragment_my_ll_driver) LinearLayout ll_driver;
	@BindView(R.id.fragment_my_tv_status) TextView messageState;
	@BindView(R.id.the_vip_text_text) TextView theVipTextText;
	@BindView(R.id.the_vip_text) TextView theVipText;
	@BindView(R.id.the_vip_money) TextView theVipMoney;
	@BindView(R.id.fragment_my_ll_income) LinearLayout vipMoneyLayout;
	@BindView(R.id.fragment_my_ll_lefttime) LinearLayout vipLayout;
	@BindView(R.id.fragment_my_ll_info) LinearLayout fragmentMyLlInfo;
	@BindView(R.id.layout_one) LinearLayout layoutOne;
	@BindView(R.id.layout_two) LinearLayout layoutTwo;
	@BindView(R.id.layout_three) LinearLayout layoutThree;
	@BindView(R.id.layout_four) LinearLayout layoutFour;
	@BindView(R.id.fragment_my_message) LinearLayout fragmentMyMessage;
	@BindView(R.id.fragment_my_collect) LinearLayout fragmentMyCollect;
	@BindView(R.id.pledge_text) TextView pledgeText;
	@BindView(R.id.fragment_my_ll_pledge) LinearLayout fragmentMyLlPledge;
	@BindView(R.id.fragment_my_about) LinearLayout fragmentMyAbout;
	@BindView(R.id.photo_text) TextView photoText;
	@BindView(R.id.fragment_my_contact) LinearLayout fragmentMyContact;
	@BindView(R.id.fragment_my_setting) LinearLayout fragmentMySetting;
	/**
	 * Created in initData, one line after event registration. getData and both of its callbacks
	 * call it, so a fetch needs initData to have run first.
	 */
	private VaryViewHelper helper;
	/**
	 * Holds the last profile parsed from a successful response. It is null until then and is set
	 * back to null on logout; the deposit and contact rows test for this.
	 */
	private PersonalInfoBean bean;
	@Override
	protected void initClick() {
		super.initClick();
		vipMoneyLayout.setOnClickListener(this);
		vipLayout.setOnClickListener(this);
		fragmentMyLlInfo.setOnClickListener(this);
		layoutOne.setOnClickListener(this);
		layoutTwo.setOnClickListener(this);
		layoutThree.setOnClickListener(this);
		layoutFour.setOnClickListener(this);
		fragmentMyMessage.setOnClickListener(this);
		fragmentMyCollect.setOnClickListener(this);
		fragmentMyLlPledge.setOnClickListener(this);
		fragmentMyAbout.setOnClickListener(this);
		fragmentMyContact.setOnClickListener(this);
		fragmentMySetting.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// The three @Subscribe methods receive nothing until this registration, which onDestroy
		// undoes.
		EventBus.getDefault().register(this);
		helper = new VaryViewHelper(mScrollView);
		// When logged out, no request is made and the views keep their layout defaults until a
		// LoginEvent arrives.
		if (BaseMethod.getInstance().isLogin()) {
			// -1 is the only index for which getData shows the loading view, so only this first
			// load covers the page. Event-driven reloads pass -2 and update in place.
			getData(-1);
		}
	}

	@Override
	public void onClick(View v) {
		// The info, collect and setting rows require login; otherwise they show a toast and open
		// LoginActivity. The other rows open without a check.
		switch (v.getId()) {
		//个人信息
		case R.id.fragment_my_ll_info:
			//判断是否登录
			if (BaseMethod.getInstance().isLogin()){
				startActivity(PersonalInfoActivity.class);
			} else {
				showToast("尚未登录账号");
				startActivity(LoginActivity.class);
			}
			break;
			//新手指引
		case R.id.layout_one:
			Intent  intentGuide=new Intent(getActivity(), CommonWebActivity.class);
			intentGuide.putExtra("url","http://app.example/index.php?m=H5.newshand");
			intentGuide.putExtra("title","新手指导");
			startActivity(intentGuide);
			break;
			//服务规则
		case R.id.layout_two:
			startActivity(ServiceRuleActivity.class);
			break;
			//常见问题
		case R.id.layout_three:
			Intent  intentNormal=new Intent(getActivity(), CommonWebActivity.class);
			intentNormal.putExtra("url","http://app.example/index.php?m=H5.problem");
			intentNormal.putExtra("title","常见问题");
			startActivity(intentNormal);
			break;
			//意见反馈
		case R.id.layout_four:
			startActivity(MyFeedbackActivity.class);
			break;


		//收益
		case R.id.fragment_my_ll_income:
			startActivity(IncomeActivity.class);
			break;
		case R.id.fragment_my_ll_lefttime:
			// Reads the vip status that getData saved, not bean, so this row works before the
			// first fetch returns. "1" opens the card page; any other value, including null, opens
			// the intro page.
			if (TextUtils.equals("1", MyApplication.getInstance().getBaseSharePreference().readVipStatus())){
				startActivity(MemberCardActivity.class);
			} else {
				startActivity(MemberCardIntroActivity.class);
			}

			break;

			//消息
		case R.id.fragment_my_message:
			startActivity(MyMessageActivity.class);
			break;
			//我的收藏
		case R.id.fragment_my_collect:
			//判断是否登录
			if (BaseMethod.getInstance().isLogin()){
				startActivity(MyCollectActivity.class);
			} else {
				showToast("尚未登录账号");
				startActivity(LoginActivity.class);
			}

			break;
			//我的押金
		case R.id.fragment_my_ll_pledge:
			if (bean == null) { // before the profile has loaded there is no bean to read
				showToast("暂无押金信息，请稍后再试");
				break;
			}
			// A deposit of "1" sends status "1" with getAmount(); any other value sends status "0"
			// with getFamount(). For example, deposit "0" opens DepositActivity with status "0"
			// and the famount value.
			if (TextUtils.equals("1", bean.getDeposit())){
				Intent intent = new Intent(getActivity(), DepositActivity.class);
				intent.putExtra("status", "1");
				intent.putExtra("money", bean.getAmount());
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), DepositActivity.class);
				intent.putExtra("status", "0");
				intent.putExtra("money", bean.getFamount());
				startActivity(intent);
			}
			break;
			//关于我们
		case R.id.fragment_my_about:
			startActivity(AboutUsActivity.class);
			break;
			//联系客服
		case R.id.fragment_my_contact:
			// A loaded bean takes precedence over the stored consult number, which getData saves
			// from the same tel field. With neither available, only a toast appears.
			if (bean != null || !TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readConsultNumber())){
				DialogUtil.showCustomDialog(getActivity(), bean != null ? bean.getTel() : MyApplication.getInstance().getBaseSharePreference().readConsultNumber(), "呼叫", "取消", new DialogUtil.MyCustomDialogListener() {
					@Override
					public void ok() {
						// bean is read again when the button is tapped, so after a logout in
						// between, the stored number is used. ACTION_DIAL opens the dialer with
						// the number filled in and does not place the call.
						Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (bean != null ? bean.getTel() : MyApplication.getInstance().getBaseSharePreference().readConsultNumber())));
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent1);
					}

					@Override
					public void no() {

					}
				});
			} else {
				showToast("暂无联系客服电话！");
			}
			break;
			//设置
		case R.id.fragment_my_setting:
			//判断是否登录
			if (BaseMethod.getInstance().isLogin()){
				startActivity(SettingActivity.class);
			} else {
				showToast("尚未登录账号");
				startActivity(LoginActivity.class);
			}
			break;
		}
	}

	@Override
	public int getStatusBarColor() {
		return 0;
	}

	/**
	 * Posts the user-id parameters, tagged with this fragment. Only index -1 shows the loading
	 * view first, and both callbacks show the data view again.
	 */
	public void getData(int index) {
		if (index == -1){
			helper.showLoadingView();
		}
		OkHttpUtils.post()
				.url("https://app.example/api.php?m=my.personInfo&v=1.1")
				.tag(this)
				.params(Z_RequestParams.getUserIdParams())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// On a network failure the header falls back to the values an earlier
						// success cached in preferences. The wallet, card, deposit and phone views
						// stay as they were.
						helper.showDataView();
						setPersonalData();
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtils.e("==========个人资料",response);
						helper.showDataView();
						try {
							JSONObject jsonObj = new JSONObject(response);
							// errno "0" means success, and rst is parsed into bean. Any other
							// errno shows errmsg and falls back to the preferences. A body that is
							// not JSON or has no errno only prints the exception and leaves the
							// views unchanged.
							if ("0".equals(jsonObj.getString("errno"))) {
								bean = FastJsonUtils.parseObject(jsonObj.getString("rst"), PersonalInfoBean.class);
								// Glide is given the application context, and default_head is
								// shown while the avatar loads.
								Glide.with(MyApplication.getInstance()).load(BaseContent
										.getCompleteImageUrl(bean.getAvatar())).dontAnimate().placeholder(R.drawable.default_head).into(civ_portrait);
								// Clearing the text lets the hint show when no real name is set.
								if (TextUtils.isEmpty(bean.getRealName())) {
									nameText.setText("");
									nameText.setHint("未填写姓名");
								} else {
									nameText.setText(bean.getRealName());
								}
								// If either certified or isdriver equals "2", the status text is
								// hidden and each badge shows only for its own "2". For example,
								// certified "2" with isdriver "1" shows the certified badge only.
								// setPersonalData and the LoginEvent handler repeat this rule on
								// preference values, so the three copies must change together.
								if (TextUtils.equals(bean.getCertified(), "2") || TextUtils.equals(bean.getIsdriver(), "2")) {
									messageState.setVisibility(View.GONE);
									if (TextUtils.equals(bean.getCertified(), "2")) {
										ll_certified.setVisibility(View.VISIBLE);
									}else{
										ll_certified.setVisibility(View.GONE);
									}
									if (TextUtils.equals(bean.getIsdriver(), "2")) {
										ll_driver.setVisibility(View.VISIBLE);
									}else{
										ll_driver.setVisibility(View.GONE);
									}
								} else {
									ll_certified.setVisibility(View.GONE);
									ll_driver.setVisibility(View.GONE);
									messageState.setVisibility(View.VISIBLE);
								}

								photoText.setText(bean.getTel());

								// Deposit "1" gets the grey "已缴纳" (paid) label. Any other value,
								// including null, gets the red "未缴纳" (unpaid) label.
								pledgeText.setTextColor(TextUtils.equals("1", bean.getDeposit()) ? getResources().getColor(R.color.textColor_858) : getResources().getColor(R.color.red));
								pledgeText.setText(TextUtils.equals("1", bean.getDeposit()) ? "已缴纳" : "未缴纳");
								// These saves feed setPersonalData, the LoginEvent handler, the
								// membership row and the contact row.
								MyApplication.getInstance().getBaseSharePreference().saveVipStatus(bean.getIs_vip());
								MyApplication.getInstance().getBaseSharePreference().saveUsername(bean.getMobile());
								MyApplication.getInstance().getBaseSharePreference().saveRealname(bean.getRealName());
								MyApplication.getInstance().getBaseSharePreference().saveAvatar(bean.getAvatar());
								MyApplication.getInstance().getBaseSharePreference().saveUserSex(bean.getSex());
								MyApplication.getInstance().getBaseSharePreference().saveUserBirthday(bean.getBirthday());
								MyApplication.getInstance().getBaseSharePreference().saveCertified(bean.getCertified());
								MyApplication.getInstance().getBaseSharePreference().saveIsDriver(bean.getIsdriver());
								MyApplication.getInstance().getBaseSharePreference().saveConsultNumber(bean.getTel());

								// An empty or null income shows "0.00".
								theVipMoney.setText(TextUtils.isEmpty(bean.getIncome()) ? "0.00" :bean.getIncome());
								// The status was saved just above, so it matches bean.getIs_vip().
								// "1" shows the remaining days (an empty value shows "0");
								// otherwise the card name and an apply prompt are shown.
								if (TextUtils.equals("1", MyApplication.getInstance().getBaseSharePreference().readVipStatus())){
									theVipText.setText(TextUtils.isEmpty(bean.getDaysnum()) ? "0" : bean.getDaysnum());
									theVipTextText.setText("剩余租赁时间(天)");
								} else {
									theVipText.setText("盘房车旅居卡");
									theVipTextText.setText("申请开通");
								}

							} else {
								showToast(jsonObj.getString("errmsg"));
								setPersonalData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Redraws only the avatar, name and badges from preferences. The wallet, card, deposit and
	 * phone views are left as they are.
	 */
	private void setPersonalData() {
		Glide.with(MyApplication.getInstance()).load(BaseContent
				.getCompleteImageUrl(MyApplication.getInstance().getBaseSharePreference().readAvatar())).dontAnimate().placeholder(R.drawable.default_head).into(civ_portrait);
		nameText.setText(MyApplication.getInstance().getBaseSharePreference().readRealname());
		if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readCertified(), "2") || TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readIsDriver(), "2")) {
			messageState.setVisibility(View.GONE);
			if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readCertified(), "2")) {
				ll_certified.setVisibility(View.VISIBLE);
			}else{
				ll_certified.setVisibility(View.GONE);
			}
			if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readIsDriver(), "2")) {
				ll_driver.setVisibility(View.VISIBLE);
			}else{
				ll_driver.setVisibility(View.GONE);
			}
		} else {
			ll_certified.setVisibility(View.GONE);
			ll_driver.setVisibility(View.GONE);
			messageState.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe
	public void onEventMainThread(PersonalInfoEvent event) {
		// bean is patched when present so it matches the edit. The preferences are not updated
		// here, so setPersonalData and the LoginEvent handler keep showing the older avatar and
		// name until the next successful fetch.
		if (bean != null){
			bean.setAvatar(event.getAvatar());
			bean.setRealName(event.getName());
		}
		Glide.with(MyApplication.getInstance()).load(BaseContent
				.getCompleteImageUrl(event.getAvatar())).dontAnimate().placeholder(R.drawable.default_head).into(civ_portrait);
		nameText.setText(event.getName());
	}

	/**
	 * Redraws from what the login flow stored in preferences, then loads the logged-in user's
	 * profile; logged out, the wallet, card, deposit and phone go back to the layout defaults.
	 */
	@Subscribe
	public void onEventMainThread(LoginEvent event) {
		if (BaseMethod.getInstance().isLogin()) {
			// -2 reloads without the loading view. The preference redraw below runs at once,
			// before the response arrives.
			getData(-2);
		} else {
			// Clearing bean makes the deposit row show its toast and makes the contact row use the
			// stored consult number.
			bean = null;
			theVipMoney.setText("0.00");
			theVipText.setText("盘房车旅居卡");
			theVipTextText.setText("申请开通");
			pledgeText.setText("");
			pledgeText.setTextColor(getResources().getColor(R.color.text_gray));
			photoText.setText("");
		}
		Glide.with(MyApplication.getInstance()).load(BaseContent
				.getCompleteImageUrl(MyApplication.getInstance().getBaseSharePreference().readAvatar())).dontAnimate().placeholder(R.drawable.default_head).into(civ_portrait);
		nameText.setText(MyApplication.getInstance().getBaseSharePreference().readRealname());
		if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readCertified(), "2") || TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readIsDriver(), "2")) {
			messageState.setVisibility(View.GONE);
			if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readCertified(), "2")) {
				ll_certified.setVisibility(View.VISIBLE);
			}else{
				ll_certified.setVisibility(View.GONE);
			}
			if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readIsDriver(), "2")) {
				ll_driver.setVisibility(View.VISIBLE);
			}else{
				ll_driver.setVisibility(View.GONE);
			}
		} else {
			ll_certified.setVisibility(View.GONE);
			ll_driver.setVisibility(View.GONE);
			messageState.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe
	public void onEventMainThread(RefreshMyEvent event) {
		// Reloads in place without the loading view.
		getData(-2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData; without it, EventBus keeps a reference to this
		// fragment after it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int setLayoutId() {
		// The ids read by MyFragment_ViewBinding must exist in this layout.
		return R.layout.fragment_my;
	}
}
