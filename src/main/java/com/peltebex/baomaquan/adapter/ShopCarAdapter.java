/*
 * Backs the shopping cart list and syncs each row's changes with the cart server through
 * OkHttpUtils POST requests. Row checkmarks toggle the server-side selected flag in pay mode and a
 * local delete flag in delete mode. Quantity and delete buttons call the update and delete
 * endpoints, then keep, restore or remove local data on the response. Tapping a row's spec text
 * loads the product's spec groups into a bottom dialog, which greys out spec buttons that valid
 * combinations exclude. Many shared fields carry ids from a click to the request and response that
 * follow it.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.shopping.ShoppingCarActivity;
import com.peltebex.baomaquan.activity.shopping.bean.GoodsContentBean;
import com.peltebex.baomaquan.activity.shopping.view.BaseFlowLayout;
import com.peltebex.baomaquan.activity.shopping.view.CustomDialog;
import com.peltebex.baomaquan.bean.ShopCarBean;
import com.peltebex.baomaquan.listener.UpdateClickListener;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.LoadingDialog;
import com.peltebex.baomaquan.view.ShopCarDeletePopwindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the single click listener for every row button and receives the delete popup's confirm
 * callback through updateClick.
 */
public class ShopCarAdapter extends BaseAdapter implements View.OnClickListener, UpdateClickListener {
	/**
	 * Replaced as a whole by setShopCarData. The row positions stored in view tags index into this
	 * list.
	 */
	private ArrayList<ShopCarBean.ShopCarList> data = new ArrayList<>();
	private Context context;
	private ShoppingCarActivity shoppingCarActivity;
	/**
	 * true is pay mode, which shows the pay controls and the server selected flag. false is delete
	 * mode, which shows the delete controls and the local delete flag.
	 */
	private boolean isSelect = true;
	/**
	 * selectPosition is the row of the last checkmark or quantity tap, and changeCount's response
	 * and restoreCount read it later. deletePosition is the row whose delete button opened the
	 * popup, and allDelete removes it when no id list is given.
	 */
	private int selectPosition, deletePosition;
	/**
	 * Quantity that changeCount posts as goods_num. After a successful quantity change it is also
	 * written back to the row.
	 */
	private int count;
	/**
	 * Quantity string from before a change, which restoreCount puts back when the update fails.
	 */
	private String lastGoodsNum;
	private String cart_id;
	private String spec_key;
	private String goods_id;
	private LoadingDialog mRequestDialog;
	private String price;
	private boolean doubleFlag;//双击禁用
	private CustomDialog dialog;
	private SimpleDraweeView dialog_img;
	private TextView dialog_goods_price;
	private TextView dialog_goods_name;
	TextView type_text1;
	TextView type_text2;
	TextView type_text3;
	TextView type_text4;
	private TextView dialog_goods_nmb;
	private TextView goods_type;
	private TextView custom_dialog_ok;
	private TextView tv_item_minus_comm_detail;
	private TextView tv_item_number_comm_detail;
	private TextView tv_item_add_comm_detail;
	BaseFlowLayout mFlowLayout0, mFlowLayout1, mFlowLayout2, mFlowLayout3;
	private List<GoodsContentBean.DataBean.NormsBean> norms;
	private List<GoodsContentBean.DataBean.NormsBean> mNorms;
	private List<GoodsContentBean.DataBean.ContrastBean> contrastList;
	private GoodsContentBean.DataBean dataBean;
	/**
	 * size is the number of spec groups of the product shown in the dialog and stays -1 until one
	 * loads. dialogCount holds the stock of the spec combination last matched.
	 */
	private int size = -1, dialogCount;
	/**
	 * Text for goods_type: first the spec group names, then the chosen item labels, each followed
	 * by a space and a tab.
	 */
	private String show;
	/**
	 * contentN is the id chosen in spec row N, or "" when nothing is chosen. checkKuCun decides
	 * which rows are selected only by whether each of these is empty.
	 */
	private String content0, content1, content2, content3;
	private String item0, item1, item2, item3;
	/**
	 * TextView most recently inflated by setGuiGeText. setGuiGeData attaches the click listener to
	 * it right after that call.
	 */
	private TextView tv;
	/**
	 * Buttons of spec rows 0 to 3, allocated to the item count of each row by setGuiGeData.
	 */
	private TextView[] textViews0;
	private TextView[] textViews1;
	private TextView[] textViews2;
	private TextView[] textViews3;
	/**
	 * Ids still allowed in each spec row for the current choice. Key and value are the same id, so
	 * only containsKey is used.
	 */
	private Map<String, String> idMap0;
	private Map<String, String> idMap1;
	private Map<String, String> idMap2;
	private Map<String, String> idMap3;
	/**
	 * One map per spec group, in the order of norms, holding "name" and "item" and, once an item
	 * is picked, "id". clearData empties the list before each product load.
	 */
	private List<HashMap<String, String>> mMapList = new ArrayList<>();
	private ShopCarDeletePopwindow popwindow;

	/**
	 * The context must be a ShoppingCarActivity, or the cast throws ClassCastException. The
	 * activity is used for totals, select-all checks, cart reloads and runOnUiThread.
	 */
	public ShopCarAdapter(Context context) {
		this.context = context;
		shoppingCarActivity = (ShoppingCarActivity) context;
	}

	/*
	* 设置购物车的数据
	* */
	public void setShopCarData(ArrayList<ShopCarBean.ShopCarList> shopCarData) {
		// Keeps the caller's list object itself, so allDelete and quantity changes modify that
		// same list.
		this.data = shopCarData;
		notifyDataSetChanged();
	}

