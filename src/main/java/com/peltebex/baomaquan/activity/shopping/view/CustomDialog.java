/*
 * Dialog that shows itself as soon as it is constructed and loads its layout in onCreate.
 * fromShopCar can then switch it to a variant that hides the quantity and bottom-button views and
 * shows a single OK button.
 */
package com.peltebex.baomaquan.activity.shopping.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.peltebex.baomaquan.activity.R;

public class CustomDialog extends Dialog {
	private boolean flag;
	/**
	 * Each constructor calls show(), which runs onCreate on first display, so the content view
	 * exists when the constructor returns; fromShopCar relies on this.
	 */
	public CustomDialog(Context context) {
		super(context);
        show();
	}

	public CustomDialog(Context context, int themeResId) {
		super(context, themeResId);
        show();
	}

	/**from shopcar is true*/
	public void fromShopCar(boolean isFromShopCar) {
		this.flag = isFromShopCar;
		// With false, nothing is changed and the views keep the visibility set in the layout.
		if(isFromShopCar){
			findViewById(R.id.custom_dialog_gone_nuy_num).setVisibility(View.GONE);
			findViewById(R.id.ll_custom_bottom_btn).setVisibility(View.GONE);
			findViewById(R.id.custom_dialog_ok).setVisibility(View.VISIBLE);
		}
	}

	protected CustomDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
        show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_dialog);
	}
}
