/*
 * Screen for changing the account password: resetPsw checks that an old password was entered and
 * lets CheckUtil.checkPassword judge the new and confirmed entries, then sends them through
 * PlayerTripApi.editPsw behind a progress dialog, closing the screen on success.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.CheckUtil;

/**
 * 修改密码
 * 
 */
public class PswEditActivity extends BaseActivity {
	private static final String TAG = PswEditActivity.class.getSimpleName();

	@Bind(R.id.et_old_psw)
	EditText pswOldView;
	@Bind(R.id.et_new_psw)
	EditText pswNewView;
	@Bind(R.id.et_confirm_psw)
	EditText pswConfirmView;

	@Override
	protected int getlayoutResID() {
		return R.layout.activity_psw_reset;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarShowFlags(1);
		setToolBarTitle("修改密码");
	}

	/**
	 * 修改密码
	 */
	@OnClick(R.id.reset_psw_finish)
	public void resetPsw() {
		String oldPsw = pswOldView.getText().toString();

		// Only emptiness is checked for the old password; it is not trimmed, so whitespace counts
		// as input.
		if (TextUtils.isEmpty(oldPsw)) {
			showToast("请输入旧密码");
			return;
		}

		String psw = pswNewView.getText().toString();
		String pswConfirm = pswConfirmView.getText().toString();

		if (CheckUtil.checkPassword(psw, pswConfirm)) {

			showProgressDlg();

			// The confirmation field's text is sent as the new password, so whatever checkPassword
			// accepts for that pair decides what the server receives.
			PlayerTripApi.getInstance().editPsw(oldPsw, pswConfirm,
					new ResponseListener<HttpResponse>() {
						@Override
						public void onTaskSuccess(HttpResponse response) {
							hideProgressDlg();
							showToast("密码修改成功");
							finish();
						}

						@Override
						public void onTaskError(String errorCode,
								String errorMsg) {
							// On error only the dialog is hidden and the entries stay.
							hideProgressDlg();
						}
					});
		}
	}

}