	/*
	* 设置全选和删除状态
	* */
	public void setSelectOrDelete(boolean isSelect) {
		// Only rebinds the rows. No entry's selected or delete flag is changed here.
		this.isSelect = isSelect;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One row per cart entry. getItem and getItemId are not used by this adapter's own code.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reassigned on every getView call, so it holds the most recently bound row's holder. The
	 * delete click anchors its popup on that holder's ll_layout.
	 */
	private ShopCarHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses the holder stored in the recycled view's tag and creates one only for a freshly
		// inflated row.
		holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcar, null);
			holder = new ShopCarHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShopCarHolder) convertView.getTag();
		}
		// Row positions go into tag_first on every bind because a recycled view can now show a
		// different row. The shared onClick reads this tag to find its row.
		holder.tv_item_shopcar_add.setTag(R.id.tag_first, position);
		holder.tv_item_shopcar_reduce.setTag(R.id.tag_first, position);
		holder.iv_item_shopcar_select.setTag(R.id.tag_first, position);
		holder.iv_item_shopcar_delete.setTag(R.id.tag_first, position);
		holder.tv_item_delete_reduce.setTag(R.id.tag_first, position);
		holder.tv_item_delete_add.setTag(R.id.tag_first, position);
		holder.tv_shopcar_delete_size.setTag(R.id.tag_first, position);
		holder.tv_item_shopcar_add.setOnClickListener(this);
		holder.tv_item_shopcar_reduce.setOnClickListener(this);
		holder.iv_item_shopcar_select.setOnClickListener(this);
		holder.iv_item_shopcar_delete.setOnClickListener(this);
		holder.tv_item_delete_reduce.setOnClickListener(this);
		holder.tv_item_delete_add.setOnClickListener(this);
		holder.tv_shopcar_delete_size.setOnClickListener(this);
		Glide.with(context).load(data.get(position).getImage()).placeholder(R.mipmap.shop_default).into(holder.iv_item_shopcar_photo);
		// The same checkmark shows a different flag in each mode. An entry is marked only when its
		// flag equals "1".
		if (isSelect) {
			holder.ll_pay_gone.setVisibility(View.VISIBLE);
			holder.ll_delete_gone.setVisibility(View.GONE);
			if (data.get(position).getSelected().equals("1")) {
				holder.iv_item_shopcar_select.setImageResource(R.mipmap.shopcar_select);
			} else {
				holder.iv_item_shopcar_select.setImageResource(R.mipmap.shopcar_unselect);
			}
		} else {
			holder.ll_delete_gone.setVisibility(View.VISIBLE);
			holder.ll_pay_gone.setVisibility(View.GONE);
			if (data.get(position).getDeleteSelect().equals("1")) {
				holder.iv_item_shopcar_select.setImageResource(R.mipmap.shopcar_select);
			} else {
				holder.iv_item_shopcar_select.setImageResource(R.mipmap.shopcar_unselect);
			}
		}
		// goods_num is a string and is shown as is in both the pay and the delete count fields.
		holder.tv_item_shopcar_count.setText("" + data.get(position).getGoods_num());
		holder.tv_item_delete_count.setText("" + data.get(position).getGoods_num());
		holder.tv_item_shopcar_title.setText(data.get(position).getGoods_name());
		holder.tv_item_shopcar_size.setText(data.get(position).getSpec_key_name());
		// The tappable spec text is hidden when the entry has no spec name, so a spec-less item
		// cannot open the spec dialog.
		if (!TextUtils.isEmpty(data.get(position).getSpec_key_name())) {
			holder.tv_shopcar_delete_size.setVisibility(View.VISIBLE);
			holder.tv_shopcar_delete_size.setText(data.get(position).getSpec_key_name());
		} else {
			holder.tv_shopcar_delete_size.setVisibility(View.GONE);
		}
		holder.tv_item_shopcar_money.setText("\uffe5" + data.get(position).getGoods_price());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_item_shopcar_select:
				// In pay mode nothing changes locally until the server confirms, because
				// getSelectStateData flips the flag on status 200. In delete mode the flag flips
				// between "0" and "1" at once and the select-all state is rechecked.
				selectPosition = (int) v.getTag(R.id.tag_first);
				if (isSelect) {
					//切换选中状态
					getSelectStateData(selectPosition, data.get(selectPosition).getId());
				} else {
					if (data.get(selectPosition).getDeleteSelect().equals("1")) {
						data.get(selectPosition).setDeleteSelect("0");
					} else {
						data.get(selectPosition).setDeleteSelect("1");
					}
					shoppingCarActivity.checkSelectAll();
					notifyDataSetChanged();
				}
				break;
			case R.id.tv_item_shopcar_reduce:
			case R.id.tv_item_delete_reduce:
				selectPosition = (int) v.getTag(R.id.tag_first);
				count = Integer.parseInt(data.get(selectPosition).getGoods_num());
				// Only decrements while the result stays at least 1. For example 3 becomes 2 on
				// screen at once, with "3" saved in lastGoodsNum for restoreCount, while at 1 the
				// tap does nothing.
				if (count - 1 > 0) {
					count--;
					//置换数量修改购物车的数量
					goods_id = data.get(selectPosition).getGoods_id();
					spec_key = data.get(selectPosition).getSpec_key();
					cart_id = data.get(selectPosition).getId();
					lastGoodsNum = data.get(selectPosition).getGoods_num();
					data.get(selectPosition).setGoods_num("" + count);
					shoppingCarActivity.totalMoney();
					notifyDataSetChanged();
					//刷新接口
					changeCount(true);
				}
				break;
			case R.id.tv_item_shopcar_add:
			case R.id.tv_item_delete_add:
				selectPosition = (int) v.getTag(R.id.tag_first);
				// Unlike reduce, the row is not changed before the request. For example with 2,
				// count becomes 3 and the row shows 3 only after changeCount's response returns
				// status 200.
				count = Integer.parseInt(data.get(selectPosition).getGoods_num());
				//刷新接口
				goods_id = data.get(selectPosition).getGoods_id();
				spec_key = data.get(selectPosition).getSpec_key();
				cart_id = data.get(selectPosition).getId();
				lastGoodsNum = data.get(selectPosition).getGoods_num();
				count++;
				changeCount(true);
				break;
			case R.id.iv_item_shopcar_delete:
				// Only records the entry's cart id and row here. The deletion itself starts when
				// the popup's confirm calls updateClick.
				deletePosition = (int) v.getTag(R.id.tag_first);
				cart_id = data.get(deletePosition).getId();
				popwindow = new ShopCarDeletePopwindow(context, holder.ll_layout);
				popwindow.setUpdateClickListener(this);
				popwindow.showPopwindow();
				break;
			case R.id.tv_shopcar_delete_size:
				// Ignored while a spec dialog is open or a spec update is pending, as doubleFlag
				// is set by showDialog.
				if (doubleFlag) {
					return;
				} else {
					int deleteShopPosition = (int) v.getTag(R.id.tag_first);
					goods_id = data.get(deleteShopPosition).getGoods_id();
					spec_key = data.get(deleteShopPosition).getSpec_key();
					cart_id = data.get(deleteShopPosition).getId();
					// Resets the spec selection state before loading so mMapList does not keep
					// groups from the previous product.
					clearData();
					getDialogData(data.get(deleteShopPosition).getGoods_id());
				}
				break;
		}
	}

	/*
* 删除按钮点击确定以后回调
* */
	@Override
	public void updateClick(View tv) {
		// A null list makes deleteShop send the cart_id stored by the delete tap and remove the
		// row at deletePosition.
		deleteShop(null);
	}

	@Override
	public void updateCancelClick(View tv) {

	}

	/*
	* 设置选择某件商品的接口
	* */
	public void getSelectStateData(final int position, String carId) {
		// position -1 and -2 make a successful response call notSelectAll and selectAll on the
		// activity. Any other value is a row index whose selected flag flips between "0" and "1"
		// only after status 200.
		OkHttpUtils
				.post()
				.url("https://api.shop.example/app/Shopping/shoppingCartStatus")
				.addParams("token", SharedPrefsUtil.getValue(context, "token", ""))
				.addParams("uid", SharedPrefsUtil.getValue(context, "user_uid", ""))
				.addParams("from", "2")
				.addParams("version", "1")
				.addParams("cart_id", carId)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call,final Exception e, int id) {
						// Posts the work to the activity's UI thread so toasts, list data and
						// views are only touched there.
						shoppingCarActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Utils.showToast(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
							}
						});
					}

					@Override
					public void onResponse(final String response, int id) {
						shoppingCarActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A response that is not a JSON object leaves everything
								// unchanged, with no message to the user.
								JSONObject jsonObject = null;
								try {
									jsonObject = new JSONObject(response);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (jsonObject == null) {
									return;
								}
								int status = jsonObject.optInt("status");
								String message = jsonObject.optString("message");
								if (status == 200) {
									if (position == -1) {//全部未选中
										shoppingCarActivity.notSelectAll();
									} else if (position == -2) {//全选
										shoppingCarActivity.selectAll();
									} else {
										if (data.get(position).getSelected().equals("1")) {
											data.get(position).setSelected("0");
										} else {
											data.get(position).setSelected("1");
										}
										shoppingCarActivity.totalMoney();
										//判断是否全部选中
										shoppingCarActivity.checkSelectAll();
										notifyDataSetChanged();
									}

								} else {
									Utils.showToast(context, message);
								}
							}
						});
					}
				});
	}

	/**
	 * flag true is a quantity change for row selectPosition. false is a spec change from the
	 * dialog, which closes the dialog and reloads the whole cart on success. It uses the goods_id,
	 * spec_key, cart_id and count fields the caller set just before.
	 */
	private void changeCount(final boolean flag) {
		showLoadingDialog();
		OkHttpUtils
				.post()
				.url("https://api.shop.example/app/Shopping/uploadShoppingCart")
				.addParams("token", SharedPrefsUtil.getValue(context, "token", ""))
				.addParams("uid", SharedPrefsUtil.getValue(context, "user_uid", ""))
				.addParams("from", "2")
				.addParams("version", "1")
				.addParams("goods_id", goods_id)
				.addParams("goods_num", "" + count)
				.addParams("spec_key", spec_key)
				.addParams("cart_id", cart_id)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call,final Exception e, int id) {
						shoppingCarActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Utils.showToast(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
								dissmissDialog();
								restoreCount(flag);
							}
						});
						// Cleared on failure so the spec text can be tapped again after a failed
						// request.
						doubleFlag=false;
					}


					@Override
					public void onResponse(final String response, int id) {
						shoppingCarActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								doubleFlag=false;
								try {
									dissmissDialog();
									JSONObject jsonObject = new JSONObject(response);
									int status = jsonObject.optInt("status");
									String message = jsonObject.optString("message");
									if (status == 200) {
										// For a reduce, the row already holds this count. For an
										// add, this is where the new count first reaches the row.
										if (flag) {//添加
											data.get(selectPosition).setGoods_num("" + count);
											shoppingCarActivity.totalMoney();
											notifyDataSetChanged();
										} else {
											//修改
											if (dialog != null) {
												dialog.dismiss();
											}
											shoppingCarActivity.getShopCarDatas();
										}
									} else if (status == -1) {
										SharedPrefsUtil.setClean(context);
										context.startActivity(new Intent(context, LoginActivity.class));
									} else {
										Utils.showToast(context, message);
										restoreCount(flag);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Utils.showToast(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
									restoreCount(flag);
								}

							}
						});
					}
				});
	}

	/**
	 * Only quantity changes are rolled back. A failed spec change leaves the dialog open with its
	 * choices.
	 */
	private void restoreCount(boolean flag) {
		if (flag) {
			data.get(selectPosition).setGoods_num(lastGoodsNum);
			shoppingCarActivity.totalMoney();
			notifyDataSetChanged();
		}
	}

	/**
	 * Several ids are joined with commas, for example ["7","9","12"] gives "7,9,12", and a single
	 * id is sent alone. A null or empty list keeps the cart_id stored by the delete tap, and
	 * allDelete then removes deletePosition.
	 */
	public void deleteShop(final ArrayList<String> deleteIdList) {
		showLoadingDialog();
		if (deleteIdList != null && deleteIdList.size() > 0) {
			cart_id = "";
			if (deleteIdList.size() == 1) {
				cart_id = deleteIdList.get(0);
			} else {
				for (int i = 0; i < deleteIdList.size(); i++) {
					if (i == deleteIdList.size() - 1) {
						cart_id = cart_id + deleteIdList.get(i);
					} else {
						cart_id = cart_id + deleteIdList.get(i) + ",";
					}
				}
			}
		}
		OkHttpUtils
				.post()
				.url("https://api.shop.example/app/Shopping/shoppingCartDelete")
				.addParams("token", SharedPrefsUtil.getValue(context, "token", ""))
				.addParams("uid", SharedPrefsUtil.getValue(context, "user_uid", ""))
				.addParams("from", "2")
				.addParams("version", "1")
				.addParams("cart_id", cart_id)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call,final Exception e, int id) {
						shoppingCarActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Utils.showToast(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
								dissmissDialog();
							}
						});

					}

					@Override
					public void onResponse(final String response, int id) {
						shoppingCarActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dissmissDialog();
								try {
									JSONObject jsonObject = new JSONObject(response);
									int status = jsonObject.optInt("status");
									String message = jsonObject.optString("message");
									if (status == 200) {
										// Local rows are removed only after the server confirms,
										// and then totals and the select-all state are recomputed.
										allDelete(deleteIdList);
										shoppingCarActivity.totalMoney();
										shoppingCarActivity.checkSelectAll();
										notifyDataSetChanged();
									} else if (status == -1) {
										SharedPrefsUtil.setClean(context);
										context.startActivity(new Intent(context, LoginActivity.class));
									} else {
										Utils.showToast(context, message);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
					}
				});

	}


	/**
	 * For each id it removes the first row with that id and then breaks, so the loop never
	 * continues with indexes shifted by the removal. Ids with no matching row are skipped.
	 */
	private void allDelete(ArrayList<String> deleteIdList) {
		if (deleteIdList != null && deleteIdList.size() > 0) {
			for (int i = 0; i < deleteIdList.size(); i++) {
				for (int j = 0; j < data.size(); j++) {
					if (deleteIdList.get(i).equals(data.get(j).getId())) {
						data.remove(j);
						break;
					}
				}
			}
		} else {
			data.remove(deletePosition);
		}
	}


	/*
* 加载菊花
* */
	public void showLoadingDialog() {
		// Creates a new dialog on every call, and the dialog cannot be cancelled by the user.
		// dissmissDialog closes only the one created last.
		mRequestDialog = new LoadingDialog(context);
		mRequestDialog.setCancelable(false);
		mRequestDialog.show();
	}


	/*
* 取消加载转轮
* */
	public void dissmissDialog() {
		if (mRequestDialog != null) {
			mRequestDialog.dismiss();
		}
	}

	/**
	 * Unlike the cart calls, this request sends no token or uid. Gson parses the response into
	 * GoodsContentBean; a null bean shows nothing and a non-200 status shows the server message.
	 */
	private void getDialogData(String id) {
		showLoadingDialog();
		OkHttpUtils.post()
				.url("http://api.shop.example/app/Shopping/getGoodsContent")
				.addParams("goods_id", id)
				.addParams("from", "2")
				.addParams("version", "1")
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call,final Exception e, int id) {
				shoppingCarActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dissmissDialog();
					}
				});
			}

			@Override
			public void onResponse(final String response, int id) {
				shoppingCarActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dissmissDialog();
						GoodsContentBean goodsContentBean = new Gson().fromJson(response, GoodsContentBean.class);
						if (goodsContentBean != null && goodsContentBean.getStatus() == 200) {
							// showDialog must run before the fields below are filled because it
							// looks up every dialog view and resets show.
							showDialog();
							dataBean = goodsContentBean.getData();
							dialog_img.setImageURI(Uri.parse(dataBean.getOriginal_img()));
							goods_id = dataBean.getGoods_id();
							price = dataBean.getShop_price();
							dialog_goods_price.setText("\uffe5:\t" + dataBean.getShop_price());
							dialog_goods_name.setText(dataBean.getGoods_name());
							dialog_goods_nmb.setText("\u5e93\u5b58:\t" + dataBean.getStore_count());
							norms = dataBean.getNorms();
							mNorms = norms;
							contrastList = dataBean.getContrast();
							// Spec rows are built only when the product has both spec groups and a
							// contrast list.
							if (norms != null && contrastList != null) {
								for (int i = 0; i < norms.size(); i++) {
									String type_name = norms.get(i).getName();
									show += type_name + " \t";
								}
								// The keys are split before any selection is made, because
								// checkKuCun indexes the split parts.
								setContrastList();
								if (norms != null && norms.size() > 0) {
									// size is set before setGuiGeData because setGuiGeText treats
									// a product with one spec group differently.
									size = norms.size();
									for (int i = 0; i < norms.size(); i++) {
										// Only the first four groups get a visible title and a
										// button row. Groups beyond four still get an entry in
										// mMapList below.
										if (i == 0) {
											type_text1.setVisibility(View.VISIBLE);
											type_text1.setText(norms.get(i).getName());
											setGuiGeData(0, mFlowLayout0, norms.get(i).getSpec_item());
										} else if (i == 1) {
											type_text2.setVisibility(View.VISIBLE);
											type_text2.setText(norms.get(i).getName());
											setGuiGeData(1, mFlowLayout1, norms.get(i).getSpec_item());
										} else if (i == 2) {
											type_text3.setVisibility(View.VISIBLE);
											type_text3.setText(norms.get(i).getName());
											setGuiGeData(2, mFlowLayout2, norms.get(i).getSpec_item());
										} else if (i == 3) {
											type_text4.setVisibility(View.VISIBLE);
											type_text4.setText(norms.get(i).getName());
											setGuiGeData(3, mFlowLayout3, norms.get(i).getSpec_item());
										}
									}
								}
								goods_type.setText("\u8bf7\u9009\u62e9 : " + show);
								// The "id" key is left out until the user picks an item, so the OK
								// handler sees an empty id for any unchosen group.
								for (int i = 0; i < norms.size(); i++) {
									HashMap<String, String> map = new HashMap<>();
									map.put("name", norms.get(i).getName() + " :");
									map.put("item", "");
									mMapList.add(map);
								}
							}
						} else if (goodsContentBean != null) {
							Utils.showToast(context, goodsContentBean.getMessage());
						}
					}
				});
			}
		});

	}

	/**
	 * Sets doubleFlag so spec taps are blocked while the dialog is open, and sizes the window to
	 * 80% of the screen height, for example 1920 px gives 1536. The view fields found here are
	 * reused by getDialogData and the spec click handlers.
	 */
	private void showDialog() {
		doubleFlag = true;
		dialog = new CustomDialog(context, R.style.Dialog);
		dialog.fromShopCar(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		dialog.show();
		WindowManager m = shoppingCarActivity.getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = (int) (d.getHeight() * 0.8);
		window.setAttributes(lp);
		type_text1 = (TextView) dialog.findViewById(R.id.type_txt1);
		type_text2 = (TextView) dialog.findViewById(R.id.type_txt2);
		type_text3 = (TextView) dialog.findViewById(R.id.type_txt3);
		type_text4 = (TextView) dialog.findViewById(R.id.type_txt4);
		mFlowLayout0 = (BaseFlowLayout) dialog.findViewById(R.id.mFlowLayout1);
		mFlowLayout1 = (BaseFlowLayout) dialog.findViewById(R.id.mFlowLayout2);
		mFlowLayout2 = (BaseFlowLayout) dialog.findViewById(R.id.mFlowLayout3);
		mFlowLayout3 = (BaseFlowLayout) dialog.findViewById(R.id.mFlowLayout4);
		LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.dialog_confirm_ll);
		LinearLayout ll2 = (LinearLayout) dialog.findViewById(R.id.dialog_confirm_ll2);
		RelativeLayout custom_dialog_close = (RelativeLayout) dialog.findViewById(R.id.custom_dialog_close);
		dialog_goods_name = (TextView) dialog.findViewById(R.id.dialog_goods_name);
		dialog_img = (SimpleDraweeView) dialog.findViewById(R.id.dialog_img);
		dialog_goods_price = (TextView) dialog.findViewById(R.id.dialog_goods_price);
		dialog_goods_nmb = (TextView) dialog.findViewById(R.id.dialog_goods_nmb);
		tv_item_minus_comm_detail = (TextView) dialog.findViewById(R.id.tv_item_minus_comm_detail);
		tv_item_number_comm_detail = (TextView) dialog.findViewById(R.id.tv_item_number_comm_detail);
		tv_item_add_comm_detail = (TextView) dialog.findViewById(R.id.tv_item_add_comm_detail);
		goods_type = (TextView) dialog.findViewById(R.id.goods_type);
		custom_dialog_ok = (TextView) dialog.findViewById(R.id.custom_dialog_ok);

		// Reset before getDialogData appends the group names to it.
		show = "";
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				doubleFlag = false;
			}
		});
		custom_dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doubleFlag = false;
			}
		});
		custom_dialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击了确定按钮
				spec_key = "";
				if (mMapList != null && mMapList.size() > 0) {
					for (int i = 0; i < mMapList.size(); i++) {
						HashMap<String, String> map = mMapList.get(i);
						if (TextUtils.isEmpty(map.get("id"))) {
							spec_key = "";
							break;
						}
						if (i == mMapList.size() - 1) {
							spec_key += map.get("id");
						} else {
							spec_key += map.get("id") + "_";
						}
					}
				}
				if (!TextUtils.isEmpty(spec_key)){
					count = 1;
					changeCount(false);
				}else{
					Utils.showToast(context,"\u8bf7\u5148\u9009\u62e9\u5546\u54c1\u89c4\u683c");
				}
			}
		});
	}

	/**
	 * 得到商品规格与价格,库存的列表
	 */
	private void setContrastList() {
		// Splits each contrast key at "_" so part i is the item id of spec row i. For example
		// "12_34" becomes ["12","34"].
		if (contrastList != null && contrastList.size() > 0) {
			for (int i = 0; i < contrastList.size(); i++) {
				String[] array = contrastList.get(i).getKey().split("_");
				if (array != null && array.length > 0) {
					contrastList.get(i).setContrast(array);
				}
			}
		}
	}

	/**
	 * position is the spec row, 0 to 3, and picks which textViews array is filled.
	 */
	private void setGuiGeData(final int position, BaseFlowLayout mFlowLayout, final List<GoodsContentBean.DataBean.NormsBean.SpecItemBean> list) {
		if (position == 0) {
			textViews0 = new TextView[list.size()];
		} else if (position == 1) {
			textViews1 = new TextView[list.size()];
		} else if (position == 2) {
			textViews2 = new TextView[list.size()];
		} else if (position == 3) {
			textViews3 = new TextView[list.size()];
		}
		for (int i = 0; i < list.size(); i++) {
			if (position == 0) {
				setGuiGeText(i, textViews0, mFlowLayout, list);
			} else if (position == 1) {
				setGuiGeText(i, textViews1, mFlowLayout, list);
			} else if (position == 2) {
				setGuiGeText(i, textViews2, mFlowLayout, list);
			} else if (position == 3) {
				setGuiGeText(i, textViews3, mFlowLayout, list);
			}
			// Relies on setGuiGeText having just stored this row's new button in tv.
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// tag_third is -1 for an unchosen button and 1 for the chosen one. Tapping an
					// unchosen button chooses it and unmarks the rest of the row, while tapping
					// the chosen one clears the row's choice and its map entries.
					if (position == 0) {
						for (int i = 0; i < textViews0.length; i++) {
							textViews0[i].setTag(R.id.tag_select, null);
						}
						if ((int) v.getTag(R.id.tag_third) == -1) {
							content0 = (String) v.getTag(R.id.tag_first);
							item0 = (String) v.getTag(R.id.tag_item);
							HashMap<String, String> map = mMapList.get(0);
							map.put("item", item0);
							map.put("id", content0);
							for (int i = 0; i < textViews0.length; i++) {
								textViews0[i].setTag(R.id.tag_third, -1);
							}
							v.setTag(R.id.tag_third, 1);
							v.setTag(R.id.tag_select, true);
						} else {
							content0 = "";
							item0 = "";
							HashMap<String, String> map = mMapList.get(0);
							map.put("item", item0);
							map.put("id", content0);
							for (int i = 0; i < textViews0.length; i++) {
								textViews0[i].setTag(R.id.tag_third, -1);
							}
							v.setTag(R.id.tag_select, false);
						}
					} else if (position == 1) {
						content1 = (String) v.getTag(R.id.tag_first);
						item1 = (String) v.getTag(R.id.tag_item);
						HashMap<String, String> map = mMapList.get(1);
						map.put("item", item1);
						map.put("id", content1);


						for (int i = 0; i < textViews1.length; i++) {
							textViews1[i].setTag(R.id.tag_select, null);
						}
						if ((int) v.getTag(R.id.tag_third) == -1) {
							content1 = (String) v.getTag(R.id.tag_first);
							item1 = (String) v.getTag(R.id.tag_item);
							map = mMapList.get(1);
							map.put("item", item1);
							map.put("id", content1);
							for (int i = 0; i < textViews1.length; i++) {
								textViews1[i].setTag(R.id.tag_third, -1);
							}
							v.setTag(R.id.tag_third, 1);
							v.setTag(R.id.tag_select, true);
						} else {
							content1 = "";
							item1 = "";
							map = mMapList.get(1);
							map.put("item", item1);
							map.put("id", content1);
							for (int i = 0; i < textViews1.length; i++) {
								textViews1[i].setTag(R.id.tag_third, -1);
							}
							v.setTag(R.id.tag_select, false);
						}
					} else if (position == 2) {
						for (int i = 0; i < textViews2.length; i++) {
							textViews2[i].setTag(R.id.tag_select, null);
						}
						if ((int) v.getTag(R.id.tag_third) == -1) {
							content2 = (String) v.getTag(R.id.tag_first);
							item2 = (String) v.getTag(R.id.tag_item);
							HashMap<String, String> map = mMapList.get(2);
							map.put("item", item2);
							map.put("id", content2);
							for (int i = 0; i < textViews2.length; i++) {
								textViews2[i].setTag(R.id.tag_third, -1);
							}
							v.setTag(R.id.tag_third, 1);
							v.setTag(R.id.tag_select, true);
						} else {
							content2 = "";
							item2 = "";
							HashMap<String, String> map = mMapList.get(2);
							map.put("item", item2);
							map.put("id", content2);
							for (int i = 0; i < textViews2.length; i++) {
								textViews2[i].setTag(R.id.tag_third, -1);
							}
							v.setTag(R.id.tag_select, false);
						}
					} else if (position == 3) {
						for (int i = 0; i < textViews3.length; i++) {
							textViews3[i].setTag(R.id.tag_select, null);
						}
						if ((int) v.getTag(R.id.tag_third) == -1) {
							content3 = (String) v.getTag(R.id.tag_first);
							item3 = (String) v.getTag(R.id.tag_item);
							HashMap<String, String> map = mMapList.get(3);
							map.put("item", item3);
							map.put("id", content3);
							for (int i = 0; i < textViews3.length; i++) {
								textViews3[i].setTag(R.id.tag_third, -1);
							}
							v.setTag(R.id.tag_third, 1);
							v.setTag(R.id.tag_select, true);
						} else {
							content3 = "";
							item3 = "";
							HashMap<String, String> map = mMapList.get(3);
							map.put("item", item3);
							map.put("id", content3);
							for (int i = 0; i < textViews3.length; i++) {
								textViews3[i].setTag(R.id.tag_third, -1);
							}
							v.setTag(R.id.tag_select, false);
						}
					}

					// Rebuilds the summary from every group's item label, so cleared groups add an
					// empty label.
					show = "";
					for (int i = 0; i < mMapList.size(); i++) {
						HashMap<String, String> map = mMapList.get(i);
						show += map.get("item") + " \t";
					}
					goods_type.setText("\u5df2\u9009 : " + show);


					// speckey joins each group's id with "_" in the same order as the contrast
					// keys.
					String key = "";
					String speckey = "";
					for (int i = 0; i < mMapList.size(); i++) {
						HashMap<String, String> map = mMapList.get(i);
						if (i == mMapList.size() - 1) {
							speckey += map.get("id");
						} else {
							speckey += map.get("id") + "_";
						}
						key += map.get("name") + " " + map.get("item") + "\t";
					}
					// Price and stock change only when the joined ids equal a contrast key
					// exactly, so they keep their previous values while the choice is incomplete.
					for (int i = 0; i < contrastList.size(); i++) {
						if (contrastList.get(i).getKey().equals(speckey)) {
							price = contrastList.get(i).getPrice();
							dialogCount = Integer.parseInt(contrastList.get(i).getStore_count());
							dialog_goods_price.setText("\uffe5:\t" + contrastList.get(i).getPrice());
							dialog_goods_nmb.setText("\u5e93\u5b58:\t" + String.valueOf(dialogCount));
						}
					}
					checkKuCun();
				}
			});

		}
	}

	/**
	 * 根据已选规格，计算其余规格中可选的选项
	 */
	private void checkKuCun() {
		// Recomputes which buttons each row allows from the rows already chosen. For example, with
		// keys "12_34", "12_35" and "13_34", size 2 and only row 0 set to "12", idMap1 becomes
		// {34, 35}. Row 1 then enables ids 34 and 35 and greys the rest, while row 0 stays fully
		// enabled.
		idMap0 = new HashMap<>();
		idMap1 = new HashMap<>();
		idMap2 = new HashMap<>();
		idMap3 = new HashMap<>();
		// Exactly one row is chosen. The other rows allow the parts of every entry whose part for
		// the chosen row matches.
		if (!TextUtils.isEmpty(content0) && TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2) && TextUtils.isEmpty(content3)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content0.equals(contrastList.get(i).getContrast()[0])) {
					if (size == 2) {
						idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
					} else if (size == 3) {
						idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
						idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
					} else if (size == 4) {
						idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
						idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
						idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
					}
				}
			}
			setClickBtn(textViews0, null, true);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content1) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content2) && TextUtils.isEmpty(content3)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content1.equals(contrastList.get(i).getContrast()[1])) {
					if (size == 2) {
						idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
					} else if (size == 3) {
						idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
						idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
					} else if (size == 4) {
						idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
						idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
						idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
					}
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, null, true);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content2) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content1) && TextUtils.isEmpty(content3)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content2.equals(contrastList.get(i).getContrast()[2])) {
					if (size == 3) {
						idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
						idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
					} else if (size == 4) {
						idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
						idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
						idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
					}
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, null, true);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content3) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content3.equals(contrastList.get(i).getContrast()[3])) {
					idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
					idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
					idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
					idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, null, true);
		} else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2) && TextUtils.isEmpty(content3)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content0.equals(contrastList.get(i).getContrast()[0])) {
					idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
				}
				if (content1.equals(contrastList.get(i).getContrast()[1])) {
					idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
				}
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content1.equals(contrastList.get(i).getContrast()[1])) {
					if (size == 3) {
						idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
					} else if (size == 4) {
						idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
						idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
					}
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content2) && TextUtils.isEmpty(content1) && TextUtils.isEmpty(content3)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content0.equals(contrastList.get(i).getContrast()[0])) {
					idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
				}
				if (content2.equals(contrastList.get(i).getContrast()[2])) {
					idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
				}
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content2.equals(contrastList.get(i).getContrast()[2])) {
					if (size == 3) {
						idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
					} else if (size == 4) {
						idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
						idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
					}
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content0.equals(contrastList.get(i).getContrast()[0])) {
					idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
				}
				if (content3.equals(contrastList.get(i).getContrast()[3])) {
					idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
				}
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content3.equals(contrastList.get(i).getContrast()[3]) && size == 4) {
					idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
					idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content2) && TextUtils.isEmpty(content3)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content1.equals(contrastList.get(i).getContrast()[1])) {
					idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
				}
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content2.equals(contrastList.get(i).getContrast()[2])) {
					idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
				}
				if (content1.equals(contrastList.get(i).getContrast()[1]) && content2.equals(contrastList.get(i).getContrast()[2])) {
					idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
				}
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content1.equals(contrastList.get(i).getContrast()[1])
						&& content2.equals(contrastList.get(i).getContrast()[2]) && size == 4) {
					idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content2)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content1.equals(contrastList.get(i).getContrast()[1])) {
					idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
				}
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content3.equals(contrastList.get(i).getContrast()[3])) {
					idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
				}
				if (content1.equals(contrastList.get(i).getContrast()[1]) && content3.equals(contrastList.get(i).getContrast()[3])) {
					idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
				}
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content1.equals(contrastList.get(i).getContrast()[1])
						&& content3.equals(contrastList.get(i).getContrast()[3]) && size == 4) {
					idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content2) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content1)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content2.equals(contrastList.get(i).getContrast()[2])) {
					idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
				}
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content3.equals(contrastList.get(i).getContrast()[3])) {
					idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
				}
				if (content2.equals(contrastList.get(i).getContrast()[2]) && content3.equals(contrastList.get(i).getContrast()[3])) {
					idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
				}
				if (content0.equals(contrastList.get(i).getContrast()[0]) && content2.equals(contrastList.get(i).getContrast()[2])
						&& content3.equals(contrastList.get(i).getContrast()[3]) && size == 4) {
					idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content2) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content3)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content1.equals(contrastList.get(i).getContrast()[1])) {
					idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
				}
				if (content2.equals(contrastList.get(i).getContrast()[2])) {
					idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
				}
				if (content1.equals(contrastList.get(i).getContrast()[1]) && content2.equals(contrastList.get(i).getContrast()[2])) {
					if (size == 3) {
						idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
					} else if (size == 4) {
						idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
						idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
					}
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content2)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content1.equals(contrastList.get(i).getContrast()[1])) {
					idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
				}
				if (content3.equals(contrastList.get(i).getContrast()[3])) {
					idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
				}
				if (content1.equals(contrastList.get(i).getContrast()[1]) && content3.equals(contrastList.get(i).getContrast()[3])) {
					if (size == 4) {
						idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
						idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
					}
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content2) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content0)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content1.equals(contrastList.get(i).getContrast()[1]) && content2.equals(contrastList.get(i).getContrast()[2])) {
					idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
				}
				if (content1.equals(contrastList.get(i).getContrast()[1]) && content3.equals(contrastList.get(i).getContrast()[3])) {
					idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
				}
				if (content2.equals(contrastList.get(i).getContrast()[2]) && content3.equals(contrastList.get(i).getContrast()[3])) {
					idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
				}
				if (content1.equals(contrastList.get(i).getContrast()[1]) && content2.equals(contrastList.get(i).getContrast()[2])
						&& content3.equals(contrastList.get(i).getContrast()[3]) && size == 4) {
					idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else if (!TextUtils.isEmpty(content2) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content1)) {
			for (int i = 0; i < contrastList.size(); i++) {
				if (content2.equals(contrastList.get(i).getContrast()[2])) {
					idMap3.put(contrastList.get(i).getContrast()[3], contrastList.get(i).getContrast()[3]);
				}
				if (content3.equals(contrastList.get(i).getContrast()[3])) {
					idMap2.put(contrastList.get(i).getContrast()[2], contrastList.get(i).getContrast()[2]);
				}
				if (content2.equals(contrastList.get(i).getContrast()[2]) && content3.equals(contrastList.get(i).getContrast()[3])) {
					if (size == 4) {
						idMap0.put(contrastList.get(i).getContrast()[0], contrastList.get(i).getContrast()[0]);
						idMap1.put(contrastList.get(i).getContrast()[1], contrastList.get(i).getContrast()[1]);
					}
				}
			}
			setClickBtn(textViews0, idMap0, false);
			setClickBtn(textViews1, idMap1, false);
			setClickBtn(textViews2, idMap2, false);
			setClickBtn(textViews3, idMap3, false);
		} else {
			setClickBtn(textViews0, null, true);
			setClickBtn(textViews1, null, true);
			setClickBtn(textViews2, null, true);
			setClickBtn(textViews3, null, true);
		}
	}

	/**
	 * A non-empty idMap enables only buttons whose id it contains and greys the rest. With no ids
	 * and flag true, the row is fully enabled, except that with a single spec group a button is
	 * enabled only when a contrast key equals its id. With no ids and flag false, the row's choice
	 * is cleared and all its buttons are disabled.
	 */
	private void setClickBtn(TextView[] textViews, Map<String, String> idMap, boolean flag) {
		if (textViews != null && textViews.length > 0) {
			for (int i = 0; i < textViews.length; i++) {
				if (idMap != null && idMap.size() > 0) {
					if (idMap.containsKey((String) textViews[i].getTag(R.id.tag_first))) {
						textViews[i].setBackgroundResource(R.drawable.news_top_title_search_bg);
						textViews[i].setTextColor(Color.parseColor("#222222"));
						textViews[i].setEnabled(true);
					} else {
						textViews[i].setBackgroundResource(R.drawable.shopcar_gray);
						textViews[i].setTextColor(Color.parseColor("#999999"));
						textViews[i].setEnabled(false);
					}
				} else if (flag) {
					if (size == 1) {
						for (int j = 0; j < contrastList.size(); j++) {
							textViews[i].setBackgroundResource(R.drawable.news_top_title_search_bg);
							if (contrastList.get(j).getKey().equals((String) textViews[i].getTag(R.id.tag_first))) {
								textViews[i].setTextColor(Color.parseColor("#222222"));
								textViews[i].setEnabled(true);
								break;
							} else {
								textViews[i].setTextColor(Color.parseColor("#999999"));
								textViews[i].setEnabled(false);
							}
						}
					} else {
						textViews[i].setBackgroundResource(R.drawable.news_top_title_search_bg);
						textViews[i].setTextColor(Color.parseColor("#222222"));
						textViews[i].setEnabled(true);
					}
				} else {
					textViews[i].setTag(R.id.tag_third, -1);
					textViews[i].setTag(R.id.tag_select, null);
					textViews[i].setTextColor(Color.parseColor("#999999"));
					textViews[i].setEnabled(false);
				}
				// The select tag overrides the styles above: a chosen button gets the highlighted
				// style, and a just-cleared one is restored and re-enabled.
				if (textViews[i].getTag(R.id.tag_select) != null) {
					boolean selectFlag = (boolean) textViews[i].getTag(R.id.tag_select);
					if (selectFlag) {
						textViews[i].setBackgroundResource(R.drawable.news_top_title_search_label_bg);
						textViews[i].setTextColor(Color.parseColor("#FFFFFF"));
					} else {
						textViews[i].setBackgroundResource(R.drawable.news_top_title_search_bg);
						textViews[i].setTextColor(Color.parseColor("#222222"));
						textViews[i].setEnabled(true);
					}
				}

			}
		}
	}

	/**
	 * Tags each button with the item id (tag_first), its index (tag_second), the unchosen marker
	 * -1 (tag_third) and its label (tag_item). The click handlers and setClickBtn read these tags.
	 * It must store the button in tv, which setGuiGeData reads right after.
	 */
	private void setGuiGeText(int i, TextView[] textViews, BaseFlowLayout mFlowLayout, List<GoodsContentBean.DataBean.NormsBean.SpecItemBean> list) {
		tv = (TextView) LayoutInflater.from(context).inflate(R.layout.news_top_title_search_, mFlowLayout, false);
		textViews[i] = tv;
		textViews[i].setBackgroundResource(R.drawable.news_top_title_search_bg);
		textViews[i].setTextColor(Color.parseColor("#222222"));
		textViews[i].setText(list.get(i).getItem());
		textViews[i].setTag(R.id.tag_first, list.get(i).getId());
		textViews[i].setTag(R.id.tag_second, i);
		textViews[i].setTag(R.id.tag_third, -1);
		textViews[i].setTag(R.id.tag_item, list.get(i).getItem());
		mFlowLayout.addView(textViews[i]);
		// Without a contrast list no combination is valid, so every button starts disabled.
		if (contrastList == null || contrastList.size() == 0) {
			textViews[i].setEnabled(false);
			textViews[i].setTextColor(Color.parseColor("#999999"));
		} else {
			// For a single spec group a button starts enabled only if a contrast key equals its
			// id. With more groups, buttons start enabled until checkKuCun narrows them.
			if (size == 1) {
				for (int j = 0; j < contrastList.size(); j++) {
					if (contrastList.get(j).getKey().equals(list.get(i).getId())) {
						textViews[i].setTextColor(Color.parseColor("#222222"));
						textViews[i].setEnabled(true);
						break;
					} else {
						textViews[i].setTextColor(Color.parseColor("#999999"));
						textViews[i].setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * Clears only the selection state. The button arrays and views are replaced when the next
	 * dialog is built.
	 */
	private void clearData() {
		mMapList.clear();
		content0 = "";
		content1 = "";
		content2 = "";
		content3 = "";
		item0 = "";
		item1 = "";
		item2 = "";
		item3 = "";
		idMap0 = new HashMap<>();
		idMap1 = new HashMap<>();
		idMap2 = new HashMap<>();
		idMap3 = new HashMap<>();
	}


	class ShopCarHolder {

		@InjectView(R.id.iv_item_shopcar_select)
		ImageView iv_item_shopcar_select;
		@InjectView(R.id.iv_item_shopcar_photo)
		ImageView iv_item_shopcar_photo;
		@InjectView(R.id.tv_item_shopcar_title)
		TextView tv_item_shopcar_title;
		@InjectView(R.id.tv_item_shopcar_size)
		TextView tv_item_shopcar_size;
		@InjectView(R.id.tv_item_shopcar_money)
		TextView tv_item_shopcar_money;
		@InjectView(R.id.iv_item_shopcar_delete)
		TextView iv_item_shopcar_delete;
		@InjectView(R.id.tv_item_shopcar_count)
		TextView tv_item_shopcar_count;
		@InjectView(R.id.tv_item_shopcar_reduce)
		TextView tv_item_shopcar_reduce;
		@InjectView(R.id.tv_item_shopcar_add)
		TextView tv_item_shopcar_add;
		@InjectView(R.id.ll_layout)
		View ll_layout;
		@InjectView(R.id.ll_delete_gone)
		View ll_delete_gone;
		@InjectView(R.id.tv_item_delete_reduce)
		TextView tv_item_delete_reduce;
		@InjectView(R.id.tv_item_delete_count)
		TextView tv_item_delete_count;
		@InjectView(R.id.tv_item_delete_add)
		TextView tv_item_delete_add;
		@InjectView(R.id.tv_shopcar_delete_size)
		TextView tv_shopcar_delete_size;
		@InjectView(R.id.ll_pay_gone)
		View ll_pay_gone;

		/**
		 * ButterKnife fills every annotated field from this row view, and a missing id fails at
		 * this point rather than later during binding.
		 */
		ShopCarHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
