/*
 * Lets the user fill in or edit a delivery address (consignee name, phone, a province, city and
 * district chosen on separate picker screens, and a street address) and posts it to the shop
 * server. When the launching intent carries a non-empty "address" extra, the current details are
 * fetched first and shown in the fields. Both network replies reach mHandler as raw strings, and
 * it parses them with Gson before updating the views or finishing the screen. The region ids form
 * a chain: a city can be picked only after a province, a district only after a city, and a new
 * province clears both lower ids.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.bean.AddressDetailsBean;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.DeleteInvitationBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class EditAddressActivity extends BaseActivity {

	@InjectView(R.id.address_iv_back)
	ImageView mAddressIvBack;
	@InjectView(R.id.address_ed_name)
	EditText mAddressEdName;
	@InjectView(R.id.address_ed_phone)
	EditText mAddressEdPhone;
	@InjectView(R.id.address_tv_province)
	TextView mAddressTvProvince;
	@InjectView(R.id.address_tv_city)
	TextView mAddressTvCity;
	@InjectView(R.id.address_tv_district)
	TextView mAddressTvDistrict;
	@InjectView(R.id.address_ed_address)
	EditText mAddressEdAddress;
	@InjectView(R.id.address_bt_save)
	Button mAddressBtSave;
	@InjectView(R.id.address_bt_delete)
	Button mAddressBtDelete;

	private String pName, cName, dName;// 省市区名称
	/**
	 * These ids stay null until a picker returns or the details reply fills them in. The null
	 * checks in onClick and setUserMessage depend on that.
	 */
	private String provinec_id, city_id, district_id;// 省市区ID

	/**
	 * Message 0x01 carries the save reply and 0x02 the details reply, and any other what value is
	 * ignored. In both cases only status 200 counts as success.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Gson gson = new Gson();
			switch (msg.what) {
				case 0x01:// 保存地址
					DeleteInvitationBean mDeleteBean = gson.fromJson(String.valueOf(msg.obj), DeleteInvitationBean.class);
					if (mDeleteBean != null && mDeleteBean.getStatus() == 200) {
						Toast.makeText(EditAddressActivity.this, mDeleteBean.getMessage(), Toast.LENGTH_SHORT).show();
						// Result code 150 tells the launching screen that the address was saved
						// before this screen closes.
						setResult(150);
						finish();
					} else {
						// A null parse result or any status other than 200 shows this same toast,
						// whatever message the server sent.
						Toast.makeText(EditAddressActivity.this, "亲,您没有做修改噢", Toast.LENGTH_SHORT).show();
					}
					break;
				case 0x02:// 获取地址详情
					AddressDetailsBean mDetailsBean = gson.fromJson(String.valueOf(msg.obj), AddressDetailsBean.class);
					if (mDetailsBean != null && mDetailsBean.getStatus() == 200) {
						// A 200 reply must contain data with province, city and district objects,
						// since each is read without a check. Storing their ids here lets a save
						// pass validation without reopening the pickers.
						mAddressEdName.setText(mDetailsBean.getData().getConsignee());
						mAddressEdPhone.setText(mDetailsBean.getData().getMobile());
						mAddressTvProvince.setText(mDetailsBean.getData().getProvince().getName());
						provinec_id = mDetailsBean.getData().getProvince().getId();
						mAddressTvCity.setText(mDetailsBean.getData().getCity().getName());
						city_id = mDetailsBean.getData().getCity().getId();
						mAddressTvDistrict.setText(mDetailsBean.getData().getDistrict().getName());
						district_id = mDetailsBean.getData().getDistrict().getId();
						mAddressEdAddress.setText(mDetailsBean.getData().getAddress());
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aain_address);
		ButterKnife.inject(this);
		// The extra is only tested for emptiness. The details request identifies the user by the
		// stored uid and token.
		String address = getIntent().getStringExtra("address");
		if (!TextUtils.isEmpty(address)) {
			// 获取地址详情
			getAddressData();
		}
	}

	// 获取地址详情
	private void getAddressData() {
		// Credentials come from shared preferences with empty defaults, so without stored values
		// the request still goes out with a blank uid and token.
		OkHttpUtils.post()
				.url("https://api.shop.example/app/Shopping/getAddressDetails")
				.addParams("uid", SharedPrefsUtil.getValue(EditAddressActivity.this, "user_uid", ""))
				.addParams("type", "1")
				.addParams("token", SharedPrefsUtil.getValue(EditAddressActivity.this, "token", ""))
				.addParams("from", "2")
				.addParams("version", "1")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(EditAddressActivity.this, "网络请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response, int id) {
						// The body is forwarded unparsed, and mHandler's case 0x02 does the
						// parsing and view updates.
						Message msg = new Message();
						msg.what = 0x02;
						msg.obj = response;
						mHandler.sendMessage(msg);
					}
				});
	}

	@OnClick({R.id.address_iv_back, R.id.address_tv_province, R.id.address_tv_city, R.id.address_tv_district, R.id.address_bt_save})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.address_iv_back:
				finish();
				break;
			case R.id.address_tv_province:
				Intent intent1 = new Intent(EditAddressActivity.this, SelectProvinecActivity.class);
				startActivityForResult(intent1, 101);
				break;
			case R.id.address_tv_city:
				// The city picker is handed the province id as upid, so it opens only once a
				// province is known.
				if (provinec_id != null) {
					Intent intent2 = new Intent(EditAddressActivity.this, SelectCityActivity.class)//
							.putExtra("upid", provinec_id);
					startActivityForResult(intent2, 102);
				} else {
					Toast.makeText(EditAddressActivity.this, "请先选择省份", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.address_tv_district:
				// The district picker likewise needs city_id as its upid.
				if (city_id != null) {
					Intent intent3 = new Intent(EditAddressActivity.this, SelectDistrictActivity.class)//
							.putExtra("upid", city_id);
					startActivityForResult(intent3, 103);
				} else {
					Toast.makeText(EditAddressActivity.this, "请先选择省份和市区", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.address_bt_save:
				setUserMessage(); // 提交数据到服务器后台
				break;
		}
	}

	/**
	 * 点击保存 提交数据到服务器后台
	 */
	public void setUserMessage() {

		String name = mAddressEdName.getText().toString();
		String phone = mAddressEdPhone.getText().toString();
		String address = mAddressEdAddress.getText().toString();

		// Checks run in the order name, phone, region ids, street address. The first one that
		// fails shows its own toast and stops, and the request is sent only when all pass.
		if (!name.isEmpty()) {
			if (isMobileNO(phone)) {
				if (provinec_id != null && city_id != null && district_id != null) {
					if (!address.isEmpty()) {
						// Province, city and district are sent as ids, not as the names shown in
						// the labels.
						OkHttpUtils.post()
								.url("https://api.shop.example/app/Shopping/deliveryAddress")
								.addParams("uid", SharedPrefsUtil.getValue(EditAddressActivity.this, "user_uid", ""))
								.addParams("mobile", phone)
								.addParams("province", provinec_id)
								.addParams("city", city_id)
								.addParams("district", district_id)
								.addParams("address", address)
								.addParams("consignee", name)
								.addParams("token", SharedPrefsUtil.getValue(EditAddressActivity.this, "token", ""))
								.addParams("from", "2")
								.addParams("version", "1")
								.build()
								.execute(new StringCallback() {
									@Override
									public void onError(Call call, Exception e, int id) {
										Toast.makeText(EditAddressActivity.this, "网络请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onResponse(String response, int id) {
										Message msg = new Message();
										msg.what = 0x01;
										msg.obj = response;
										mHandler.sendMessage(msg);
									}
								});
					} else {
						Toast.makeText(EditAddressActivity.this, "请填写详细地址", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(EditAddressActivity.this, "请选择省市区", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(EditAddressActivity.this, "请查看手机号是否正确", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(EditAddressActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	// 验证手机号码是否符合国内手机号规则
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits: an allowed three-digit prefix, then eight digits. For
		// example, "13812345678" passes through 13[0-9], "14612345678" fails because only 145 and
		// 147 are allowed after 14, and "+8613812345678" fails because the anchors allow nothing
		// before the prefix.
		Pattern p = Pattern.compile("^(13[0-9]|14[57]|15[0-35-9]|17[6-8]|18[0-9])[0-9]{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branches on the resultCode each picker sets (10012 province, 10035 city, 10086 district)
		// rather than on requestCode. Any other code, such as a cancelled picker's, leaves the
		// fields unchanged.
		switch (resultCode) {
			case 10012: // 选择省
				pName = data.getStringExtra("uname").toString();
				provinec_id = data.getStringExtra("uid").toString();
				mAddressTvProvince.setText(pName);
				// A new province makes the old city and district invalid, so both ids and labels
				// are cleared and must be picked again.
				city_id = null;
				district_id = null;
				mAddressTvCity.setText("");
				mAddressTvDistrict.setText("");
				break;
			// Picking a city leaves district_id as it was.
			case 10035: // 选择市
				cName = data.getStringExtra("uname").toString();
				city_id = data.getStringExtra("uid").toString();
				mAddressTvCity.setText(cName);
				break;
			case 10086://选择区
				dName = data.getStringExtra("uname").toString();
				district_id = data.getStringExtra("uid").toString();
				mAddressTvDistrict.setText(dName);
				break;
		}
	}
}
