/*
 * Edits invoice details: the user picks personal or company mode, types a contact address and, in
 * company mode, an invoice header, then submits. An InvoiceEntity passed under KEY_INVOICE
 * pre-fills the form. The validated result goes back to the caller as a new InvoiceEntity in the
 * result intent. The chosen mode is kept only as the visibility of ll_invoice_head, which
 * changePersonal and changeCompany set and toSubmint reads.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.InvoiceEntity;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;

public class InvoiceActivity extends BaseActivity implements View.OnClickListener {
    public final static String KEY_INVOICE="key_Invoice";
    TextView tv_mvoice_personal;
    TextView tv_mvoice_company;
    LinearLayout ll_invoice_head;
    EditText et_invoice_head;
    EditText et_invoice_address;
    TextView tv_invoice_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        initView();
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.act_invoice_info);

        tv_mvoice_personal = (TextView) findViewById(R.id.tv_mvoice_personal);
        tv_mvoice_company = (TextView) findViewById(R.id.tv_mvoice_company);
        ll_invoice_head = (LinearLayout) findViewById(R.id.ll_invoice_head);
        et_invoice_head = (EditText) findViewById(R.id.et_invoice_head);
        et_invoice_address = (EditText) findViewById(R.id.et_invoice_address);
        tv_invoice_submit = (TextView) findViewById(R.id.tv_invoice_submit);

        tv_mvoice_personal.setOnClickListener(this);
        tv_mvoice_company.setOnClickListener(this);
        tv_invoice_submit.setOnClickListener(this);
        // An entity with a non-empty invoice name opens in company mode with that name as the
        // header. An empty name, or no entity at all, opens personal mode. Whenever an entity
        // exists, its address is copied in either case.
        InvoiceEntity ie = (InvoiceEntity) BundleUtil.getObjectFormBundle(getIntent().getExtras(),KEY_INVOICE);
        if (!CheckUtil.isEmpty(ie)) {
            et_invoice_address.setText(ie.getContact_address());
            String headname=ie.getInvoice_name();
            if (StringUtils.isEmpty(headname)){
                changePersonal();
            }else {
                et_invoice_head.setText(ie.getInvoice_name());
                changeCompany();
            }
        } else {
            changePersonal();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_mvoice_personal:
                changePersonal();
                break;
            case R.id.tv_mvoice_company:
                changeCompany();
                break;
            case R.id.tv_invoice_submit:
                toSubmint();
                break;
        }
    }

    /**
     * Checks run in order, address first, so with both fields empty only the address toast
     * appears. The header is required only while its row is visible.
     */
    private void toSubmint() {
        String address=StringUtils.getEditTextText(et_invoice_address);
        String headcontent=ll_invoice_head.getVisibility()==View.VISIBLE ? StringUtils.getEditTextText(et_invoice_head) : "";
        if (CheckUtil.isEmpty(address)){
            ToastUtil.showToast(R.string.invoice_address_isempty);
        }else if (ll_invoice_head.getVisibility()==View.VISIBLE && CheckUtil.isEmpty(headcontent)){
            ToastUtil.showToast(R.string.invoice_head_isempty);
        }else {
            // The header text is read only in company mode. Personal mode places an empty
            // header in the entity.
            InvoiceEntity invoiceEntity = new InvoiceEntity(address, headcontent);
            Intent intent = new Intent();
            intent.putExtra(KEY_INVOICE, invoiceEntity);
            // The entity goes back under the same KEY_INVOICE key used for pre-filling, with
            // RESULTCODE_ACT_INVICE as the result code.
            setResult(RESULTCODE_ACT_INVICE, intent);
            finishWithAnimation();
        }
    }

    /**
     * Shows the header row and gives the company tab the selected style (bg1 background,
     * top_title_bg text), while the personal tab takes the other style. changePersonal is its
     * mirror image.
     */
    private void changeCompany() {
        ll_invoice_head.setVisibility(View.VISIBLE);
        tv_mvoice_personal.setBackgroundResource(R.drawable.horzontal_group_view_item_bg2);
        tv_mvoice_personal.setTextColor(getResources().getColor(R.color.act_agency_intro));
        tv_mvoice_company.setBackgroundResource(R.drawable.horzontal_group_view_item_bg1);
        tv_mvoice_company.setTextColor(getResources().getColor(R.color.top_title_bg));
    }


    private void changePersonal() {
        // Hiding the row keeps the typed header text, so switching back to company mode shows it
        // again.
        ll_invoice_head.setVisibility(View.GONE);
        tv_mvoice_personal.setBackgroundResource(R.drawable.horzontal_group_view_item_bg1);
        tv_mvoice_personal.setTextColor(getResources().getColor(R.color.top_title_bg));
        tv_mvoice_company.setBackgroundResource(R.drawable.horzontal_group_view_item_bg2);
        tv_mvoice_company.setTextColor(getResources().getColor(R.color.act_agency_intro));
    }

}
