/*
 * First step of an application form. It collects profile text, an ID card number, a chosen bar and
 * payout details. submit checks the fields in a fixed order, and the first failure shows a toast
 * and stops. When everything passes, all the values and the bar go to
 * ApplyForExclusiveManagerSecondActivity. Two request codes tie the flow together: 1100 brings
 * back the bar picked in SelectBarActivity, and 1109 closes this screen once the second step
 * reports success.
 */
package com.zq.xixili.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.frame.inject.annotation.ViewInject;
import com.frame.util.StringUtils;
import com.zq.xixili.R;
import com.zq.xixili.bean.gettoplaylistbean;
import com.zq.xixili.constants.FormKeys;
import com.zq.xixili.constants.RequestCodes;
import com.zq.xixili.util.IdCardUtils;

/**
 * 文件描述：申请专属店长
 */
public class ApplyForExclusiveManagerActivity extends BaseActivity {

    /**
     * 关于我 信息
     */
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_edt_info)
    private EditText infoEdit;

    /**
     * 所选择的酒吧
     */
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_tv_choose_bar, click = "onClick")
    private TextView chooseBarText;

    /**
     * 身份证
     */
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_edt_idcard)
    private EditText idCardEdit;

    /**
     * 支付宝账号
     */
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_edt_alipay)
    private EditText alipayEdit;

    /**
     * 支付宝姓名
     */
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_edt_alipay_name)
    private EditText alipayNameEdit;

    /**
     * 银行卡号
     */
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_edt_bank_number)
    private EditText bankNumberEdit;

    /**
     * 银行名称
     */
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_edt_bank_name)
    private EditText bankNameEdit;

    /**
     * 银行账户姓名
     */
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_edt_bank_user_name)
    private EditText bankUserNameEdit;

    /**
     * 下一步
     */
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_btn_next, click = "onClick")
    private Button nextButton;

    /**
     * Stays null until SelectBarActivity returns a bar, and submit refuses to continue while it is
     * null.
     */
    private gettoplaylistbean.barslists selectedBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_exclusive_manager;
    }

    @Override
    protected void initViews() {
        setTitleAndLeftButton(getString(R.string.apply_for_exclusive_manager), true);
        // The right-hand title button is handled by OpenMyManagerListener. The four numbers are
        // passed to the base helper along with the drawable.
        setRightImageButton(new OpenMyManagerListener(this), R.drawable.selector_title_ib_right_more,
                15f, 10f, 15f, 10f);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_apply_for_exclusive_manager_tv_choose_bar:
                openActivityForResult(SelectBarActivity.class, RequestCodes.REQUEST_CODE_1100);
                break;
            case R.id.activity_apply_for_exclusive_manager_btn_next:
                submit();
                break;
            default:
                break;
        }
    }


    /**
     * Trims every field before it is checked. A value made only of spaces therefore counts as
     * empty.
     */
    private void submit() {
        String info = infoEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        String alipay = alipayEdit.getText().toString().trim();
        String alipayName = alipayNameEdit.getText().toString().trim();
        String bankNumber = bankNumberEdit.getText().toString().trim();
        String bankName = bankNameEdit.getText().toString().trim();
        String bankUserName = bankUserNameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(info)) {
            showToast(getString(R.string.edt_remind));
            infoEdit.requestFocus();
            return;
        }
        if (StringUtils.isEmpty(idCard)) {
            showToast(getString(R.string.edt_remind));
            idCardEdit.requestFocus();
            return;
        }
        // The format check only runs after the ID number is known to be non-empty.
        if(!IdCardUtils.isValid(idCard)){
            showToast("请填写正确的身份证号码");
            idCardEdit.requestFocus();
            return;
        }

        // A missing bar gets the generic reminder toast but no focus change, since there is no
        // text field to focus.
        if (selectedBar == null) {
            showToast(getString(R.string.edt_remind));
            return;
        }
        //支付宝和银行卡二选一
        if ((StringUtils.isEmpty(alipay) || StringUtils.isEmpty(alipayName))
                && (StringUtils.isEmpty(bankNumber) || StringUtils.isEmpty(bankName)
                || StringUtils.isEmpty(bankUserName))) {
            // The check fails only when both payout methods are incomplete. Alipay needs both its
            // fields and the bank needs all three. For example, an Alipay account with no name
            // still passes if the bank number, bank name and holder name are all filled in.
            showToast(getString(R.string.edt_remind));
            return;
        }
        Intent intent = new Intent(context, ApplyForExclusiveManagerSecondActivity.class);
        intent.putExtra(FormKeys.INFO_KEY, info);
        intent.putExtra(FormKeys.ID_CARD_KEY, idCard);
        intent.putExtra(FormKeys.ALIPAY_KEY, alipay);
        intent.putExtra(FormKeys.ALIPAY_NAME_KEY, alipayName);
        intent.putExtra(FormKeys.BANK_NUMBER_KEY, bankNumber);
        intent.putExtra(FormKeys.BANK_NAME_KEY, bankName);
        intent.putExtra(FormKeys.BANK_USER_NAME_KEY, bankUserName);
        // The bar is passed as a Serializable extra under the same key that SelectBarActivity uses
        // to return it. Empty payout fields are passed along as empty strings.
        intent.putExtra(FormKeys.BARS_LIST_KEY, selectedBar);
        startActivityForResult(intent, RequestCodes.REQUEST_CODE_1109);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodes.REQUEST_CODE_1100:
                    // Only a result that actually contains a bar replaces the current selection,
                    // so a return without one keeps the previous bar.
                    if (data != null && data.getSerializableExtra(FormKeys.BARS_LIST_KEY) != null) {
                        selectedBar = (gettoplaylistbean.barslists) data
                                .getSerializableExtra(FormKeys.BARS_LIST_KEY);
                        chooseBarText.setText(selectedBar.getBarname());
                    }
                    break;
                case RequestCodes.REQUEST_CODE_1109:
                    // Closes this step once the second step returns success, so the user does not
                    // come back to a finished form.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }


}
